/*
 * Handles the splash ad's load result for SplashActivity. It shows the ad view in splashContainer
 * when it can; otherwise it opens the main screen. A load error waits 2 seconds on a Timer thread
 * before SplashExitTask opens main, while a timeout opens main at once. For a loaded ad,
 * SplashAdInteraction moves on when the ad is skipped or its time runs out, and download-type ads
 * get an AppDownloadListener that only logs.
 */
package app.ui.splash

import android.view.View
import app.common.core.util.AppConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.yx.chatwithpet.ui.activity.SplashActivity
import java.util.Timer

class SplashAdListener(private val activity: SplashActivity):TTAdNative.SplashAdListener {
    override fun onError(code: Int, message: String?) {
        AppConfig.log(activity.tag,message)
        // SplashExitTask runs on the Timer's own background thread, not the main thread.
        Timer().schedule(SplashExitTask(activity), 2000)
    }

    override fun onTimeout() {
        AppConfig.log(activity.tag,"onTimeout")
        activity.openMain()
    }

    override fun onSplashAdLoad(ad: TTSplashAd?) {
        // A null ad shows nothing and does not call openMain, so the splash stays as it is.
        if (ad==null)return
        val view=ad.splashView
        if (view!=null&&!activity.isFinishing&&activity.splashContainer!=null){
            activity.splashContainer?.visibility=View.VISIBLE
            activity.splashContainer?.removeAllViews()
            activity.splashContainer?.addView(view)
        }else{
            // Reached when there is no splash view, the activity is finishing, or there is no
            // container. The listeners below are still attached.
            activity.openMain()
        }
        ad.setSplashInteractionListener(SplashAdInteraction(activity))
        // 4: download-type ad
        if (ad.interactionType == 4) {
            ad.setDownloadListener(AppDownloadListener())
        }
    }
    /**
     * Only skip and time-over leave the splash; click and show events are just logged.
     */
    class SplashAdInteraction(private val activity: SplashActivity):TTSplashAd.AdInteractionListener{
        override fun onAdClicked(view: View, type: Int) {
            AppConfig.log(AppConfig.TAG,"onAdClicked")
        }

        override fun onAdShow(view: View, type: Int) {
            AppConfig.log(AppConfig.TAG,"onAdShow")
        }

        override fun onAdSkip() {
            activity.openMain()
        }

        override fun onAdTimeOver() {
            AppConfig.log(AppConfig.TAG,"onAdTimeOver")
            activity.openMain()
        }
    }
    class AppDownloadListener:TTAppDownloadListener{
        private var active=false
        override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            if (!active){
                active=true
            }
            AppConfig.log(AppConfig.TAG,"onDownloadActive")
        }

        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            AppConfig.log(AppConfig.TAG,"onDownloadFailed")
        }

        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
            AppConfig.log(AppConfig.TAG,"onDownloadFinished")
        }

        override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            AppConfig.log(AppConfig.TAG,"onDownloadPaused")
        }

        override fun onIdle() {
            AppConfig.log(AppConfig.TAG,"onIdle")
        }

        override fun onInstalled(fileName: String, appName: String) {
            AppConfig.log(AppConfig.TAG,"onInstalled")
        }

    }
}
