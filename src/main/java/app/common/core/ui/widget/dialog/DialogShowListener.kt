package app.common.core.ui.widget.dialog

import android.content.DialogInterface
import app.common.core.util.AppConfig

/**
 * Shared show listener of the app's dialogs.
 */
object DialogShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        AppConfig.log(AppConfig.TAG, "dialog shown: ${dialog.javaClass.simpleName}")
    }
}
