/*
 * Checks that the ticket map screen loads the map page in its WebView with the session token as an
 * X-Token header and JavaScript on, and that it finishes on the home button.
 */
package com.obdatix.joblist

import android.webkit.WebView
import com.obdatix.joblist.utils.Constants
import com.obdatix.joblist.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The ticket map screen. */
class TicketMapsTest : BackendTest() {

    /**
     * The map page lies beside mobile_api/, so that suffix is cut from the base URL before the
     * page name is added.
     */
    private val pageUrl get() = Constants.BASE_URL.removeSuffix("mobile_api/") + "ticket_maps.php"

    @Test
    fun loadsTheMapPageWithTheSessionTokenAndUpCloses() {
        loginAs("Budi")
        val screen = Robolectric.buildActivity(TicketMapsActivity::class.java).setup().get()
        val web = screen.findViewById<WebView>(R.id.webviewMaps)
        assertEquals(pageUrl, shadowOf(web).lastLoadedUrl)
        assertEquals(mapOf("X-Token" to SessionManager(screen).token), shadowOf(web).lastAdditionalHttpHeaders)
        assertTrue(web.settings.javaScriptEnabled)
        assertEquals("Lokasi", screen.supportActionBar?.title)
        shadowOf(screen).clickMenuItem(android.R.id.home)
        assertTrue(screen.isFinishing)
    }
}
