/*
 * Handles touches on a record button. On press it stores the time in a shared long reference. On
 * release it uses the hold length to decide whether to answer. An answer is picked at random from
 * the media resources of the button's tag type and is either played as a raw sound or shown in a
 * dialog whose text can be copied. Cancel or outside touches only hide the four translation
 * panels. The handler returns false in every case, so the view's own touch handling still runs.
 */
package app.cat.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.MediaPlayer
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.yx.chatwithpet.R
import com.yx.chatwithpet.db.service.MediaResService
import app.manager.AttributionManager
import app.ui.dialog.CustomDialogBuilder
import app.util.CommonUtils
import app.common.core.util.ToastUtils
import app.common.core.util.getResourceId
import kotlin.jvm.internal.Ref
import java.util.Random

/**
 * recordStart is held outside this object, so the press time survives between separate calls; zero
 * means no pending press.
 */
class RecordButtonTouchListener(
    private val recordStart: Ref.LongRef, private val fragment: TranslateFragment
) : (View, MotionEvent) -> Boolean {

    override fun invoke(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stored whether or not permission has been granted.
                recordStart.element = System.currentTimeMillis()
            }

            // Hides the panels but leaves recordStart as it is, so a later release still measures
            // from this press.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                fragment.binding.rlCat2hum.visibility = View.GONE
                fragment.binding.rlDog2hum.visibility = View.GONE
                fragment.binding.rlHum2cat.visibility = View.GONE
                fragment.binding.rlHum2dog.visibility = View.GONE
            }

            MotionEvent.ACTION_UP -> {
                // Without permission, the release only performs a click, and the stored press time
                // is kept.
                if (fragment.permissionGranted) {
                    fragment.binding.rlCat2hum.visibility = View.GONE
                    fragment.binding.rlDog2hum.visibility = View.GONE
                    fragment.binding.rlHum2cat.visibility = View.GONE
                    fragment.binding.rlHum2dog.visibility = View.GONE
                    // A release with no recorded press (value zero) produces no toast and no
                    // answer.
                    if (recordStart.element > 0) {
                        // For example, a press at 10000 ms and a release at 12500 ms give 2500,
                        // which is long enough to answer.
                        val time = System.currentTimeMillis() - recordStart.element
                        // Reset before branching, so a second release without a new press does
                        // nothing.
                        recordStart.element = 0L
                        // a hold of two seconds or less does not count as a recording
                        if (time <= 2000) {
                            val context: Context = fragment.requireHostActivity()
                            // The toast is posted through ToastUtils.handler rather than shown
                            // directly.
                            ToastUtils.handler.post {
                                ToastUtils.showToast(context, "录音时间太短啦")
                            }
                        } else {
                            // The view's tag must hold an Int; any other tag makes this cast
                            // throw.
                            val type: Int = view.tag as Int
                            val resList = MediaResService.qryResListByType(
                                fragment.requireHostActivity(),
                                type
                            )
                            // nextInt(n) returns 0..n-1; with an empty list, nextInt(0) throws
                            // IllegalArgumentException.
                            val index = Random().nextInt(resList.size)
                            // types 1 and 4 answer with a sound, 3 and 5 with a text dialog
                            when (type) {
                                1, 4 -> {
                                    // The previous player is stopped before its reference is
                                    // replaced, so two answers do not play over each other.
                                    fragment.mediaPlayer?.stop()
                                    fragment.mediaPlayer = MediaPlayer.create(
                                        fragment.requireHostActivity(),
                                        getResourceId(
                                            fragment.requireHostActivity(), "raw", resList[index].desc
                                        )
                                    )
                                    // When the sound ends, the fragment's onPlaybackComplete is
                                    // called.
                                    fragment.mediaPlayer?.setOnCompletionListener(fragment::onPlaybackComplete)
                                    fragment.mediaPlayer?.isLooping = false
                                    fragment.mediaPlayer?.start()
                                }

                                3, 5 -> {
                                    val text = resList[index].content
                                    val dialogView = fragment
                                        .requireInflater()
                                        .inflate(R.layout.layout_translate_dialog, null)
                                    // The answer text goes into the inflated layout, not into the
                                    // dialog's message view, which is hidden below.
                                    dialogView.findViewById<TextView>(R.id.tv_translate_content).text =
                                        text

                                    val dialogHelper = CustomDialogBuilder(
                                        fragment.requireHostActivity()
                                    )
                                    // create receives 250 dp converted to pixels for the current
                                    // screen.
                                    dialogHelper.create(
                                        CommonUtils.dp2px(
                                            fragment.requireAppContext(),
                                            250f
                                        )
                                    )
                                    // Removes the window's default background behind the custom
                                    // layout.
                                    dialogHelper.dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                                    dialogHelper.messageView.visibility = View.GONE
                                    dialogHelper.containLayout.addView(dialogView)
                                    dialogHelper.apply {
                                        setPositiveText("复制")
                                        // Puts the answer text on the clipboard under the label
                                        // "text", then confirms with a toast.
                                        setPositiveListener {
                                            val manager: ClipboardManager =
                                                fragment.requireHostActivity()
                                                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                            manager.setPrimaryClip(
                                                ClipData.newPlainText("text", text)
                                            )

                                            ToastUtils.showToast(
                                                fragment.requireHostActivity(), "复制成功"
                                            )
                                        }
                                        showNegButton()
                                        negButton.text = "关闭"
                                        // The close button only dismisses the dialog.
                                        setNegativeListener { dialogHelper.dismiss() }
                                        show()
                                    }
                                }
                            }
                            // Sent for every release past the threshold, including tag types that
                            // are neither sound nor text.
                            AttributionManager.getInstance()
                                .sendEvent(AttributionManager.EventType.OTHER, "翻译")
                        }
                    }
                    // A click is performed on release in both branches.
                    view.performClick()
                } else {
                    view.performClick()
                }
            }
        }

        // Returning false marks the event as not consumed.
        return false
    }
}
