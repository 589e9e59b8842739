/*
 * Exercises the evidence screen for a technician. Each test seeds one ticket, opens the screen on
 * its id and waits until the ticket number is shown. The first test fills in materials, a return
 * item and the report, is held back by the missing signature, then saves and checks the ticket,
 * stock and returns. The second runs the inline customer provisioning form through its dependent
 * dropdowns to a new customer id. The third shares the ticket text and releases the customer named
 * in it.
 */
package com.obdatix.joblist

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obdatix.joblist.stub.arr
import com.obdatix.joblist.stub.int
import com.obdatix.joblist.stub.num
import com.obdatix.joblist.stub.objects
import com.obdatix.joblist.stub.str
import com.obdatix.joblist.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class EvidenceTest : BackendTest() {

    /**
     * Logs in as the technician before the screen starts and adds a ticket with only project,
     * type, team and data. It returns once the id label reads "#<id>".
     */
    private fun open(tipe: String, data: String): EvidenceActivity {
        loginAs("Budi")
        val id = stub.addTicket(JsonObject().apply {
            addProperty("project", "FiberNet"); addProperty("tipe", tipe); addProperty("tim", "Tim A"); addProperty("data", data)
        }).int("id")
        val intent = Intent(RuntimeEnvironment.getApplication(), EvidenceActivity::class.java).putExtra("job_id", id)
        val activity = Robolectric.buildActivity(EvidenceActivity::class.java, intent).setup().get()
        waitFor("ticket") { activity.binding.tvEvidenceTicketId.text == "#$id" }
        return activity
    }

    /**
     * The quantity field is the third child of each inline material row.
     */
    private fun EvidenceActivity.stockQty(row: Int) =
        (binding.layoutInlineMaterialList.getChildAt(row) as LinearLayout).getChildAt(2) as EditText

    /**
     * Selects an entry the way a user would: the text is set without filtering, and the click
     * listener gets the label's adapter position with null views.
     */
    private fun pick(field: AutoCompleteTextView, label: String) {
        val position = (0 until field.adapter.count).first { field.adapter.getItem(it).toString() == label }
        field.setText(label, false)
        field.onItemClickListener.onItemClick(null, null, position, 0)
    }

    private fun confirmLatestDialog() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun doneSaveNeedsTheSignatureThenUpdatesTicketStockAndReturns() {
        val activity = open("INSTALLASI", "Nama: Pak Joko")
        val b = activity.binding
        assertTrue(b.etEvidenceReport.text.toString().startsWith("LAPORAN INSTALASI"))
        // Before any quantity is entered, the hint names both required materials; filling rows 0
        // and 1 removes it.
        assertTrue(b.tvStockTableHint.text.contains("Material wajib belum dipakai: ONT/ROUTER, Kabel Fiber Optic (FO)"))
        activity.stockQty(0).setText("1")
        activity.stockQty(1).setText("20")
        assertFalse(b.tvStockTableHint.text.contains("Material wajib"))
        b.etReturnCategory.setText("ONT/ROUTER")
        b.etReturnMaterialName.setText("ONT lama")
        b.etReturnQty.setText("1")
        // The unit field already reads "unit" without anything being typed into it.
        assertEquals("unit", b.etReturnUnit.text.toString())
        b.btnAddReturnMaterial.performClick()
        assertEquals(View.GONE, b.tvNoReturnMaterial.visibility)
        b.etEvidenceReport.setText("Instalasi selesai")
        b.spinnerStatusEvidence.setSelection(Constants.STATUS_LIST.indexOf("DONE"))

        // Saving as DONE without a signature is refused: the error label shows, a toast explains
        // why and the screen stays open.
        b.btnSaveEvidence.performClick()
        assertEquals(View.VISIBLE, b.tvSignatureError.visibility)
        assertEquals("Tanda tangan wajib diisi", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // A single touch-down on the pad is enough to count as a signature.
        b.signaturePad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        b.btnSaveEvidence.performClick()
        waitFor("save") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val ticket = stub.tickets.objects().single()
        assertEquals("DONE", ticket.str("status"))
        assertEquals("Instalasi selesai", ticket.str("report"))
        assertTrue(ticket.str("signature").isNotEmpty())
        val stock = stub.db.getAsJsonObject("stock").arr("Budi").objects().associate { it.int("id") to it.num("jumlah") }
        // The technician's remaining stock, keyed by material id; the expected amounts are
        // doubles.
        assertEquals(mapOf(1 to 1.0, 2 to 130.0, 3 to 5.0), stock)
        val returned = stub.db.arr("returns").objects().single()
        // The return record carries the ticket id as a string.
        assertEquals(listOf("ONT lama", "unit", ticket.str("id")), listOf(returned.str("nama"), returned.str("satuan"), returned.str("job_id")))
    }

    @Test
    fun provisioningOnInstallasiShowsTheNewCustomerId() {
        // The ticket's data lines prefill the provisioning name and WhatsApp number.
        val activity = open("INSTALLASI", "Nama: Pak Joko\nNo Whatsapp: 08123456789\nAlamat: Jl. Mawar 1")
        val b = activity.binding
        assertEquals(View.VISIBLE, b.layoutProvisioningInline.visibility)
        b.btnProvisioningSubmit.performClick()
        // With server, package and ODP still empty, the submit is refused.
        assertEquals("Nama, WA, Server, Paket, dan ODP wajib diisi", ShadowToast.getTextOfLatestToast())

        pick(b.etProvisionServerInline, "PT Jaringan Nusantara - Bandung")
        // The area is taken from the part of the server label after " - ".
        assertEquals("Bandung", b.etProvisionAreaInline.text.toString())
        // Packages and ODPs load only after a server has been chosen.
        waitFor("packages and ODPs") { (b.etProvisionOdpInline.adapter?.count ?: 0) > 0 }
        pick(b.etProvisionPackageInline, "20 Mbps")
        pick(b.etProvisionOdpInline, "ODP-BDG-02")
        // These two fields get their text committed through an input connection, as a keyboard
        // would, rather than set directly.
        b.etProvisionTipeBayarInline.onCreateInputConnection(EditorInfo())!!.commitText("Prabayar", 1)
        b.etProvisionTipeTempoInline.onCreateInputConnection(EditorInfo())!!.commitText("Bulanan", 1)
        b.btnProvisioningSubmit.performClick()
        confirmLatestDialog()

        waitFor("customer id") { b.tvProvisioningHint.text.contains("INET") }
        val customer = stub.db.arr("customers").objects().single()
        assertTrue(b.tvProvisioningHint.text.contains(customer.str("customer_id")))
        assertEquals(customer.str("mikrotik_status"), b.tvProvisioningStatusMikrotik.text.toString())
        // The stored WhatsApp number replaces the leading 0 with 62, so 08123456789 becomes
        // 628123456789.
        assertEquals(listOf("Pak Joko", "628123456789", "PT Jaringan Nusantara", "20 Mbps", "ODP-BDG-02", "Prabayar", "Bulanan"),
            listOf("customer_name", "whatsapp", "server", "packages", "odp", "tipe_bayar", "tipe_tempo").map { customer.str(it) })
        // Provisioning also ends with the evidence saved and the screen closing.
        waitFor("evidence saved") { activity.isFinishing }
    }

    @Test
    fun dismantleReleasesThatCustomer() {
        stub.db.arr("customers").add(JsonParser.parseString("""{"customer_id":"INET00007","status":"active"}"""))
        val activity = open("DISMANTLE", "Nama: Bu Ani\nNo Inet: INET00007")
        val b = activity.binding
        b.btnEvidenceShare.performClick()
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Sharing sends the ticket's data text unchanged.
        assertEquals("Nama: Bu Ani\nNo Inet: INET00007", shared.getStringExtra(Intent.EXTRA_TEXT))

        // The dismantle action is shown for a DISMANTLE ticket.
        assertEquals(View.VISIBLE, b.layoutBtnDismantle.visibility)
        b.btnProcessDismantle.performClick()
        confirmLatestDialog()
        // The customer number is read from the "No Inet:" line, and the outcome dialog reports 1
        // of 1 released.
        waitFor("outcome") { latestDialogMessage()?.startsWith("1 dari 1 pelanggan dirilis") == true }
        val customer = stub.db.arr("customers").objects().single()
        assertEquals("released", customer.str("status"))
        // The released customer points back to the dismantle ticket.
        assertEquals(stub.tickets.objects().single().int("id"), customer.int("release_job_id"))
    }
}
