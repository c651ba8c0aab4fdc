/*
 * Analytics event "share_app_click" whose constructor records the given origin parameter.
 */
package com.ralvolio.figurinhas.analytics

class ShareAppClick(origin: String) : Event() {
    override val name: String
        get() = "share_app_click"

    init {
        addParam("origin", origin)
    }
}
