/*
 * Wraps the TTAdSdk ad SDK behind IAdInstant. init starts the SDK with fixed settings and reports
 * the outcome through one of two Runnables, and four loaders request banner, rewarded video,
 * splash and full-screen video ads. Every loader first checks the shared companion flag isShowAd
 * and returns false without any request when it is off. Otherwise it builds an AdSlot, starts an
 * asynchronous load and returns true at once, so true means only that a request was issued.
 * Results arrive later on SDK callbacks, which render into a caller's container, show the ad, or
 * forward events to the caller's listener.
 */
package com.yx.chatwithpet.compomnent.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.common.util.log.LogUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.yx.chatwithpet.R

class CsjAdInstant : IAdInstant {
    @JvmField
    var UNLIMIT = false

    /**
     * Starts the SDK with a fixed configuration; runnable runs on success and failRunnable on
     * failure, both from the SDK's InitCallback, so follow-up work belongs inside them rather than
     * after this call.
     */
    override fun init(context: Context, runnable: Runnable, failRunnable: Runnable) {
        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId("5352361")
                .useTextureView(true)
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build(), object : TTAdSdk.InitCallback {
                // The failure code is dropped; only the message is logged before the caller's
                // fallback runs.
                override fun fail(code: Int, message: String) {
                    val text = "csj init fail : $message"
                    LogUtils.logMessage(LogUtils.logger, text)
                    failRunnable.run()
                }

                override fun success() {
                    LogUtils.logMessage(LogUtils.logger, "csj init success")
                    runnable.run()

                }
            })
    }

    /**
     * 加载banner广告
     */
    override fun loadBanner(context: Context, mExpressContainer: FrameLayout): Boolean {
        // Returns false without requesting anything while ads are switched off, and the container
        // is left untouched in that case.
        if (!isShowAd) return false
        //创建广告请求参数AdSlot,具体参数含义参考文档
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId("950737294")
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(600f, 50f)
            .setAdLoadType(TTAdLoadType.PRELOAD) //用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载
            .build()
        //请求广告，对请求回调的广告作渲染处理
        TTAdSdk.getAdManager().createAdNative(context)
            .loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String) {
                    Log.e("loadBanner:$code", "render onError:$message")
                    // On a load error the container is emptied and collapsed, so no blank space
                    // stays in the layout.
                    mExpressContainer.removeAllViews()
                    mExpressContainer.visibility = View.GONE
                }

                // Only the first ad is used, matching setAdCount(1); an empty list returns quietly
                // and leaves the container in whatever state it had.
                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                    if (ads.isEmpty()) return
                    val mTTAd = ads[0]
                    // Passes 30 * 1000 = 30000 milliseconds as the slide interval.
                    mTTAd.setSlideIntervalTime(30 * 1000)
                    mTTAd.setExpressInteractionListener(object :
                        TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdShow(view: View, type: Int) {
                            Log.e("ExpressView", "render onAdShow:")
                        }

                        override fun onAdClicked(view: View, type: Int) {}
                        override fun onRenderFail(
                            view: View,
                            msg: String,
                            code: Int
                        ) {
                            Log.e("ExpressView", "render fail:$msg")
                        }

                        override fun onRenderSuccess(
                            view: View,
                            width: Float,
                            height: Float
                        ) {
                            Log.e("ExpressView", "render onRenderSuccess:")
                            //返回view的宽高 单位 dp
                            mExpressContainer.visibility = View.VISIBLE
                            // Old views are removed before adding, so repeated loads into the same
                            // container replace the banner instead of stacking banners.
                            mExpressContainer.removeAllViews()
                            mExpressContainer.addView(view)
                        }
                    })
                    // Nothing is added to the container until render() leads to onRenderSuccess; a
                    // render failure is only logged and leaves the container as it was.
                    mTTAd.render()
                }
            })
        return true
    }

    /**
     * 加载激励广告
     */
    override fun loadReward(context: Context, listener: RewardAdInteractionListener): Boolean {
        // Same gate as the other loaders: no request and false while isShowAd is off.
        if (!isShowAd) return false
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(context)
        val adSlot = AdSlot.Builder()
            .setCodeId("950506048")
            .setExpressViewAcceptedSize(500f, 500f)
            .setUserID("tag123")
            .setMediaExtra("media_extra")
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        // The caller's listener sees three events: onVideoError for either a load error or a
        // playback error, with no way to tell them apart; onRewardVerify only when the SDK
        // confirms the reward; and onAdClose.
        adNativeLoader.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                Log.e(TAG, "Callback --> onError: $code, $message")
                listener.onVideoError()
            }

            override fun onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached")
            }

            // Showing happens only here, after caching, so the listeners attached in
            // onRewardVideoAdLoad must already be in place; a context that is not an Activity
            // throws ClassCastException at this cast.
            override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                Log.e(TAG, "Callback --> onRewardVideoCached")
                // 缓存完成后展示，要求 context 为 Activity
                ad.showRewardVideoAd(context as Activity)
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad")
                ad.setRewardAdInteractionListener(
                    object : TTRewardVideoAd.RewardAdInteractionListener {

                        override fun onAdShow() {
                            Log.d(TAG, "Callback --> rewardVideoAd show")
                        }

                        override fun onAdVideoBarClick() {
                            Log.d(TAG, "Callback --> rewardVideoAd bar click")
                        }

                        override fun onAdClose() {
                            Log.d(TAG, "Callback --> rewardVideoAd close")
                            listener.onAdClose()
                        }

                        override fun onVideoComplete() {
                            Log.d(TAG, "Callback --> rewardVideoAd complete")
                        }

                        override fun onVideoError() {
                            Log.e(TAG, "Callback --> rewardVideoAd error")
                            listener.onVideoError()
                        }

                        override fun onRewardVerify(
                            rewardVerify: Boolean,
                            rewardAmount: Int,
                            rewardName: String,
                            errorCode: Int,
                            errorMsg: String
                        ) {
                            val logString =
                                "verify:" + rewardVerify + " amount:" + rewardAmount +
                                        " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg
                            Log.e(
                                TAG,
                                "Callback --> $logString"
                            )

                            // The caller is told about the reward only when rewardVerify is true;
                            // amount, name and error fields are logged but not passed on.
                            if (rewardVerify) {
                                listener.onRewardVerify()
                            }
                        }

                        override fun onSkippedVideo() {
                            Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo")
                        }

                        override fun onRewardArrived(
                            isRewardValid: Boolean,
                            rewardType: Int,
                            extraInfo: Bundle
                        ) {}
                    })
                // The play-again listener forwards the same three events to the same caller
                // listener, so the caller may get onAdClose or onRewardVerify from the first play
                // or from a replay and should not assume a single call.
                ad.setRewardPlayAgainInteractionListener(object :
                    TTRewardVideoAd.RewardAdInteractionListener { // 设置再播放一个回调监听器
                    override fun onAdShow() {
                        Log.d(TAG, "Callback --> rewardPlayAgain show")
                    }

                    override fun onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> rewardPlayAgain bar click")
                    }

                    override fun onAdClose() {
                        Log.d(TAG, "Callback --> rewardPlayAgain close")
                        listener.onAdClose()
                    }

                    override fun onVideoComplete() {
                        Log.d(TAG, "Callback --> rewardPlayAgain complete")
                    }

                    override fun onVideoError() {
                        Log.e(TAG, "Callback --> rewardPlayAgain error")
                        listener.onVideoError()
                    }

                    override fun onRewardVerify(
                        rewardVerify: Boolean,
                        rewardAmount: Int,
                        rewardName: String,
                        errorCode: Int,
                        errorMsg: String
                    ) {
                        val logString =
                            "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                                    " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg
                        Log.e(
                            TAG,
                            "Callback --> $logString"
                        )

                        if (rewardVerify) {
                            listener.onRewardVerify()
                        }
                    }

                    override fun onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardPlayAgain has onSkippedVideo")
                    }

                    override fun onRewardArrived(
                        isRewardValid: Boolean,
                        rewardType: Int,
                        extraInfo: Bundle
                    ) {}
                })
            }
        })
        return true
    }

    /**
     * Callback contract for loadReward callers; each method is invoked from an SDK callback after
     * loadReward has already returned.
     */
    interface RewardAdInteractionListener {
        fun onAdClose()
        fun onRewardVerify()
        fun onVideoError()
    }

    /**
     * 加载开屏广告
     */
    override fun loadSplash(
        context: Context, view: View?,
        splashAdListener: TTAdNative.SplashAdListener
    ): Boolean {
        // Returns false when ads are off. Otherwise the accepted size is the screen size converted
        // from pixels to dp and rounded to nearest by adding 0.5 and truncating, e.g. 1080 px /
        // 2.75 = 392.73, plus 0.5 gives 393 dp wide. The load gets a 3500 ms timeout, and every
        // result, failures included, goes only to splashAdListener.
        if (!isShowAd) return false
        //创建开屏广告请求参数AdSlot,具体参数含义参考文档
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId("888020913")
            .setExpressViewAcceptedSize(
                (context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density + 0.5f).toInt().toFloat(),
                (context.resources.displayMetrics.heightPixels / context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
            )
            .setAdLoadType(TTAdLoadType.PRELOAD) //用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载
            .build()

        //请求广告，调用开屏广告异步请求接口
        TTAdSdk.getAdManager().createAdNative(context)
            .loadSplashAd(adSlot, splashAdListener, 3500)
        // True means only that the request was started.
        return true
    }

    /**
     * 加载插屏广告
     */
    override fun showInteraction(activity: Activity): Boolean {
        // No request and false while isShowAd is off.
        if (!isShowAd) return false

        //            创建一个ADNative.然后调用实例化广告请求接口
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
        //            创建广告请求参数AdSlot,具体参数含义参考文档
        val adSlot = AdSlot.Builder()
            .setCodeId("950506044")
            .setSupportDeepLink(true)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()
        // The ad is shown as soon as it loads, without waiting for a cached callback; load errors
        // are only logged, so the caller gets no failure signal and still receives true.
        adNativeLoader.loadFullScreenVideoAd(
            adSlot,
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String) {
                    LogUtils.logInfo(LogUtils.logger, "onError$code $message")
                }

                override fun onFullScreenVideoAdLoad(mttFullVideoAd: TTFullScreenVideoAd) {
                    mttFullVideoAd.setFullScreenVideoAdInteractionListener(object :
                        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                        override fun onAdShow() {
                            LogUtils.logInfo(LogUtils.logger, "onAdShow")
                        }

                        override fun onAdVideoBarClick() {
                            LogUtils.logInfo(LogUtils.logger, "onAdVideoBarClick")
                        }

                        override fun onAdClose() {
                            LogUtils.logInfo(LogUtils.logger, "onAdClose")
                        }

                        override fun onVideoComplete() {
                            LogUtils.logInfo(LogUtils.logger, "onVideoComplete")
                        }

                        override fun onSkippedVideo() {
                            LogUtils.logInfo(LogUtils.logger, "onSkippedVideo")
                        }
                    })
                    // Shown with the GAME_GIFT_BONUS scene constant and no extra scene name.
                    mttFullVideoAd.showFullScreenVideoAd(
                        activity,
                        TTAdConstant.RitScenes.GAME_GIFT_BONUS,
                        null
                    )
                }

                override fun onFullScreenVideoCached() {
                    LogUtils.logInfo(LogUtils.logger, "onFullScreenVideoCached")
                }

                override fun onFullScreenVideoCached(ttFullScreenVideoAd: TTFullScreenVideoAd) {
                    LogUtils.logInfo(LogUtils.logger, "onFullScreenVideoCached ->TTFullScreenVideoAd")
                }
            })
        return true
    }

    companion object {
        /**
         * Shared by all instances and starts false, so every loader returns false until some
         * caller sets it to true; it is read on each load call, not at init.
         */
        @JvmField
        var isShowAd: Boolean = false
        /**
         * Log tag used by the reward video callbacks.
         */
        const val TAG = "CsjAdManager"
    }
}
