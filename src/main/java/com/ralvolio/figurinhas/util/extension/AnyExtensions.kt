package com.ralvolio.figurinhas.util.extension

/**
 * The receiver's simple class name, as a log tag.
 */
val Any.TAG: String
    get() = javaClass.simpleName
