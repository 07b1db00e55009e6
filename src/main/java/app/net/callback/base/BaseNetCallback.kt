/*
 * get enqueues a GET with the callback itself as listener; onResponse or onFailure wraps the
 * outcome in an OkGo Response, and deliver hands it to the main looper. Client, Gson and handler
 * are shared by every instance.
 */
package app.net.callback.base

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.lang.reflect.ParameterizedType

/**
 * Runs one HTTP request: the JSON body is parsed with Gson into T (the subclass's type argument),
 * then handleResponse or onError, and last onComplete, all on the main thread.
 */
abstract class BaseNetCallback<T> : Callback {

    fun get(url: String) {
        client.newCall(Request.Builder().url(url).get().build()).enqueue(this)
    }

    override fun onResponse(call: Call, response: okhttp3.Response) {
        // use closes the response even when parsing throws.
        val result: Response<T> = response.use {
            try {
                if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                // T comes from the direct superclass's type argument, so a subclass must name a
                // concrete type, as in BaseNetCallback<Foo>; if it does not, the failed cast lands
                // in the catch.
                val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                Response.success(gson.fromJson<T>(it.body!!.string(), type), it.code)
            } catch (e: Exception) {
                Response.error(e, it.code)
            }
        }
        deliver(result)
    }

    override fun onFailure(call: Call, e: IOException) {
        // -1 marks that no HTTP status came back.
        deliver(Response.error(e, -1))
    }

    private fun deliver(response: Response<T>) {
        mainHandler.post {
            if (response.isSuccessful) handleResponse(response) else onError(response)
            onComplete()
        }
    }

    open fun onError(response: Response<T>) {}

    abstract fun handleResponse(response: Response<T>)

    open fun onComplete() {}

    companion object {
        private val client = OkHttpClient()
        private val gson = Gson()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
