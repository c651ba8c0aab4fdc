/*
 * Analytics event named "dismiss_reward", with a "name" parameter key.
 */
package com.ralvolio.figurinhas.analytics

class DismissRewardEvent : Event() {

    override val name: String
        get() = "dismiss_reward"

    object Params {
        const val NAME = "name"
    }
}
