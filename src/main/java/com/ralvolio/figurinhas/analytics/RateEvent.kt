/*
 * Analytics event named "rate" that carries no preset parameters.
 */
package com.ralvolio.figurinhas.analytics

class RateEvent : Event() {
    override val name: String
        get() = "rate"
}
