/*
 * Contract an ad provider implements: init reports SDK start-up through two Runnables, and each
 * loader returns whether a request was issued, delivering results later through the given
 * container, listener or SDK callback.
 */
package com.yx.chatwithpet.compomnent.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdNative

interface IAdInstant {
    fun init(context: Context, runnable: Runnable, failRunnable: Runnable)

    fun loadBanner(context: Context, mExpressContainer: FrameLayout): Boolean

    fun loadReward(
        context: Context,
        listener: CsjAdInstant.RewardAdInteractionListener
    ): Boolean

    fun loadSplash(
        context: Context, view: View?,
        listener: TTAdNative.SplashAdListener
    ): Boolean

    fun showInteraction(activity: Activity): Boolean
}
