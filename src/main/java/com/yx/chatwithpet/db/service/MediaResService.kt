/*
 * Reads media rows from the database that DatabaseManager opens and maps each one to a MediaRes.
 */
package com.yx.chatwithpet.db.service

import android.content.Context
import app.manager.DatabaseManager
import com.yx.chatwithpet.pojos.daos.MediaRes

object MediaResService {
    /**
     * The rows of one type, in the data file's order.
     */
    fun qryResListByType(context: Context, type: Int): List<MediaRes> {
        val db = DatabaseManager.getInstance(context)!!.getDaoMaster(context)
        // use closes the cursor, also on the early return.
        db.rawQuery("SELECT res_desc, content FROM media_res WHERE type = ? ORDER BY _id", arrayOf(type.toString())).use { cursor ->
            val list = ArrayList<MediaRes>()
            while (cursor.moveToNext()) {
                // Index 0 is res_desc and index 1 is content, following the SELECT's column order.
                list.add(MediaRes(cursor.getString(0), cursor.getString(1)))
            }
            return list
        }
    }
}
