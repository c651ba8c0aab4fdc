/*
 * Base analytics event: subclasses supply a name, callers chain string parameters through
 * addParam, and bundle copies them into an Android Bundle for logging.
 */
package com.ralvolio.figurinhas.analytics

import android.os.Bundle
import java.util.LinkedHashMap

abstract class Event {

    abstract val name: String

    /**
     * Insertion-ordered map, so toString and the bundle list parameters in the order they were
     * added; re-adding a key overwrites its value.
     */
    val params: MutableMap<String, String> = LinkedHashMap()

    fun addParam(name: String, value: String?): Event {
        // Null values are dropped, so the map and bundle never hold nulls.
        if (value == null) return this
        params[name] = value
        return this
    }

    val bundle: Bundle
        get() {
            val bundle = Bundle()
            for (param in params) {
                bundle.putString(param.key, param.value)
            }
            return bundle
        }

    override fun toString(): String {
        return "Event(name='$name', params=$params)"
    }
}
