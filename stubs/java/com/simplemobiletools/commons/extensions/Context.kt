// Stand-in for the Simple Mobile Tools commons library, which no registry here serves: the
// Context extensions the app calls.
package com.simplemobiletools.commons.extensions

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.Toast

fun Context.toast(msg: String, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, msg, length).show()
}

/**
 * The media file's length in whole seconds, or null when it cannot be read.
 */
fun Context.getDuration(path: String): Int? {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(path)
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let { Math.round(it.toLong() / 1000.0).toInt() }
    } catch (e: Exception) {
        null
    } finally {
        retriever.release()
    }
}

/**
 * Runs callback on each row of the query, in order; a failed query shows its message when
 * showErrors is set.
 */
fun Context.queryCursor(
    uri: Uri,
    projection: Array<String>,
    selection: String? = null,
    selectionArgs: Array<String>? = null,
    sortOrder: String? = null,
    showErrors: Boolean = false,
    callback: (cursor: Cursor) -> Unit
) {
    try {
        contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)?.use { cursor ->
            while (cursor.moveToNext()) {
                callback(cursor)
            }
        }
    } catch (e: Exception) {
        if (showErrors) {
            toast(e.toString())
        }
    }
}
