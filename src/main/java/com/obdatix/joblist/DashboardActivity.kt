/*
 * Shows one month's job summary for the signed-in user. onCreate fills the month and year pickers
 * and loads the current month. Each filter or refresh press runs one GET of dashboard.php on a
 * background thread, and show renders the parsed answer on the UI thread, rebuilding two stat
 * lists and four LinearLayout tables from scratch. Every table that has rows is also kept in
 * tables, in render order, so exportCsv sends exactly what is on screen as CSV text through the
 * share sheet. bulan and tahun hold the last requested month, which refresh repeats.
 */
package com.obdatix.joblist

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obdatix.joblist.databinding.ActivityDashboardBinding
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.Constants
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.WindowInsetsHelper
import java.util.Calendar
import java.util.Locale

/** Monthly dashboard from dashboard.php: counts per tipe and status, ratings per project and team. */
class DashboardActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDashboardBinding
    private lateinit var session: SessionManager
    /**
     * Spinner position p means month p+1, so position 0 sends bulan=1.
     */
    private val months = listOf("Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember")
    /**
     * The current year comes first, then the four before it. The year spinner is never given a
     * selection, so it starts at position 0, the current year.
     */
    private val years = (0..4).map { Calendar.getInstance().get(Calendar.YEAR) - it }
    /**
     * Set at the start of each request, before its answer arrives, so refresh repeats the last
     * request even when that request failed.
     */
    private var bulan = 0
    private var tahun = 0
    /**
     * Becomes the share subject. It stays empty until a load succeeds.
     */
    private var shownTitle = ""
    /** The shown month's tables as (title, rows), the first row being the header; export sends these. */
    private val tables = mutableListOf<Pair<String, List<List<String>>>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowInsetsHelper.apply(binding.root, binding.headerLayout)

        session = SessionManager(this)
        binding.tvUserName.text = session.nama
        binding.tvUserAkses.text = session.akses

        val now = Calendar.getInstance()
        binding.spinnerMonth.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, months)
        // Preselects the current month, which matches the initial load at the end of onCreate.
        binding.spinnerMonth.setSelection(now.get(Calendar.MONTH))
        binding.spinnerYear.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, years)

        // Reads both spinners when pressed. The month index is zero-based, so one is added.
        binding.btnFilter.setOnClickListener {
            loadDashboard(binding.spinnerMonth.selectedItemPosition + 1, years[binding.spinnerYear.selectedItemPosition])
        }
        binding.btnRefresh.setOnClickListener { loadDashboard(bulan, tahun) }
        binding.btnBack.setOnClickListener { finish() }
        binding.btnExport.setOnClickListener { exportCsv() }

        loadDashboard(now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR))
    }

    private fun loadDashboard(month: Int, year: Int) {
        bulan = month
        tahun = year
        setLoading(true)
        // Network work runs off the main thread, and every view change goes back through
        // runOnUiThread.
        Thread {
            try {
                val res = ApiClient.get("${Constants.BASE_URL}dashboard.php?bulan=$month&tahun=$year", session.token)
                // An empty or missing body parses to null, so data stays null and the default
                // message is shown.
                val json = Gson().fromJson(res.body?.string().orEmpty(), JsonObject::class.java)
                // data is decoded only when success is true. A false or missing flag counts as
                // failure and shows the server's message.
                val data = if (json?.get("success")?.asBoolean == true) Gson().fromJson(json.get("data"), DashboardResponse::class.java) else null
                val message = json?.get("message")?.asString ?: "Gagal memuat dashboard"
                runOnUiThread {
                    setLoading(false)
                    if (data != null) show(data) else Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                // Network and parse exceptions land here. Loading is still cleared, so filter and
                // refresh become usable again.
                runOnUiThread {
                    setLoading(false)
                    Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    /**
     * tables is cleared first and refilled by each table() call. The export order is therefore per
     * Tipe, per Status, Rating Project, Rating Tim, with empty sections skipped.
     */
    private fun show(d: DashboardResponse) {
        shownTitle = "${d.bulan_name} ${d.tahun}"
        binding.tvMonthYear.text = shownTitle
        tables.clear()

        stats(binding.layoutTypeStats, d.type_data.map { it.tipe to it.total })
        // Builds one column per project after a header row. Example: with projects A and B, a tipe
        // whose by_project is {A: 3} and whose total is 3 gives the row [tipe, 3, 0, 3]; a project
        // with no entry shows 0.
        table(binding.layoutTypeTable, "Tabel per Tipe", listOf(listOf("Tipe") + d.projects + "Total") +
            d.type_data.map { t -> listOf(t.tipe) + d.projects.map { "${t.by_project[it] ?: 0}" } + "${t.total}" })
        stats(binding.layoutStatusStats, d.status_data.map { it.status to it.total })
        table(binding.layoutStatusTable, "Tabel per Status", listOf(listOf("Status") + d.projects + "Total") +
            d.status_data.map { s -> listOf(s.status) + d.projects.map { "${s.by_project[it] ?: 0}" } + "${s.total}" })

        val ratings = d.rating_data.orEmpty()
        // Each project gives one row per tipe plus a Total row with blank middle cells. When there
        // are no ratings, no table is drawn at all.
        table(binding.layoutRatingTable, "Rating Project", if (ratings.isEmpty()) emptyList() else
            listOf(listOf("Project", "Tipe", "Done", "Nilai Unit", "Nilai")) + ratings.flatMap { p ->
                p.per_tipe.map { (tipe, e) -> listOf(p.project, tipe, "${e.done}", rupiah(e.nilai_unit), rupiah(e.total_nilai)) } +
                    listOf(listOf(p.project, "Total", "", "", rupiah(p.total_nilai)))
            })

        val teams = d.rating_team_data.orEmpty()
        // The columns are the union of every team's tipe keys in first-seen order, so a team
        // lacking a tipe shows 0 in that column.
        val tipes = teams.flatMap { it.per_tipe.keys }.distinct()
        table(binding.layoutRatingTeamTable, "Rating Tim", if (teams.isEmpty()) emptyList() else
            listOf(listOf("Rank", "Tim") + tipes + listOf("Total Done", "Total Nilai")) + teams.map { t ->
                listOf("${t.rank}", t.team) + tipes.map { "${t.per_tipe[it]?.jumlah_done ?: 0}" } + listOf("${t.total_done}", rupiah(t.total_nilai))
            })
    }

    /**
     * Draws plain "name: total" lines. These are not stored in tables, so they are not exported.
     */
    private fun stats(container: LinearLayout, items: List<Pair<String, Int>>) {
        container.removeAllViews()
        items.forEach { (name, total) ->
            container.addView(TextView(this).apply {
                text = "$name: $total"
                textSize = 14f
                setTextColor(Color.parseColor("#212121"))
                setPadding(0, dp(2), 0, dp(2))
            })
        }
    }

    /**
     * Empty rows clear the container and skip registration, so a section with no data disappears
     * from both the screen and the export.
     */
    private fun table(container: LinearLayout, title: String, rows: List<List<String>>) {
        container.removeAllViews()
        if (rows.isEmpty()) return
        tables.add(title to rows)
        rows.forEachIndexed { r, row ->
            container.addView(LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                // Row 0 is the header: orange background with white bold text.
                setBackgroundColor(if (r == 0) getColor(R.color.primary_orange) else Color.WHITE)
                row.forEachIndexed { c, cell ->
                    addView(TextView(this@DashboardActivity).apply {
                        text = cell
                        // Fixed widths keep columns aligned across rows: 120dp for the label
                        // column and 90dp for the rest.
                        width = dp(if (c == 0) 120 else 90)
                        setPadding(dp(6), dp(4), dp(6), dp(4))
                        setTextColor(if (r == 0) Color.WHITE else Color.parseColor("#212121"))
                        if (r == 0) setTypeface(typeface, Typeface.BOLD)
                    })
                }
            })
        }
    }

    private fun exportCsv() {
        if (tables.isEmpty()) {
            Toast.makeText(this, "Belum ada data untuk diexport", Toast.LENGTH_SHORT).show()
            return
        }
        // Tables are separated by a blank line, and each starts with its title line. Every cell is
        // quoted with inner quotes doubled, so the cell a"b,c becomes "a""b,c".
        val csv = tables.joinToString("\n\n") { (title, rows) ->
            title + "\n" + rows.joinToString("\n") { row -> row.joinToString(",") { "\"" + it.replace("\"", "\"\"") + "\"" } }
        }
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            // The CSV travels as the message text, not as an attached file.
            type = "text/csv"
            putExtra(Intent.EXTRA_SUBJECT, "Dashboard $shownTitle (CSV)")
            putExtra(Intent.EXTRA_TEXT, csv)
        }
        startActivity(Intent.createChooser(sendIntent, "Bagikan dashboard"))
    }

    /**
     * Formats with Indonesian grouping and no decimals, rounding the value: 1234567.4 becomes
     * 1.234.567.
     */
    private fun rupiah(value: Double) = String.format(Locale("in", "ID"), "%,.0f", value)

    /**
     * Converts dp to pixels and truncates: at density 2.75, dp(6) is 16.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /**
     * Only the progress bar and the two load buttons change here. Export stays enabled and uses
     * the last shown data.
     */
    private fun setLoading(loading: Boolean) {
        binding.pbLoading.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnFilter.isEnabled = !loading
        binding.btnRefresh.isEnabled = !loading
    }
}
