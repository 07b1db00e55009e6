/*
 * Holds the single ad proxy, built on first use around a CsjAdInstant, so every IAdInstant call
 * made through mAdProxy passes through AdStrategy before it reaches the ad code.
 */
package com.yx.chatwithpet.compomnent.ads

import android.content.Context

object AdManager {

    enum class AdType(type: String) {
        REWARD("REWARD"),
        SPLASH("SPLASH"),
        BANNER("BANNER")
    }

    lateinit var mAdProxy: IAdInstant

    init {
        val adManagerProxy = AdManagerProxy()
        mAdProxy = adManagerProxy.getProxyInstance(CsjAdInstant()) as IAdInstant
    }

    @JvmStatic
    fun getProxyInstance() : IAdInstant{
        return mAdProxy
    }

    fun init(context: Context,successRunnable: Runnable,failRunnable: Runnable){
        mAdProxy.init(context,successRunnable,failRunnable)
    }
}
