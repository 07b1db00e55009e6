/*
 * Adapts a BaseNetCallback<JsonObject> to a NetCallback. It logs each error and response body with
 * the current thread id under the "network" tag, then forwards it to the wrapped callback.
 */
package app.net.callback

import app.net.callback.base.BaseNetCallback
import app.common.core.util.AppConfig
import com.google.gson.JsonObject
import com.lzy.okgo.model.Response

class NetCallbackDelegate(private val callback: NetCallback): BaseNetCallback<JsonObject>() {
    override fun onError(response: Response<JsonObject>){
        super.onError(response)
        AppConfig.logTagged("network","[${Thread.currentThread().id}]error:${response.body()}")
        callback.onError(response)
    }

    override fun handleResponse(response: Response<JsonObject>){
        AppConfig.logTagged("network","[${Thread.currentThread().id}]response:${response.body()}")
        callback.onSuccess(response.body())
    }

    /**
     * super.onComplete is not called here; only the wrapped callback is notified.
     */
    override fun onComplete() {
        callback.onComplete()
    }
}
