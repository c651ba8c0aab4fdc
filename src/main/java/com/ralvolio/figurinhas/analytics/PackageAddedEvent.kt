/*
 * Analytics event named "package_added", with a "name" parameter key.
 */
package com.ralvolio.figurinhas.analytics

class PackageAddedEvent : Event() {
    override val name: String
        get() = "package_added"

    object Params {
        const val NAME = "name"
    }
}
