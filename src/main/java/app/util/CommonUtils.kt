package app.util

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object CommonUtils {
    /**
     * Returns null when the text does not match the pattern.
     */
    fun parseDate(text: String, pattern: String): Date? {
        return try {
            SimpleDateFormat(pattern).parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Writes to the "tqyt_config" preferences that AdStrategy reads.
     */
    fun saveInt(context: Context, key: String, value: Int) {
        context.getSharedPreferences("tqyt_config", Context.MODE_PRIVATE).edit().putInt(key, value).commit()
    }

    fun dp2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
