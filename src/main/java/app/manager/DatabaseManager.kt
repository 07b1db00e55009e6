package app.manager

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.yx.chatwithpet.R

/**
 * Opens the app's database. On creation it makes the media table and loads res/raw/media_res
 * (one row per line: type, raw sound name, label or reply text, separated by tabs).
 */
class DatabaseManager private constructor(private val appContext: Context) :
    SQLiteOpenHelper(appContext, "chatwithpet.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE media_res (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL, res_desc TEXT NOT NULL, content TEXT NOT NULL)")
        appContext.resources.openRawResource(R.raw.media_res).bufferedReader().useLines { lines ->
            lines.filter { it.isNotBlank() }.forEach { line ->
                val (type, desc, content) = line.split('\t')
                db.execSQL("INSERT INTO media_res (type, res_desc, content) VALUES (?, ?, ?)", arrayOf(type.toInt(), desc, content))
            }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun getDaoMaster(context: Context): SQLiteDatabase = writableDatabase

    companion object {
        @Volatile
        private var instance: DatabaseManager? = null

        /**
         * One manager per application.
         */
        fun getInstance(context: Context): DatabaseManager? = synchronized(this) {
            val appContext = context.applicationContext
            if (instance?.appContext !== appContext) {
                instance = DatabaseManager(appContext)
            }
            instance
        }
    }
}
