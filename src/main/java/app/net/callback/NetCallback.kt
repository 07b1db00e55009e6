/*
 * Contract for receiving a parsed JSON body on success, the full response on error, and a
 * completion signal.
 */
package app.net.callback

import com.google.gson.JsonObject
import com.lzy.okgo.model.Response

interface NetCallback{
    fun onSuccess(response: JsonObject)
    fun onError(response: Response<JsonObject>)
    fun onComplete()
}
