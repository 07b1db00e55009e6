// Stand-in for the app's channel-config server (not available here): serves one static JSON
// document, {"catwithpet": {"<channel>": "<ad switch>_<strategy>"}}, to every GET on this machine.
package server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class ChannelConfigServer {
    private final HttpServer server;

    public ChannelConfigServer(int port, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The document for one channel, e.g. document("official", "1_D1"). */
    public static String document(String channel, String code) {
        return "{\"catwithpet\": {\"" + channel + "\": \"" + code + "\"}}";
    }

    public void stop() {
        server.stop(0);
    }
}
