// Stand-in for the Simple Mobile Tools commons library, which no registry here serves: the
// Cursor extensions the app calls.
package com.simplemobiletools.commons.extensions

import android.database.Cursor

fun Cursor.getIntValue(key: String): Int = getInt(getColumnIndexOrThrow(key))

fun Cursor.getLongValue(key: String): Long = getLong(getColumnIndexOrThrow(key))

fun Cursor.getStringValue(key: String): String = getString(getColumnIndexOrThrow(key))
