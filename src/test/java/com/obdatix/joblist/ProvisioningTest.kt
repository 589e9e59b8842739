/*
 * Checks the provisioning screen opened for a ticket: fields prefilled from the ticket's project,
 * team and multi-line data text, a save that stores one active customer and finishes with
 * RESULT_OK, and a refusal when required fields are missing. Each test logs in, adds a ticket to
 * the backend and launches the activity with that ticket's id as the job_id extra, then waits
 * until the id label has left its '#-' text.
 */
package com.obdatix.joblist

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ProvisioningTest : BackendTest() {

    private fun open(): ProvisioningActivity {
        loginAs("Budi")
        val ticket = stub.addTicket(JsonObject().apply {
            addProperty("data", "Nama: Pak Joko\nNo Whatsapp: 0812-3456-789\nAlamat: Jl. Merdeka 1\nTikor: -6.91,107.61")
            addProperty("project", "FiberNet")
            addProperty("tim", "Tim A")
        })
        // The screen is told which ticket to show through the job_id extra holding the new
        // ticket's id.
        val intent = Intent(RuntimeEnvironment.getApplication(), ProvisioningActivity::class.java).putExtra("job_id", ticket.get("id").asInt)
        val activity = Robolectric.buildActivity(ProvisioningActivity::class.java, intent).setup().get()
        // Any text other than '#-' means the ticket detail has arrived.
        waitFor("ticket detail") { activity.findViewById<TextView>(R.id.tvProvisionTicketId).text != "#-" }
        return activity
    }

    private fun ProvisioningActivity.field(id: Int) = findViewById<EditText>(id)

    @Test
    fun savesACustomerFromTheTicket() {
        val activity = open()
        // The WhatsApp number is normalised: 0812-3456-789 loses its dashes and its leading 0
        // becomes 62, giving 628123456789, and the coordinates come from the Tikor line.
        assertEquals(listOf("FiberNet", "Tim A", "Pak Joko", "628123456789", "Jl. Merdeka 1", "-6.91,107.61"),
            listOf(R.id.etProvisionProject, R.id.etProvisionTeam, R.id.etProvisionCustomerName, R.id.etProvisionWhatsapp,
                R.id.etProvisionAddress, R.id.etProvisionCoordinates).map { activity.field(it).text.toString() })
        activity.field(R.id.etProvisionServer).setText("PT Jaringan Nusantara")
        activity.field(R.id.etProvisionArea).setText("Bandung")
        activity.field(R.id.etProvisionOdp).setText("ODP-BDG-01")
        activity.field(R.id.etProvisionPackage).setText("20 Mbps")
        activity.findViewById<TextView>(R.id.btnSaveProvisioning).performClick()
        // A successful save finishes the activity, which is what the wait keys on.
        waitFor("saved") { activity.isFinishing }

        val customer = stub.db.getAsJsonArray("customers").single().asJsonObject
        val id = customer.get("customer_id").asString
        val password = customer.get("password_pppoe").asString
        assertEquals("Provisioning berhasil\nID: $id\nPW: $password", ShadowToast.getTextOfLatestToast())
        // Customer id and PPPoE password are generated, so only their form is checked: an INET
        // prefix and at least six characters.
        assertTrue(id.startsWith("INET") && password.length >= 6)
        assertEquals(listOf("Pak Joko", "628123456789", "ODP-BDG-01", "20 Mbps", "active"),
            listOf("customer_name", "whatsapp", "odp", "packages", "status").map { customer.get(it).asString })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun nameWhatsappServerAndPackageAreRequired() {
        val activity = open()
        activity.field(R.id.etProvisionServer).setText("PT Jaringan Nusantara")
        activity.field(R.id.etProvisionPackage).setText("20 Mbps")
        // A name of only spaces counts as empty; the WhatsApp number is still prefilled from the
        // ticket.
        activity.field(R.id.etProvisionCustomerName).setText(" ")
        activity.findViewById<TextView>(R.id.btnSaveProvisioning).performClick()
        assertEquals("Nama, WA, Server, dan Paket wajib diisi", ShadowToast.getTextOfLatestToast())
        // The refusal happens before anything is stored, and the screen stays open.
        assertEquals(0, stub.db.getAsJsonArray("customers").size())
        assertTrue(!activity.isFinishing)
    }
}
