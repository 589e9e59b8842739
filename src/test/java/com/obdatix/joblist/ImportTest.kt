/*
 * Covers the upload screens: a KMZ upload fetched back from its returned link, and ticket import
 * from typed lines, CSV and XLSX files. pick plays the system file picker. It writes the bytes to
 * a file, makes the content resolver report the file's display name and feeds the result to the
 * screen's pending request. openImport logs in as admin and waits for the dropdown defaults, and
 * importFile submits and waits for the result line. The last test walks through the input checks
 * and expects no ticket to be created.
 */
package com.obdatix.joblist

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

class ImportTest : BackendTest() {

    /** Picks [name] through the screen's GetContent launcher, as a file:// Uri the provider names. */
    private fun Activity.pick(button: Int, name: String, bytes: ByteArray) {
        val uri = Uri.fromFile(File(filesDir, name).apply { writeBytes(bytes) })
        // The screen reads the file name through an OpenableColumns query, so the cursor must be
        // registered before the result arrives.
        shadowOf(contentResolver).setCursor(uri, RoboCursor().apply { setColumnNames(listOf(OpenableColumns.DISPLAY_NAME)); setResults(arrayOf(arrayOf<Any>(name))) })
        findViewById<View>(button).performClick()
        // The click must come first, because it starts the picker request that this result is
        // delivered to.
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun openImport(): ImportActivity {
        loginAs("Andi")
        val activity = Robolectric.buildActivity(ImportActivity::class.java).setup().get()
        // The team field defaulting to "Tim A" shows that the dropdown data has arrived.
        waitFor("dropdowns") { activity.text(R.id.etImportTim) == "Tim A" }
        return activity
    }

    private fun ImportActivity.set(id: Int, value: String) = findViewById<EditText>(id).setText(value)

    private fun ImportActivity.importFile(expected: String) {
        click(R.id.btnImportFileSubmit)
        waitFor(expected) { text(R.id.tvImportResult).startsWith(expected) }
    }

    private fun tickets(): List<JsonObject> = stub.tickets.map { it.asJsonObject }

    @Test
    fun uploadAKmzAndGetItBack() {
        loginAs("Andi")
        val activity = Robolectric.buildActivity(KmzUploadActivity::class.java).setup().get()
        val kmz = byteArrayOf(0x50, 0x4b, 3, 4, 9, 8, 7)
        activity.pick(R.id.btnPickKmz, "jalur.kmz", kmz)
        assertEquals("jalur.kmz", activity.text(R.id.tvKmzSelected))
        activity.click(R.id.btnUploadKmz)
        waitFor("upload") { ShadowToast.getTextOfLatestToast() == "Upload berhasil" }
        // The second line of the result text holds the download link.
        val url = activity.text(R.id.tvKmzResult).lines()[1]
        assertTrue(url, url.startsWith(stub.baseUrl + "kmz_file.php?name="))
        // Fetched over HTTP, the link returns exactly the uploaded bytes.
        assertEquals(kmz.toList(), java.net.URL(url).readBytes().toList())
    }

    @Test
    fun importTextLinesAsTickets() {
        val activity = openImport()
        activity.set(R.id.etImportProject, "KotaLink")
        activity.set(R.id.etImportTipe, "MIGRASI")
        // Surrounding spaces are trimmed and the blank line is skipped, which gives two tickets.
        activity.set(R.id.etImportLines, " Rumah Ani \n\nKantor Budi\n")
        activity.click(R.id.btnImportSubmit)
        waitFor("result") { activity.text(R.id.tvImportResult).startsWith("Selesai. Berhasil: 2, Gagal: 0") }
        assertEquals(listOf("Rumah Ani", "Kantor Budi"), tickets().map { it.get("data").asString })
        // Team and status come from the screen defaults when they are not typed.
        assertEquals(listOf("KotaLink", "Tim A", "MIGRASI", "BARU"), listOf("project", "tim", "tipe", "status").map { tickets()[1].get(it).asString })
    }

    @Test
    fun previewAndImportACsvUnderEachDuplicateMode() {
        // An existing ticket whose text differs from one CSV row only in letter case.
        stub.addTicket(JsonObject().apply { addProperty("data", "Budi Santoso") })
        val activity = openImport()
        activity.set(R.id.etImportStatus, "PRIORITAS")
        // The file is semicolon separated with a header row. The quoted cell keeps its inner
        // semicolon, and the names sit in the second column.
        activity.pick(R.id.btnPickImportFile, "pelanggan.csv", "no;pelanggan;alamat\n1;Ani;Jl A\n2;budi santoso;Jl B\n3;Ani;Jl C\n4;\"Cici; Dewi\";Jl D\n".toByteArray())
        activity.findViewById<CheckBox>(R.id.cbImportSkipDbDuplicate).isChecked = false
        // With database duplicates not skipped, this submit reports the one match and creates
        // nothing.
        activity.importFile("Import dibatalkan: 1 data sudah ada di database")
        assertEquals(1, tickets().size)

        activity.click(R.id.btnImportFilePreview)
        waitFor("preview") { activity.text(R.id.tvImportPreview).startsWith("Total parsed: 4") }
        // Columns count from 1: the header points to column 2 while the field had asked for 1, and
        // the field is then set to 2.
        assertEquals("Total parsed: 4\nKolom dipakai: 2 (auto-detect dari header: pelanggan) [request: 1]\n" +
            "Duplikat di file: 1\nDuplikat di database: 1\nSample duplikat file:\n- Ani (x2)\nSample duplikat DB:\n- budi santoso (match 1)\n" +
            "Preview 20 baris:\n1. Ani\n2. budi santoso\n3. Ani\n4. Cici; Dewi\n", activity.text(R.id.tvImportPreview))
        assertEquals("2", activity.text(R.id.etImportColumnIndex))

        activity.click(R.id.btnImportFileSubmit)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirming, the 4 source rows lose the repeated name as a file duplicate. The
        // remaining 3 are imported, including the row that matches the database.
        waitFor("allow") { activity.text(R.id.tvImportResult).startsWith("Import file selesai. Sumber: 4, Diproses: 3, Berhasil: 3, Gagal: 0, SkipFileDup: 1, SkipDbDup: 0") }
        assertEquals(listOf("Budi Santoso", "Ani", "budi santoso", "Cici; Dewi"), tickets().map { it.get("data").asString })
        // Project, team and type fall back to the defaults, while the status comes from the status
        // field.
        assertEquals(listOf("FiberNet", "Tim A", "INSTALLASI", "PRIORITAS"), listOf("project", "tim", "tipe", "status").map { tickets()[3].get(it).asString })

        activity.findViewById<CheckBox>(R.id.cbImportSkipDbDuplicate).isChecked = true
        // With skipping turned back on, all 3 distinct names now exist in the database, so nothing
        // is processed.
        activity.importFile("Import file selesai. Sumber: 4, Diproses: 0, Berhasil: 0, Gagal: 0, SkipFileDup: 1, SkipDbDup: 3")
        assertEquals(4, tickets().size)
    }

    @Test
    fun importAnXlsx() {
        val out = ByteArrayOutputStream()
        XSSFWorkbook().use { book ->
            val sheet = book.createSheet()
            listOf(listOf("ID", "Data Tiket"), listOf(1, "Rumah Dewi"), listOf(2, "Kantor Eko")).forEachIndexed { r, cells ->
                val row = sheet.createRow(r)
                // Integer ids are written as numeric cells and everything else as strings.
                cells.forEachIndexed { c, v -> if (v is Int) row.createCell(c).setCellValue(v.toDouble()) else row.createCell(c).setCellValue(v as String) }
            }
            book.write(out)
        }
        val activity = openImport()
        activity.pick(R.id.btnPickImportFile, "tiket.xlsx", out.toByteArray())
        // The header row is not counted as a source row, and the Data Tiket column is the one
        // used.
        activity.importFile("Import file selesai. Sumber: 2, Diproses: 2, Berhasil: 2")
        assertEquals(listOf("Rumah Dewi", "Kantor Eko"), tickets().map { it.get("data").asString })
    }

    @Test
    fun checksBeforeSending() {
        val activity = openImport()
        activity.click(R.id.btnImportFilePreview)
        assertEquals("Pilih file CSV/XLSX dulu", ShadowToast.getTextOfLatestToast())
        activity.click(R.id.btnImportSubmit)
        assertEquals("Project, Tim, dan data tiket wajib diisi", ShadowToast.getTextOfLatestToast())
        // Only the file name differs from the CSV pick below, so the .txt file is refused by its
        // extension at preview.
        activity.pick(R.id.btnPickImportFile, "catatan.txt", "Ani\n".toByteArray())
        activity.click(R.id.btnImportFilePreview)
        assertEquals("File harus CSV atau XLSX", ShadowToast.getTextOfLatestToast())
        activity.pick(R.id.btnPickImportFile, "data.csv", "Ani\n".toByteArray())
        // Clearing the team makes the file submit fail its own check.
        activity.set(R.id.etImportTim, "")
        activity.click(R.id.btnImportFileSubmit)
        assertEquals("Project dan Tim wajib diisi", ShadowToast.getTextOfLatestToast())

        val kmz = Robolectric.buildActivity(KmzUploadActivity::class.java).setup().get()
        kmz.pick(R.id.btnPickKmz, "jalur.gpx", "<gpx/>".toByteArray())
        kmz.click(R.id.btnUploadKmz)
        assertEquals("Hanya file KMZ/KML yang diizinkan", ShadowToast.getTextOfLatestToast())
        // None of these refusals created a ticket.
        assertEquals(0, tickets().size)
    }
}
