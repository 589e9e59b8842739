/*
 * Shows the open tickets (BARU or PENDING) as an editable grid, lets the user add and change rows,
 * and sends the edits to the jobs endpoint in one batch. A load runs on a background thread and
 * fetches teams, projects and tickets, then fills the in-memory lists on the UI thread. Every
 * re-render goes through applyFilter, which first copies the on-screen widget values back into
 * their rows, so edits survive searching and adding rows. submitChanges compares rows with their
 * load-time snapshot, posts adds and then updates one by one, and reloads afterwards.
 */
package com.obdatix.joblist

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.obdatix.joblist.databinding.ActivityEditorBinding
import com.obdatix.joblist.model.ApiResponse
import com.obdatix.joblist.model.Job
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.Constants
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.WindowInsetsHelper
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EditorActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEditorBinding
    private lateinit var session: SessionManager

    /**
     * Full working set of loaded rows plus rows added here; a reload replaces it, so unsaved edits
     * and new rows are dropped.
     */
    private val rows = mutableListOf<EditableTicketRow>()
    /**
     * Holds only the rows currently rendered, and renderRows rebuilds it each time; readRowViews
     * and submitChanges work from this list, not from rows.
     */
    private val rowViews = mutableListOf<RowViews>()
    /**
     * Filled on the UI thread after a load; used as spinner options and as the defaults for a new
     * row.
     */
    private val teams = mutableListOf<String>()
    private val projects = mutableListOf<String>()

    /**
     * Mutable row model for one grid line; id is 0 for rows added here, and nowa, keterangan,
     * report and waktu are carried through but have no editing widget.
     */
    data class EditableTicketRow(
        val id: Int,
        var data: String,
        var tim: String,
        var status: String,
        var project: String,
        var tipe: String,
        var nowa: String,
        var keterangan: String,
        var report: String,
        var waktu: String,
        val isNew: Boolean = false
    ) {
        // Snapshot of the loaded values, used to detect edits
        val originalData: String = data
        val originalTim: String = tim
        val originalStatus: String = status
        val originalProject: String = project
        val originalTipe: String = tipe
    }

    /**
     * Links a row to the widgets that edit it, so readRowViews can copy their values back into the
     * row.
     */
    private data class RowViews(
        val row: EditableTicketRow,
        val rowLayout: LinearLayout,
        val etData: EditText,
        val spStatus: Spinner,
        val spTeam: Spinner,
        val spProject: Spinner,
        val spTipe: Spinner
    )

    private val statusOptions = Constants.STATUS_LIST
    private val tipeOptions = Constants.TIPE_LIST

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        WindowInsetsHelper.apply(binding.root, binding.toolbar)

        session = SessionManager(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Editor Tiket"

        // setLoading disables these buttons while a thread runs, so a second load or submit cannot
        // start in parallel.
        binding.btnEditorReload.setOnClickListener {
            loadEditorData()
        }

        binding.btnEditorAddRow.setOnClickListener {
            addNewRow()
        }

        binding.btnEditorBatchApply.setOnClickListener {
            submitChanges()
        }

        // Re-filters on every keystroke; applyFilter reads the widgets first, so edits made before
        // typing are kept.
        binding.etEditorSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                applyFilter(s?.toString().orEmpty())
            }
        })

        loadEditorData()
    }

    /**
     * summary replaces the default "Total tiket" text after the load, so a submit result stays
     * visible.
     */
    private fun loadEditorData(summary: String? = null) {
        setLoading(true)
        // The three requests run one after another on one thread; team and project failures yield
        // empty lists, while a ticket failure lands in the catch and shows a toast.
        Thread {
            try {
                val loadedTeams = loadTeamsInternal()
                val loadedProjects = loadProjectsInternal()
                val loadedRows = loadTicketsInternal()

                runOnUiThread {
                    teams.clear()
                    teams.addAll(loadedTeams)

                    projects.clear()
                    projects.addAll(loadedProjects)

                    rows.clear()
                    rows.addAll(loadedRows)
                    applyFilter(binding.etEditorSearch.text?.toString().orEmpty())
                    setLoading(false)
                    // Runs after applyFilter, so it overwrites the empty-list message that
                    // renderRows may have just set.
                    binding.tvEditorBatchResult.text = summary ?: "Total tiket: ${rows.size}"
                }
            } catch (e: Exception) {
                runOnUiThread {
                    setLoading(false)
                    Toast.makeText(this, "Gagal memuat editor: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }

    /**
     * Cleans the list so spinners get sorted unique names, e.g. [" B", "A", "", "A"] becomes ["A",
     * "B"]; any error gives an empty list, leaving each team spinner with only its row's own
     * value.
     */
    private fun loadTeamsInternal(): List<String> {
        return try {
            val response = ApiClient.get("${Constants.BASE_URL}teams.php", session.token)
            val body = response.body?.string() ?: ""
            val type = object : TypeToken<ApiResponse<List<String>>>() {}.type
            val result: ApiResponse<List<String>> = Gson().fromJson(body, type)

            (result.data ?: emptyList())
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .distinct()
                .sorted()
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * Same cleaning and error handling as loadTeamsInternal, applied to project names.
     */
    private fun loadProjectsInternal(): List<String> {
        return try {
            val response = ApiClient.get("${Constants.BASE_URL}projects.php", session.token)
            val body = response.body?.string() ?: ""
            val type = object : TypeToken<ApiResponse<List<String>>>() {}.type
            val result: ApiResponse<List<String>> = Gson().fromJson(body, type)

            (result.data ?: emptyList())
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .distinct()
                .sorted()
        } catch (_: Exception) {
            emptyList()
        }
    }

    private fun loadTicketsInternal(): List<EditableTicketRow> {
        // Fetches a single page of at most 500 tickets, and the status filter below then narrows
        // it further.
        val url = "${Constants.BASE_URL}jobs.php?action=list&status=OPEN_ALL&page=1&limit=500"
        val response = ApiClient.get(url, session.token)
        val body = response.body?.string() ?: ""
        val type = object : TypeToken<ApiResponse<List<Job>>>() {}.type
        val result: ApiResponse<List<Job>> = Gson().fromJson(body, type)

        // Throwing here makes loadEditorData show the message instead of rendering a partial grid.
        if (!result.success) {
            throw IllegalStateException(result.message.ifBlank { "Gagal memuat tiket" })
        }

        // Only open tickets are editable; OPEN is shown as BARU
        return (result.data ?: emptyList())
            .filter {
                it.status.equals("BARU", ignoreCase = true)
                    || it.status.equals("OPEN", ignoreCase = true)
                    || it.status.equals("PENDING", ignoreCase = true)
            }
            .map {
                // The snapshot fields are taken from these already-normalised values, so mapping
                // OPEN to BARU or a blank tipe to INSTALLASI does not count as an edit.
                EditableTicketRow(
                    id = it.id,
                    data = it.data,
                    tim = it.tim,
                    status = if (it.status.equals("OPEN", ignoreCase = true)) "BARU" else it.status,
                    project = it.project,
                    tipe = it.tipe.ifBlank { "INSTALLASI" },
                    nowa = it.nowa,
                    keterangan = it.keterangan,
                    report = it.report,
                    waktu = it.waktu
                )
            }
            .sortedByDescending { it.id }
    }

    /**
     * Discards all row widgets and rebuilds them from items, so callers must run readRowViews
     * before this or on-screen edits are lost.
     */
    private fun renderRows(items: List<EditableTicketRow>) {
        binding.layoutEditorRows.removeAllViews()
        rowViews.clear()

        if (items.isEmpty()) {
            binding.tvEditorBatchResult.text = "Tidak ada tiket BARU/PENDING"
            return
        }

        for (row in items) {
            val rowLayout = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }

            // Cell widths come from layout weights (0.9, 3.1, 1.2, 1.5, 1.5, 1.6, 1.5, summing to
            // 11.3), so the ID cell takes about 8% of the row.
            val idView = createBodyCellText(
                text = if (row.isNew) "NEW" else row.id.toString(),
                weight = 0.9f,
                gravity = Gravity.CENTER
            )

            val etData = EditText(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    3.1f
                )
                setText(row.data)
                textSize = 12f
                setBackgroundResource(R.drawable.bg_stock_table_body_cell)
                setPadding(8, 10, 8, 10)
                minLines = 2
                maxLines = 4
                gravity = Gravity.TOP or Gravity.START
            }

            // Status options are not passed through ensureContains; a status missing from the list
            // leaves the spinner on its first item, which readRowViews then copies into the row.
            val statusSpinner = createSpinnerCell(statusOptions, row.status, 1.2f)
            // Passing the row's own value through ensureContains keeps a team or project that the
            // server lists lack selectable and selected.
            val teamSpinner = createSpinnerCell(ensureContains(teams, row.tim), row.tim, 1.5f)
            val projectSpinner = createSpinnerCell(ensureContains(projects, row.project), row.project, 1.5f)
            val tipeSpinner = createSpinnerCell(ensureContains(tipeOptions, row.tipe.ifBlank { "INSTALLASI" }), row.tipe.ifBlank { "INSTALLASI" }, 1.6f)

            val waktuView = createBodyCellText(
                text = row.waktu.ifBlank { "Now" },
                weight = 1.5f,
                gravity = Gravity.CENTER
            )

            rowLayout.addView(idView)
            rowLayout.addView(etData)
            rowLayout.addView(statusSpinner)
            rowLayout.addView(teamSpinner)
            rowLayout.addView(projectSpinner)
            rowLayout.addView(tipeSpinner)
            rowLayout.addView(waktuView)

            binding.layoutEditorRows.addView(rowLayout)

            rowViews.add(
                RowViews(
                    row = row,
                    rowLayout = rowLayout,
                    etData = etData,
                    spStatus = statusSpinner,
                    spTeam = teamSpinner,
                    spProject = projectSpinner,
                    spTipe = tipeSpinner
                )
            )
        }
    }

    /**
     * Selects the option that matches selectedValue ignoring case; with no match the spinner stays
     * on its first item.
     */
    private fun createSpinnerCell(options: List<String>, selectedValue: String, weight: Float): Spinner {
        return Spinner(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                weight
            )
            setBackgroundResource(R.drawable.bg_stock_table_body_cell)
            // Converts 48 dp to pixels, e.g. density 2.0 gives 96 px.
            minimumHeight = (48 * resources.displayMetrics.density).toInt()

            adapter = ArrayAdapter(
                this@EditorActivity,
                android.R.layout.simple_spinner_item,
                options
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }

            val index = options.indexOfFirst { it.equals(selectedValue, ignoreCase = true) }
            if (index >= 0) setSelection(index)
        }
    }

    // Puts the current value first if the option list lacks it, a blank one too, so an unassigned
    // row keeps its blank selected; never returns an empty list
    private fun ensureContains(base: List<String>, value: String): List<String> {
        val output = base.toMutableList()
        // Example: base ["A", "B"] with value "c" gives ["c", "A", "B"], while value "a" matches
        // "A" and leaves the list unchanged.
        if (output.none { it.equals(value, ignoreCase = true) }) {
            output.add(0, value)
        }
        return output
    }

    /**
     * Read-only cell styled like the spinners, used for the ID and waktu columns.
     */
    private fun createBodyCellText(text: String, weight: Float, gravity: Int): TextView {
        return TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                weight
            )
            this.text = text
            textSize = 12f
            this.gravity = gravity
            minHeight = (48 * resources.displayMetrics.density).toInt()
            setPadding(8, 10, 8, 10)
            setBackgroundResource(R.drawable.bg_stock_table_body_cell)
        }
    }

    /**
     * Builds an unsaved row with id 0 and isNew set, defaulting to the first team and project; an
     * empty list gives a blank value.
     */
    private fun addNewRow() {
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        val newRow = EditableTicketRow(
            id = 0,
            data = "",
            tim = teams.firstOrNull().orEmpty(),
            status = "BARU",
            project = projects.firstOrNull().orEmpty(),
            tipe = "INSTALLASI",
            nowa = "",
            keterangan = "",
            report = "",
            waktu = now,
            isNew = true
        )

        // Inserted at the top; with an active search it is rendered, and so submittable, only if
        // it matches the query (a new row matches "0", "baru" or "installasi", for example).
        rows.add(0, newRow)
        applyFilter(binding.etEditorSearch.text?.toString().orEmpty())
    }

    /** Copies what the shown rows hold into their rows, so a re-render keeps unsaved edits. */
    private fun readRowViews() {
        for (rv in rowViews) {
            val row = rv.row
            // Status falls back to BARU and tipe to INSTALLASI when blank; team and project may
            // stay blank.
            row.data = rv.etData.text?.toString()?.trim().orEmpty()
            row.status = rv.spStatus.selectedItem?.toString()?.trim().orEmpty().ifBlank { "BARU" }
            row.tim = rv.spTeam.selectedItem?.toString()?.trim().orEmpty()
            row.project = rv.spProject.selectedItem?.toString()?.trim().orEmpty()
            row.tipe = rv.spTipe.selectedItem?.toString()?.trim().orEmpty().ifBlank { "INSTALLASI" }
        }
    }

    /**
     * Reads the current widgets first, then renders all rows for a blank query or the matching
     * subset otherwise.
     */
    private fun applyFilter(query: String) {
        readRowViews()
        // Example: "  Pend " becomes "pend", which matches status "PENDING" after lower-casing.
        val q = query.trim().lowercase(Locale.getDefault())
        if (q.isBlank()) {
            renderRows(rows)
            return
        }

        // The id is matched as plain digits, so "12" finds tickets 12, 112 and 1203.
        val filtered = rows.filter { row ->
            row.id.toString().contains(q)
                || row.data.lowercase(Locale.getDefault()).contains(q)
                || row.tim.lowercase(Locale.getDefault()).contains(q)
                || row.status.lowercase(Locale.getDefault()).contains(q)
                || row.project.lowercase(Locale.getDefault()).contains(q)
                || row.tipe.lowercase(Locale.getDefault()).contains(q)
        }
        renderRows(filtered)
    }

    /**
     * Collects new and changed rows from the grid and posts them on a background thread, then
     * reloads whatever the outcome.
     */
    private fun submitChanges() {
        val pendingUpdates = mutableListOf<EditableTicketRow>()
        val pendingAdds = mutableListOf<EditableTicketRow>()

        readRowViews()
        // Walks rowViews, so only rows currently shown are checked; rows hidden by the search are
        // not sent.
        for (rv in rowViews) {
            val row = rv.row

            if (row.isNew) {
                // New rows with blank data or project are skipped without a message.
                if (row.data.isNotBlank() && row.project.isNotBlank()) {
                    pendingAdds.add(row)
                }
                continue
            }

            // Compares only the five grid-editable fields with their load-time snapshot.
            val changed = row.data != row.originalData
                || row.tim != row.originalTim
                || row.status != row.originalStatus
                || row.project != row.originalProject
                || row.tipe != row.originalTipe

            if (changed) pendingUpdates.add(row)
        }

        if (pendingAdds.isEmpty() && pendingUpdates.isEmpty()) {
            Toast.makeText(this, "Tidak ada perubahan", Toast.LENGTH_SHORT).show()
            return
        }

        setLoading(true)
        // Adds are sent before updates, one request at a time; a failed request is recorded and
        // the loop moves on.
        Thread {
            var successCount = 0
            val errors = mutableListOf<String>()

            for (row in pendingAdds) {
                try {
                    // Add payload carries no id, report or waktu; the waktu shown for a new row is
                    // display-only.
                    val payload = JSONObject().apply {
                        put("action", "add")
                        put("data", row.data)
                        put("project", row.project)
                        put("tim", row.tim)
                        put("status", row.status)
                        put("tipe", row.tipe.ifBlank { "INSTALLASI" })
                        put("nowa", row.nowa)
                        put("keterangan", row.keterangan)
                    }

                    val response = ApiClient.post(
                        "${Constants.BASE_URL}jobs.php",
                        payload.toString(),
                        session.token
                    )
                    val body = response.body?.string() ?: "{}"
                    val result = Gson().fromJson(body, JsonObject::class.java)
                    // Counts as success only when the reply has a boolean success equal to true; a
                    // missing field or an empty body counts as failure.
                    val ok = result?.get("success")?.asBoolean == true
                    if (ok) successCount++ else errors.add(result?.get("message")?.asString ?: "Gagal tambah tiket baru")
                } catch (e: Exception) {
                    errors.add("Add error: ${e.message}")
                }
            }

            for (row in pendingUpdates) {
                try {
                    // Update payload sends every field, including ones not editable here,
                    // identified by id.
                    val payload = JSONObject().apply {
                        put("action", "update")
                        put("id", row.id)
                        put("data", row.data)
                        put("project", row.project)
                        put("tim", row.tim)
                        put("status", row.status)
                        put("tipe", row.tipe.ifBlank { "INSTALLASI" })
                        put("nowa", row.nowa)
                        put("keterangan", row.keterangan)
                        put("report", row.report)
                    }

                    val response = ApiClient.post(
                        "${Constants.BASE_URL}jobs.php",
                        payload.toString(),
                        session.token
                    )
                    val body = response.body?.string() ?: "{}"
                    val result = Gson().fromJson(body, JsonObject::class.java)
                    val ok = result?.get("success")?.asBoolean == true
                    if (ok) successCount++ else errors.add(result?.get("message")?.asString ?: "Gagal update tiket #${row.id}")
                } catch (e: Exception) {
                    errors.add("Update #${row.id}: ${e.message}")
                }
            }

            runOnUiThread {
                setLoading(false)

                if (errors.isEmpty()) {
                    binding.tvEditorBatchResult.text = "Berhasil update: $successCount tiket"
                    Toast.makeText(this, "Update berhasil", Toast.LENGTH_SHORT).show()
                    // RESULT_OK is set only when every request succeeded.
                    setResult(RESULT_OK)
                    // Passing the result text keeps it on screen instead of the default ticket
                    // count.
                    loadEditorData(binding.tvEditorBatchResult.text.toString())
                } else {
                    // Shows the counts and at most the first three error messages, e.g. "Berhasil:
                    // 2, Gagal: 4" followed by three joined messages.
                    binding.tvEditorBatchResult.text = "Berhasil: $successCount, Gagal: ${errors.size}\n" + errors.take(3).joinToString("; ")
                    Toast.makeText(this, "Sebagian gagal update", Toast.LENGTH_LONG).show()
                    loadEditorData(binding.tvEditorBatchResult.text.toString())
                }
            }
        }.start()
    }

    /**
     * Shows the progress bar and disables reload, add and submit together; the search field stays
     * active.
     */
    private fun setLoading(loading: Boolean) {
        binding.progressEditor.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnEditorReload.isEnabled = !loading
        binding.btnEditorAddRow.isEnabled = !loading
        binding.btnEditorBatchApply.isEnabled = !loading
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow simply closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
