/*
 * Ties the overlay to the service's lifetime: onCreate adds the cat image to the window manager,
 * and onDestroy removes it. onBind returns null, so the service can only be started, not bound.
 */
package com.yx.chatwithpet.service

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import com.yx.chatwithpet.R

/**
 * The desktop cat: an image in an overlay window on top of other apps while the service runs.
 */
class TableCatService : Service() {
    private var catView: ImageView? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // From API 26 app overlays must use TYPE_APPLICATION_OVERLAY; older releases take
        // TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // Not focusable, so input goes to the app below; the translucent format keeps the image's
        // transparent pixels see-through.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        catView = ImageView(this).apply { setImageResource(R.mipmap.ic_table_cat) }
        windowManager().addView(catView, params)
    }

    override fun onDestroy() {
        // catView is cleared so a second pass has nothing to remove.
        catView?.let { windowManager().removeView(it) }
        catView = null
        super.onDestroy()
    }

    private fun windowManager() = getSystemService(WINDOW_SERVICE) as WindowManager
}
