package com.obdatix.joblist

import android.webkit.WebView
import com.google.gson.JsonObject
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.Constants
import com.obdatix.joblist.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ticket map screen and the page it loads from the stand-in. */
class TicketMapsTest : BackendTest() {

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

    @Test
    fun pageListsTheTicketsWithACoordinateLinkedToMaps() {
        listOf("Nama: Rina\nTikor: -6.9175, 107.6191" to "", "Nama: Joko" to "rumah di -6.2088, 106.8456", "Nama: Sinta\nAlamat: Jl. Merdeka" to "")
            .forEach { (data, note) -> stub.addTicket(JsonObject().apply { addProperty("data", data); addProperty("keterangan", note) }) }
        loginAs("Citra")
        val page = ApiClient.get(pageUrl, SessionManager(RuntimeEnvironment.getApplication()).token).body!!.string()
        assertTrue(page, page.contains("<td>#1</td><td>Nama: Rina<br>Tikor: -6.9175, 107.6191</td><td><a href=\"https://www.google.com/maps?q=-6.9175,107.6191\">"))
        assertTrue(page, page.contains("<td>#2</td><td>Nama: Joko</td><td><a href=\"https://www.google.com/maps?q=-6.2088,106.8456\">"))
        assertFalse(page, page.contains("Sinta"))
        assertTrue(ApiClient.get(pageUrl, "salah").body!!.string().contains("Sesi tidak valid, silakan login ulang"))
    }
}
