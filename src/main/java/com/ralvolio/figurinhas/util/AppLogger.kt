/*
 * Passes debug, info and error messages to android.util.Log with the same tag, message and
 * optional throwable.
 */
package com.ralvolio.figurinhas.util

import android.util.Log

object AppLogger {
    fun d(tag: String, message: String, throwable: Throwable? = null) {
        Log.d(tag, message, throwable)
    }

    fun i(tag: String, message: String, throwable: Throwable? = null) {
        Log.i(tag, message, throwable)
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
