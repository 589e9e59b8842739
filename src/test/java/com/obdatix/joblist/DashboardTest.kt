/*
 * Drives the monthly dashboard screen against a scripted backend and checks what each stats layout
 * shows. Tickets are seeded through ticket and a user is logged in. open builds the activity and
 * waits until its loading indicator is gone, and rows flattens a layout into strings for
 * comparison. The first test traces five current-month tickets through every table and the CSV
 * export. The second switches the year filter to an empty month, and the third checks that a
 * technician is turned away.
 */
package com.obdatix.joblist

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The monthly dashboard against the stand-in's dashboard.php. */
class DashboardTest : BackendTest() {

    /**
     * Indexed by Calendar.MONTH, which counts from 0, so January maps to the first entry.
     */
    private val months = listOf("Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember")

    /**
     * Every ticket gets the data text "Tiket <project>" and an empty created_at unless one is
     * given.
     */
    private fun ticket(project: String, tipe: String, status: String, tim: String, createdAt: String = "") =
        stub.addTicket(JsonObject().apply {
            listOf("data" to "Tiket $project", "project" to project, "tipe" to tipe, "status" to status, "tim" to tim, "created_at" to createdAt)
                .forEach { (k, v) -> addProperty(k, v) }
        })

    private fun open(): DashboardActivity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get().also { it.waitLoaded() }

    /**
     * The loading indicator turning GONE is the only sign the test has that the dashboard data has
     * been applied.
     */
    private fun DashboardActivity.waitLoaded() = waitFor("dashboard") { findViewById<View>(R.id.pbLoading).visibility == View.GONE }

    /** Each child of a layout as text, a table row's cells joined with "|". */
    private fun DashboardActivity.rows(id: Int): List<String> = findViewById<ViewGroup>(id).let { layout ->
        (0 until layout.childCount).map { layout.getChildAt(it) }.map { row ->
            if (row is ViewGroup) (0 until row.childCount).joinToString("|") { (row.getChildAt(it) as TextView).text } else (row as TextView).text.toString()
        }
    }

    @Test
    fun monthWithTicketsOfTwoProjectsShowsCountsAndRatings() {
        ticket("FiberNet", "INSTALLASI", "DONE", "Tim A")
        ticket("FiberNet", "MAINTENANCE", "DONE", "Tim A")
        ticket("KotaLink", "INSTALLASI", "DONE", "Tim B")
        ticket("KotaLink", "INSTALLASI", "DONE", "Tim B")
        ticket("KotaLink", "MIGRASI", "PENDING", "Tim B")
        // This ticket is dated outside the shown month, so every count below comes from the five
        // tickets above: INSTALLASI is 1 + 2 = 3.
        ticket("FiberNet", "INSTALLASI", "DONE", "Tim A", "2020-01-05 10:00:00")
        loginAs("Sari")
        val screen = open()
        val now = Calendar.getInstance()
        assertEquals("${months[now.get(Calendar.MONTH)]} ${now.get(Calendar.YEAR)}", screen.findViewById<TextView>(R.id.tvMonthYear).text)
        assertEquals(listOf("Sari", "CS"), listOf(R.id.tvUserName, R.id.tvUserAkses).map { screen.findViewById<TextView>(it).text.toString() })
        // DISMANTLE appears with 0 even though no ticket has that type.
        assertEquals(listOf("INSTALLASI: 3", "MAINTENANCE: 1", "MIGRASI: 1", "DISMANTLE: 0"), screen.rows(R.id.layoutTypeStats))
        assertEquals(listOf("Tipe|FiberNet|KotaLink|Total", "INSTALLASI|1|2|3", "MAINTENANCE|1|0|1", "MIGRASI|0|1|1", "DISMANTLE|0|0|0"),
            screen.rows(R.id.layoutTypeTable))
        // DONE counts 2 per project for a total of 4, and statuses with no ticket still get a row
        // of zeros.
        assertEquals(listOf("Status|FiberNet|KotaLink|Total", "BARU|0|0|0", "PRIORITAS|0|0|0", "PENDING|0|1|1", "DONE|2|2|4", "CANCEL|0|0|0"),
            screen.rows(R.id.layoutStatusTable))
        // Only DONE tickets are rated, so the pending MIGRASI ticket has no row. Each value is
        // Done times Nilai Unit, for example 2 × 150.000 = 300.000, and every project ends with a
        // total row.
        assertEquals(listOf("Project|Tipe|Done|Nilai Unit|Nilai", "FiberNet|INSTALLASI|1|150.000|150.000", "FiberNet|MAINTENANCE|1|50.000|50.000",
            "FiberNet|Total|||200.000", "KotaLink|INSTALLASI|2|150.000|300.000", "KotaLink|Total|||300.000"), screen.rows(R.id.layoutRatingTable))
        // Both teams have 2 done, and the team worth 300.000 ranks above the one worth 200.000.
        assertEquals(listOf("Rank|Tim|INSTALLASI|MAINTENANCE|Total Done|Total Nilai", "1|Tim B|2|0|2|300.000", "2|Tim A|1|1|2|200.000"),
            screen.rows(R.id.layoutRatingTeamTable))

        screen.findViewById<View>(R.id.btnExport).performClick()
        // The export goes through a chooser, so the actual send intent is carried in its
        // EXTRA_INTENT.
        val shared = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Rating Tim\n\"Rank\",\"Tim\",\"INSTALLASI\",\"MAINTENANCE\",\"Total Done\",\"Total Nilai\"\n\"1\",\"Tim B\",\"2\",\"0\",\"2\",\"300.000\""))
    }

    @Test
    fun monthWithoutTicketsShowsZerosAndNoRatingRows() {
        ticket("FiberNet", "INSTALLASI", "DONE", "Tim A")
        loginAs("Andi")
        val screen = open()
        // The header, the single rated row and its project total.
        assertEquals(3, screen.rows(R.id.layoutRatingTable).size)
        // Position 1 is the previous year, as the header check below confirms.
        screen.findViewById<Spinner>(R.id.spinnerYear).setSelection(1)
        screen.findViewById<View>(R.id.btnFilter).performClick()
        screen.waitLoaded()
        val now = Calendar.getInstance()
        assertEquals("${months[now.get(Calendar.MONTH)]} ${now.get(Calendar.YEAR) - 1}", screen.findViewById<TextView>(R.id.tvMonthYear).text)
        assertTrue((screen.rows(R.id.layoutTypeStats) + screen.rows(R.id.layoutStatusStats)).all { it.endsWith(": 0") })
        assertEquals("INSTALLASI|0|0|0", screen.rows(R.id.layoutTypeTable)[1])
        // With nothing done, the rating tables lose even their header rows.
        assertEquals(listOf<String>(), screen.rows(R.id.layoutRatingTable) + screen.rows(R.id.layoutRatingTeamTable))
    }

    @Test
    fun technicianIsRefusedByTheBackend() {
        loginAs("Budi")
        open()
        assertEquals("Anda tidak punya akses ke dashboard", ShadowToast.getTextOfLatestToast())
    }
}
