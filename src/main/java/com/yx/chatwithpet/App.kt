/*
 * Runs once per process in onCreate to set up app-wide singletons: it opens the database through
 * DatabaseManager, stores the Application in ContextHolder, pre-initializes UMConfigure with
 * logging off, and gives AttributionManager the context and ANDROID_ID.
 */
package com.yx.chatwithpet

import android.app.Application
import android.provider.Settings
import app.common.ContextHolder
import app.manager.AttributionManager
import app.manager.DatabaseManager
import com.umeng.commonsdk.UMConfigure

class App: Application() {
    override fun onCreate() {
        super.onCreate()
        // The result is discarded and only the call itself matters; a null manager skips
        // getDaoMaster.
        DatabaseManager.getInstance(this)?.getDaoMaster(this)
        ContextHolder.instance.holder.application = this
        UMConfigure.setLogEnabled(false)
        UMConfigure.preInit(this, UMENG_APPKEY, "")
        val attributionManager = AttributionManager.getInstance()
        attributionManager.context = this
        // toString() stores a null result as the text "null".
        val androidId: String? = Settings.Secure.getString(contentResolver,
                Settings.Secure.ANDROID_ID)
        attributionManager.androidId = androidId.toString()
    }

    companion object {
        const val UMENG_APPKEY = "YOUR_UMENG_APPKEY"
    }
}
