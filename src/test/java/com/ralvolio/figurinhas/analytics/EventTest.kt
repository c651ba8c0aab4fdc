/*
 * Checks an analytics event built from an origin, a name param and a null-valued origin. Its name
 * and the params in insertion order show in toString, and an event without params has an empty
 * bundle.
 */
package com.ralvolio.figurinhas.analytics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventTest {

    @Test
    fun eventGivesItsNameAndItsParamsInOrderSkippingNullValues() {
        // Adding origin with null leaves origin=menu, since null values are skipped rather than
        // stored.
        val event = ShareAppClick("menu").addParam(DismissRewardEvent.Params.NAME, "daily").addParam("origin", null)
        assertEquals("share_app_click", event.name)
        assertEquals("menu", event.bundle.getString("origin"))
        assertEquals("Event(name='share_app_click', params={origin=menu, name=daily})", event.toString())
        assertTrue(RateEvent().bundle.isEmpty)
    }
}
