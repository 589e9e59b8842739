package com.obdatix.joblist

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.obdatix.joblist.stub.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The ticket screens besides the list: add/edit, detail, assign and the editor, against the stand-in. */
class TicketsTest : BackendTest() {

    /**
     * Reads any TextView's text as a String, and EditTexts count too, as the checks on etData
     * show.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Spinner.items() = (0 until count).map { getItemAtPosition(it).toString() }

    /**
     * indexOf gives -1 for an absent entry, so the assertion fails naming the entry and the whole
     * list instead of selecting position -1.
     */
    private fun Spinner.pick(item: String) = setSelection(items().indexOf(item).also { assertTrue("$item in ${items()}", it >= 0) })

    private fun addEdit(intent: Intent? = null): AddEditJobActivity {
        val screen = Robolectric.buildActivity(AddEditJobActivity::class.java, intent).setup().get()
        // Tests go on only once the team spinner shows more than one entry, which marks its list
        // as loaded.
        waitFor("dropdowns") { screen.findViewById<Spinner>(R.id.spinnerTim).count > 1 }
        return screen
    }

    @Test
    fun addTakesTheTipeListOfTheChosenProject() {
        loginAs("Andi")
        val screen = addEdit()
        screen.findViewById<View>(R.id.btnSave).performClick()
        assertEquals("Deskripsi harus diisi", screen.findViewById<TextInputLayout>(R.id.tilData).error)
        assertEquals(0, stub.tickets.size())

        val tipe = screen.findViewById<Spinner>(R.id.spinnerTipe)
        // Choosing a project reloads the tipe spinner, so the test waits for KotaLink's own three
        // types before picking one.
        screen.findViewById<Spinner>(R.id.spinnerProject).pick("KotaLink")
        waitFor("tipe of KotaLink") { tipe.items() == listOf("INSTALLASI", "MAINTENANCE", "MIGRASI") }
        tipe.pick("MIGRASI")
        screen.findViewById<Spinner>(R.id.spinnerStatus).pick("PRIORITAS")
        screen.findViewById<EditText>(R.id.etData).setText("Nama: Rudi\nAlamat: Jl. Merdeka 1")
        screen.findViewById<EditText>(R.id.etNowa).setText("0812")
        screen.findViewById<View>(R.id.btnSave).performClick()
        waitFor("saved") { screen.isFinishing }
        assertEquals("Tiket berhasil ditambahkan", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The list was empty, so nextId gives max id 0 plus 1, making the new ticket id 1.
        val saved = stub.ticket(1)!!
        // No team was picked, so tim is stored empty while the chosen values are kept.
        assertEquals(listOf("Nama: Rudi\nAlamat: Jl. Merdeka 1", "KotaLink", "", "PRIORITAS", "MIGRASI", "0812"),
            listOf("data", "project", "tim", "status", "tipe", "nowa").map { saved.str(it) })
    }

    @Test
    fun detailShowsTheTicketEditsAndDeletes() {
        loginAs("Andi")
        val id = seedTicket("Gangguan internet", "project" to "FiberNet", "tim" to "Tim A", "tipe" to "MAINTENANCE",
            "keterangan" to "lampu LOS", "report" to "ganti patchcord", "nowa" to "0812")
        val open = Intent().putExtra("job_id", id)
        val detail = Robolectric.buildActivity(DetailJobActivity::class.java, open).setup().get()
        waitFor("detail") { detail.findViewById<View>(R.id.contentLayout).visibility == View.VISIBLE }
        // The id is shown with a leading #, and BARU appears although no status was seeded.
        assertEquals(listOf("#$id", "Gangguan internet", "FiberNet", "Tim A", "MAINTENANCE", "0812", "lampu LOS", "ganti patchcord", "BARU"),
            listOf(R.id.tvId, R.id.tvData, R.id.tvProject, R.id.tvTim, R.id.tvTipe, R.id.tvNowa, R.id.tvKeterangan, R.id.tvReport, R.id.tvStatus).map { detail.text(it) })

        detail.findViewById<View>(R.id.btnEdit).performClick()
        // The intent the Edit button started opens the form for this ticket and is later handed
        // back with the result.
        val editIntent = shadowOf(detail).nextStartedActivity
        val edit = addEdit(editIntent)
        waitFor("form filled") { edit.text(R.id.etData) == "Gangguan internet" }
        assertEquals("Tim A", edit.findViewById<Spinner>(R.id.spinnerTim).selectedItem)
        assertEquals("MAINTENANCE", edit.findViewById<Spinner>(R.id.spinnerTipe).selectedItem)
        edit.findViewById<EditText>(R.id.etData).setText("Gangguan internet, sudah dicek")
        edit.findViewById<Spinner>(R.id.spinnerStatus).pick("PENDING")
        // This entry removes the team: it is stored as an empty tim, which the detail screen shows
        // as -.
        edit.findViewById<Spinner>(R.id.spinnerTim).pick("Tidak dibagikan")
        edit.findViewById<View>(R.id.btnSave).performClick()
        waitFor("updated") { edit.isFinishing }
        assertEquals("Tiket berhasil diperbarui", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Gangguan internet, sudah dicek", "PENDING", "", "lampu LOS", "ganti patchcord"),
            listOf("data", "status", "tim", "keterangan", "report").map { stub.ticket(id)!!.str(it) })
        // Robolectric doesn't pass the closed form's result back by itself, and the detail screen
        // reloads only after it gets RESULT_OK for the edit intent.
        shadowOf(detail).receiveResult(editIntent, Activity.RESULT_OK, null)
        waitFor("reloaded") { detail.text(R.id.tvStatus) == "PENDING" }
        assertEquals("-", detail.text(R.id.tvTim))

        // While the delete request gets an empty body, the screen must report the empty reply and
        // stay open; the second attempt then deletes for real.
        whileAnswering("jobs.php", emptyBody) {
            detail.findViewById<View>(R.id.btnDelete).performClick()
            ShadowAlertDialog.getLatestAlertDialog().tap()
            waitFor("empty reply") { ShadowToast.getTextOfLatestToast() == "Error: Respon server kosong" }
        }
        assertFalse(detail.isFinishing)
        detail.findViewById<View>(R.id.btnDelete).performClick()
        ShadowAlertDialog.getLatestAlertDialog().tap()
        waitFor("deleted") { detail.isFinishing }
        assertEquals("Tiket berhasil dihapus", ShadowToast.getTextOfLatestToast())
        assertNull(stub.ticket(id))
    }

    @Test
    fun assignRefusesIdsThatAreNoNumbersAndReportsAnEmptyReply() {
        loginAs("Sari")
        val assign = Robolectric.buildActivity(AssignActivity::class.java).setup().get()
        waitFor("teams") { assign.findViewById<Spinner>(R.id.spinnerAssignTeam).count == 2 }
        // Ids without a number are refused before any request: the toast is there at once, without
        // waitFor, and the screen stays open.
        assign.findViewById<EditText>(R.id.etAssignJobIds).setText("abc, x")
        assign.findViewById<View>(R.id.btnAssignSubmit).performClick()
        assertEquals("ID tiket tidak valid", ShadowToast.getTextOfLatestToast())
        assertFalse(assign.isFinishing)

        assign.findViewById<EditText>(R.id.etAssignJobIds).setText("1")
        whileAnswering("assign.php", emptyBody) {
            assign.findViewById<View>(R.id.btnAssignSubmit).performClick()
            waitFor("empty reply") { ShadowToast.getTextOfLatestToast() == "Error assign: Respon server kosong" }
        }
        assertFalse(assign.isFinishing)
    }

    @Test
    fun editorSavesEditedAndAddedRowsInOneBatch() {
        loginAs("Andi")
        val unassigned = seedTicket("Belum dibagikan")
        val baru = seedTicket("Pasang baru", "project" to "FiberNet", "tim" to "Tim A")
        val pending = seedTicket("Tunda", "project" to "KotaLink", "tim" to "Tim B", "status" to "PENDING", "report" to "catatan")
        // The DONE ticket is seeded only to be left out, and the editor counts just the other
        // three.
        seedTicket("Sudah selesai", "status" to "DONE")
        val editor = Robolectric.buildActivity(EditorActivity::class.java).setup().get()
        waitFor("rows") { editor.text(R.id.tvEditorBatchResult) == "Total tiket: 3" }
        val table = editor.findViewById<LinearLayout>(R.id.layoutEditorRows)
        // Cells by position: 0 is the id label, 1 the description field, 2 the status spinner and
        // 4 the project spinner, as the lines below use them.
        fun cell(row: Int, i: Int) = (table.getChildAt(row) as LinearLayout).getChildAt(i)
        assertEquals(listOf("$pending", "$baru", "$unassigned"), (0 until table.childCount).map { (cell(it, 0) as TextView).text.toString() })

        (cell(0, 1) as EditText).setText("Tunda, jadwal ulang")
        (cell(0, 2) as Spinner).pick("DONE")
        // A new row goes on top with NEW as its id, so row 0 is now the new row and the edited
        // ticket sits in row 1.
        editor.findViewById<View>(R.id.btnEditorAddRow).performClick()
        assertEquals("NEW", (cell(0, 0) as TextView).text.toString())
        (cell(0, 1) as EditText).setText("Tiket dari editor")
        (cell(0, 4) as Spinner).pick("KotaLink")
        editor.findViewById<View>(R.id.btnEditorBatchApply).performClick()
        waitFor("batch") { ShadowToast.getTextOfLatestToast() == "Update berhasil" }
        // Four rows become three after the reload: the ticket set to DONE drops out and the added
        // ticket joins baru and unassigned.
        waitFor("reload") { table.childCount == 3 }
        // Two tickets count as updated: the edited one and the added one.
        assertEquals("Berhasil update: 2 tiket", editor.text(R.id.tvEditorBatchResult))
        assertEquals(listOf("Tunda, jadwal ulang", "DONE", "catatan"), listOf("data", "status", "report").map { stub.ticket(pending)!!.str(it) })
        assertEquals(listOf("", ""), listOf("tim", "project").map { stub.ticket(unassigned)!!.str(it) })
        // The four seeded tickets took ids 1 to 4, so nextId gives the added one 5.
        val added = stub.ticket(5)!!
        assertEquals(listOf("Tiket dari editor", "KotaLink", "BARU"), listOf("data", "project", "status").map { added.str(it) })
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    }
}
