/*
 * Applies the server's ad settings for this build's channel during splash. It reads the
 * UMENG_CHANNEL manifest meta-data, lowercases it, and looks up that key in the response's
 * "catwithpet" object. Both success and error end in initSdkAndAds, so startup continues whatever
 * the server returns.
 */
package app.ui.splash

import android.content.pm.PackageManager
import app.net.callback.NetCallback
import com.google.gson.JsonObject
import com.lzy.okgo.model.Response
import com.yx.chatwithpet.compomnent.ads.AdStrategy
import com.yx.chatwithpet.compomnent.ads.CsjAdInstant
import com.yx.chatwithpet.ui.activity.SplashActivity
import java.util.Locale

class ChannelConfigCallback(private val activity: SplashActivity):NetCallback{
    override fun onSuccess(response: JsonObject) {
            try {
                val metaData = activity.packageManager.getApplicationInfo(
                    activity.packageName, PackageManager.GET_META_DATA
                ).metaData
                val channel = metaData.getString("UMENG_CHANNEL")?.lowercase(Locale.getDefault())
                val member = (response["catwithpet"] as JsonObject)[channel]
                val scode = member?.asString
                // For the value "1,abc", the first char "1" turns ads on and the strategy becomes
                // "abc", because index 1 is skipped. If the channel key is missing, ads are off
                // and the strategy is "". For a one-char value, isShowAd is set and then
                // substring(2, 1) throws, leaving STRATEGY unchanged.
                val ads = scode?.substring(0, 1)
                CsjAdInstant.isShowAd = "1" == ads
                AdStrategy.STRATEGY =
                    scode?.substring(2, scode.length) ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            activity.initSdkAndAds()
    }

    override fun onError(response: Response<JsonObject>) {
        activity.initSdkAndAds()
    }

    override fun onComplete() {
    }

}
