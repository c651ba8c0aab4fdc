/*
 * Analytics event named "dont_rate" that carries no preset parameters.
 */
package com.ralvolio.figurinhas.analytics

class DontRateEvent : Event() {
    override val name: String
        get() = "dont_rate"
}
