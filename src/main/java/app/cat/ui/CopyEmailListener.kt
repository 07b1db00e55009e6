/*
 * Invoked as a click callback, it reads txt_msg from the root of the clicked view, so the clicked
 * view and txt_msg must share one window.
 */
package app.cat.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import app.common.core.util.ToastUtils
import com.yx.chatwithpet.R

/**
 * Copies the e-mail address shown in the contact dialog (the text after "：") to the clipboard.
 */
class CopyEmailListener(private val fragment: UserCenterFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val message = view.rootView.findViewById<TextView>(R.id.txt_msg).text.toString()
        val manager = fragment.requireHostActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Without a full-width colon the whole message is copied, so "a：b" copies "b".
        manager.setPrimaryClip(ClipData.newPlainText("email", message.substringAfter("：")))
        ToastUtils.showToast(fragment.requireHostActivity(), "邮箱已复制")
    }
}
