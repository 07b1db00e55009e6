package com.yx.chatwithpet.ui.activity

import android.os.Bundle
import app.ui.base.BaseActivity
import com.unity3d.player.UnityPlayer

/**
 * Shows the game player full screen; the back key ends it.
 */
class UnityPlayerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(UnityPlayer(this))
    }
}
