/*
 * Walks the three-step lookup screen, servers then ODPs then customers, against the backend's
 * provisioning data. A customer is first saved through provisioning.php with the session's token,
 * so the customer list holds a known entry. The screen is then opened and each step reached by
 * ticking a radio button, pressing next and waiting for that step's layout to become visible. List
 * contents are read as leaf texts of each list's view tree, and the back buttons are checked to
 * move exactly one step back.
 */
package com.obdatix.joblist

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.Constants
import com.obdatix.joblist.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The server → ODP → customers look-up against the stand-in's provisioning.php. */
class QodpTest : BackendTest() {

    /** Provisions a customer on ODP-BDG-01 of PT Jaringan Nusantara the way the app saves one; returns its customer id. */
    private fun provisionRina(): String {
        loginAs("Budi")
        val body = JsonObject().apply {
            mapOf("action" to "save", "customer_name" to "Rina", "whatsapp" to "6281234567890", "server" to "PT Jaringan Nusantara",
                "brand" to "Mikrotik", "area" to "Bandung", "odp" to "ODP-BDG-01", "packages" to "20 Mbps").forEach { (k, v) -> addProperty(k, v) }
        }
        // The token is read from the session after loginAs, and the save request carries it.
        val token = SessionManager(RuntimeEnvironment.getApplication()).token
        val answer = ApiClient.post("${Constants.BASE_URL}provisioning.php", body.toString(), token).body!!.string()
        // The new id sits under data.customer_id; the test compares it with the listed row.
        return JsonParser.parseString(answer).asJsonObject.getAsJsonObject("data").get("customer_id").asString
    }

    private fun open() = Robolectric.buildActivity(QodpActivity::class.java).setup().get().also { screen ->
        screen.waitStep(R.id.layoutServerStep)
    }

    /**
     * A step counts as reached once its layout is VISIBLE.
     */
    private fun QodpActivity.waitStep(id: Int) = waitFor("step") { findViewById<View>(id).visibility == View.VISIBLE }

    private fun QodpActivity.texts(id: Int): List<String> {
        // Only leaves are collected, so layouts add nothing and radio buttons, being TextViews,
        // contribute their labels.
        fun walk(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { walk(v.getChildAt(it)) } else listOfNotNull(v as? TextView)
        return walk(findViewById(id)).map { it.text.toString() }
    }

    private fun QodpActivity.choose(listId: Int, item: String, nextId: Int, stepId: Int) {
        val list = findViewById<ViewGroup>(listId)
        fun walk(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).flatMap { walk(v.getChildAt(it)) } else listOf(v)
        // Labels carry more than the name, such as brand and area on a second line, so the radio
        // button is matched by prefix; first throws when nothing matches.
        walk(list).filterIsInstance<RadioButton>().first { it.text.startsWith(item) }.performClick()
        // Next is pressed after the choice, since the button stays disabled until one is made.
        findViewById<View>(nextId).performClick()
        waitStep(stepId)
    }

    @Test
    fun provisionedCustomerIsListedAndBackReturnsStepByStep() {
        val id = provisionRina()
        val screen = open()
        assertEquals(listOf("PT Jaringan Nusantara\nMikrotik - Bandung", "CV Kota Data\nMikrotik - Cimahi"), screen.texts(R.id.layoutServerList))
        assertFalse(screen.findViewById<View>(R.id.btnServerNext).isEnabled)
        screen.choose(R.id.layoutServerList, "PT Jaringan Nusantara", R.id.btnServerNext, R.id.layoutOdpStep)
        assertEquals(listOf("ODP-BDG-01", "ODP-BDG-02"), screen.texts(R.id.layoutOdpList))
        screen.choose(R.id.layoutOdpList, "ODP-BDG-01", R.id.btnOdpNext, R.id.layoutCustomersStep)
        // The customer row pairs the generated id with the name and a package line; the title
        // counts the ODP's customers, here 1.
        assertEquals(listOf("$id - Rina\nPaket: 20 Mbps"), screen.texts(R.id.layoutCustomersList))
        assertEquals("Pelanggan ODP-BDG-01 (1)", screen.findViewById<TextView>(R.id.tvCustomersTitle).text)

        // Each back press shows the previous step and hides the current one, one step at a time.
        screen.findViewById<View>(R.id.btnCustomersBack).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layoutOdpStep).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layoutCustomersStep).visibility)
        screen.findViewById<View>(R.id.btnOdpBack).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layoutServerStep).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layoutOdpStep).visibility)
    }

    @Test
    fun odpWithoutCustomersSaysSo() {
        provisionRina()
        val screen = open()
        screen.choose(R.id.layoutServerList, "PT Jaringan Nusantara", R.id.btnServerNext, R.id.layoutOdpStep)
        screen.choose(R.id.layoutOdpList, "ODP-BDG-02", R.id.btnOdpNext, R.id.layoutCustomersStep)
        // The second ODP has no customer, so the list holds a single message text instead of rows.
        assertEquals(listOf("Belum ada pelanggan di ODP ini"), screen.texts(R.id.layoutCustomersList))
    }
}
