/*
 * Drags a child view inside its parent by setting its layout bounds directly. ACTION_DOWN records
 * the touch point and time. ACTION_MOVE moves the view by the offset from that point once the
 * long-press timeout has passed, or at once if the timeout is zero or less. Each edge is clamped
 * to the parent. onTouch returns whether a move happened since the last down.
 */
package app.common.core.util

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * 拖拽child的监听器.
 */
class DragTouchListener(view: View, @JvmField val longPressTimeout: Long) : View.OnTouchListener {
    @JvmField
    var downTime: Long = 0
    @JvmField
    var startX = 0f
    @JvmField
    var startY = 0f
    @JvmField
    var dragged = false

    //长按触发
    @JvmField
    var longPressed = false
    /**
     * Read once from the constructor's view; the cast throws if that view has no ViewGroup parent.
     */
    @JvmField
    var parentGroup: ViewGroup = view.parent as ViewGroup

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                dragged = false
                downTime = System.currentTimeMillis()
                longPressed = longPressTimeout <= 0
            }
            MotionEvent.ACTION_MOVE -> {
                //长按触发
                if (longPressTimeout > 0 && !longPressed && System.currentTimeMillis() - downTime >= longPressTimeout) longPressed =
                    true
                // Until the timeout passes, moves return false and are not consumed.
                if (!longPressed) return false
                val offsetX = (event.x) - startX
                val offsetY = (event.y) - startY
                if (offsetX == 0f && offsetY == 0f) return dragged

                //计算位置
                var left = (v.left + offsetX).toInt()
                var right = left + v.width
                var top = (v.top + offsetY).toInt()
                var bottom = top + v.height
                // With a parent 1000 wide and a view 200 wide, a computed left of 900 becomes 800,
                // and -50 becomes 0.
                if (left > 0 && left <= parentGroup.width - v.width) {
                    //左边界正常
                } else if (left > parentGroup.width - v.width) {
                    //left遇右边界
                    left = parentGroup.width - v.width
                } else {
                    left = 0
                }
                // Right is clamped on its own to viewWidth..parentWidth, so in the same example
                // 1100 becomes 1000 and 150 becomes 200, and the width stays 200.
                if (right > parentGroup.width || right <= v.width) {
                    if (right > parentGroup.width) right = parentGroup.width else right = v.width
                }
                // Top and bottom follow the same rule against the parent's height.
                if (top > 0 && top <= parentGroup.height - v.height) {
                } else if (top > parentGroup.height - v.height) {
                    top = parentGroup.height - v.height
                } else top = 0
                if (bottom > parentGroup.height || bottom <= v.height) {
                    if (bottom > parentGroup.height) bottom = parentGroup.height else bottom = v.height
                }

                //更新位置
                v.setLeft(left)
                v.setTop(top)
                v.setRight(right)
                v.setBottom(bottom)
                dragged = true
            }
        }
        return dragged//是否拖拽成功
    }

}
