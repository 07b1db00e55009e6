/*
 * Decides whether a proxied reward-ad load runs, using a per-day counter kept in
 * SharedPreferences. When STRATEGY contains "D1" and the method is loadReward, checkCount updates
 * the counter and showAdDialog asks the user before the real call is made through invoke. All
 * other calls go straight to invoke.
 */
package com.yx.chatwithpet.compomnent.ads

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import app.ui.dialog.CustomDialogBuilder
import app.util.CommonUtils
import com.yx.chatwithpet.R
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Date

object AdStrategy {

    /**
     * Empty by default, so the dialog path stays off until this is set to a text containing "D1".
     */
    var STRATEGY = ""
    /**
     * Overwritten by every checkCount call with the stored _LIMIT value, which is 1000 when
     * nothing is stored.
     */
    var LIMIT = 2
    var START_LIMIT = 1

    private fun checkCount(context: Context, type: AdManager.AdType): Boolean {
        var ret = false
        var lastDate: String?
        val THIS_DATE: String = type.name+"_DATE"
        val THIS_COUNT = type.name+"_COUNT"
        val THIS_LIMIT = type.name+"_LIMIT"

        var count = context.getSharedPreferences("tqyt_config", Context.MODE_PRIVATE).getInt(THIS_COUNT, 0)
        lastDate = context.getSharedPreferences("tqyt_config", Context.MODE_PRIVATE).getString(THIS_DATE, "")

        val limit = context.getSharedPreferences("tqyt_config", Context.MODE_PRIVATE).getInt(THIS_LIMIT,1000)
        val currentTime = Date()
        val nowDate = SimpleDateFormat("yyyy-MM-dd").format(currentTime)
        LIMIT = limit
        if (!TextUtils.isEmpty(lastDate)) {
            // Stays -1 if either date fails to parse, so that case follows the same-day branch.
            var last = -1
            if (nowDate != null && lastDate != null) {
                val d1 = CommonUtils.parseDate(nowDate, "yyyy-MM-dd")
                val d2 = CommonUtils.parseDate(lastDate, "yyyy-MM-dd")

                if (d1 != null && d2 != null) {
                    last = d1.compareTo(d2)
                }
            }
            // The stored count is tested before it grows. With START_LIMIT 1 and LIMIT 1000, a
            // day's first call (new-date branch) stores 1 and returns true, the second call sees 1
            // and returns false, and the third through 1001st calls return true.
            if (last <= 0) {
                if (count in (START_LIMIT + 1)..LIMIT) {
                    ret = true
                }
                count++
            } else {
                ret = true
                count = 1
                lastDate = nowDate
            }
        } else {
            ret = true
            count = 1
            lastDate = nowDate
        }
        context.getSharedPreferences("tqyt_config", Context.MODE_PRIVATE)
            .edit().putString(THIS_DATE, lastDate).commit()

        CommonUtils.saveInt(context, THIS_COUNT, count)

        CommonUtils.saveInt(context, THIS_LIMIT, LIMIT)

        return ret
    }

    /**
     * The dialog cannot be cancelled by back or outside taps; its show button runs okRunnable, its
     * close button runs failRunnable, and each then dismisses it.
     */
    private fun showAdDialog(context: Context, okRunnable: Runnable, failRunnable: Runnable){
        val layoutInflater = LayoutInflater.from(context)
        val layout = layoutInflater.inflate(R.layout.layout_ad_dialog, null)

        // 弹窗中的控件
        val tvShowAd = layout.findViewById<TextView>(R.id.tv_showAd)
        val tvClose = layout.findViewById<TextView>(R.id.tv_close)

        val alertDialog = CustomDialogBuilder(context)

        alertDialog.create(CommonUtils.dp2px(context, 250.0f))

        alertDialog.makeBtnZoneTransparent()
        alertDialog.setBackgroundRes(R.mipmap.bg_ad_dialog)
        alertDialog.dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.dialog.setCancelable(false)
        alertDialog.cancelable = false

        alertDialog.addContentView(layout)

        alertDialog.show()

        tvShowAd.setOnClickListener {
            okRunnable.run()
            alertDialog.dismiss()
        }

        tvClose.setOnClickListener {
            failRunnable.run()
            alertDialog.dismiss()
        }
    }


    fun invoke(target: Any?, method: Method?, args: Array<out Any?>?): Any? {
        return try {
            method?.invoke(target, *(args ?: arrayOf())
            )
        } catch (t: Throwable) {
            // Unwraps InvocationTargetException so that proxy callers see the ad code's own
            // exception; a null method returns null.
            throw (t as? InvocationTargetException)?.targetException ?: t
        }
    }

    fun runAdWithStrategy(target: Any, method: Method?, args: Array<out Any?>?): Any? {
        if (STRATEGY.indexOf("D1") > -1 && method?.name == "loadReward") {
            try {
                // Requires loadReward's first argument to be a Context; a failed cast is caught
                // below, and the call then falls through to the direct invoke.
                val context : Context = args?.get(0) as Context

                if (checkCount(context, AdManager.AdType.REWARD)) {
                    showAdDialog(context,Runnable {
                        invoke(target, method, args)
                        // Once checkCount reads a LIMIT of 0, the same-day range is empty, so only
                        // the first call on a new date passes.
                        LIMIT = 0
                        CommonUtils.saveInt(context, AdManager.AdType.REWARD.name + "_LIMIT", LIMIT)
                    },Runnable {
                        if (context is Activity) {
                            // The second loadReward argument is taken as the reward listener,
                            // which is told of a video error after an interaction ad is shown.
                            val rewardAdInteractionListener: CsjAdInstant.RewardAdInteractionListener = args?.get(1) as CsjAdInstant.RewardAdInteractionListener
                            AdManager.getProxyInstance().showInteraction(context)
                            rewardAdInteractionListener.onVideoError()
                        }
                    })
                    // Returned at once, before the user answers, so this is CsjAdInstant.isShowAd
                    // as it stands when the dialog opens.
                    return CsjAdInstant.isShowAd
                } else {
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return invoke(target, method, args)
    }
}
