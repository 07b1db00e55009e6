/*
 * A TextView that switches on inter-word justification when it is constructed, if the platform
 * supports it.
 */
package com.yx.chatwithpet.ui.views

import android.content.Context
import android.text.Layout
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that justifies its text to both edges.
 */
class AlignTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        // justificationMode exists from API 26; older devices keep unjustified text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
        }
    }
}
