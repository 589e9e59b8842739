/*
 * Shows a form for adding or editing a ticket and posts it as JSON to the jobs endpoint. A job_id
 * extra of -1 means add; any other value means edit. The spinners are set up synchronously. A
 * background thread then loads projects, teams and per-project tipe lists, and in edit mode a
 * second thread fetches the ticket detail. Both threads post their results to the UI thread, so
 * whichever finishes second fills the form. Picking a project rebuilds the tipe options from
 * projectTipeMap, and saveJob sends the current selections with the save button disabled until a
 * response arrives.
 */
package com.obdatix.joblist

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obdatix.joblist.databinding.ActivityAddEditJobBinding
import com.obdatix.joblist.model.ApiResponse
import com.obdatix.joblist.model.Job
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.Constants
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.WindowInsetsHelper
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class AddEditJobActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAddEditJobBinding
    private lateinit var session: SessionManager
    /**
     * Null in add mode and until the detail loads; saveJob reads it to choose add or update and to
     * supply id and keterangan.
     */
    private var editJob: Job? = null
    /**
     * Filled on the loader thread; adapter positions match indices here, so fillForm and the
     * project listener can use indexOf and getOrNull directly.
     */
    private val projects = mutableListOf<String>()
    /**
     * Index 0 is always TEAM_UNASSIGNED once loading succeeds, which fillForm relies on for a
     * blank team.
     */
    private val teams = mutableListOf<String>()
    private val statusOptions = mutableListOf<String>()
    /**
     * Keys come from normalizeProjectKey, so lookups must normalise the spinner's project name the
     * same way.
     */
    private val projectTipeMap = mutableMapOf<String, List<String>>()
    /**
     * Backing list for the tipe adapter; updateTipeByProject refills it and attaches a fresh
     * adapter each time.
     */
    private val currentTipeOptions = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddEditJobBinding.inflate(layoutInflater)
        setContentView(binding.root)
        session = SessionManager(this)

        setSupportActionBar(binding.toolbar)
        WindowInsetsHelper.apply(binding.root, binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // -1 is the add-mode sentinel; saveJob re-reads this extra to detect an edit whose detail
        // never arrived.
        val jobId = intent.getIntExtra("job_id", -1)
        supportActionBar?.title = if (jobId == -1) "Tambah Tiket" else "Edit Tiket"

        setupSpinners(isEditMode = jobId != -1)
        // Started before loadJob so both requests run at once; their UI callbacks handle either
        // finishing order.
        loadDropdowns()
        if (jobId != -1) loadJob(jobId)

        binding.btnSave.setOnClickListener { saveJob() }
    }

    private fun setupSpinners(isEditMode: Boolean) {
        // User hanya boleh memilih status BARU/PRIORITAS saat tambah tiket.
        statusOptions.clear()
        if (isEditMode) {
            statusOptions.addAll(Constants.STATUS_LIST)
        } else {
            statusOptions.addAll(listOf("BARU", "PRIORITAS"))
        }
        val statusAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, statusOptions)
        binding.spinnerStatus.adapter = statusAdapter

        // Tipe
        currentTipeOptions.clear()
        currentTipeOptions.addAll(Constants.TIPE_LIST)
        val tipeAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, currentTipeOptions)
        binding.spinnerTipe.adapter = tipeAdapter
    }

    private fun loadDropdowns() {
        // Network and parsing run off the UI thread. A failure partway through keeps whatever was
        // already added, and the adapters below are still built.
        Thread {
            try {
                val pRes = ApiClient.get("${Constants.BASE_URL}projects.php", session.token)
                val tRes = ApiClient.get("${Constants.BASE_URL}teams.php", session.token)
                val kRes = ApiClient.get("${Constants.BASE_URL}kelola.php?action=list", session.token)
                val pType = object : TypeToken<ApiResponse<List<String>>>() {}.type
                val tType = object : TypeToken<ApiResponse<List<String>>>() {}.type
                val pResult: ApiResponse<List<String>> = Gson().fromJson(pRes.body?.string(), pType)
                val tResult: ApiResponse<List<String>> = Gson().fromJson(tRes.body?.string(), tType)
                projects.addAll(pResult.data ?: emptyList())
                // Added before the server teams so an unassigned ticket maps to position 0.
                teams.add(TEAM_UNASSIGNED)
                teams.addAll(tResult.data ?: emptyList())

                val kBody = kRes.body?.string().orEmpty()
                if (kBody.isNotBlank()) {
                    val root = JSONObject(kBody)
                    if (root.optBoolean("success")) {
                        val rows = root.optJSONArray("data")
                        if (rows != null) {
                            for (i in 0 until rows.length()) {
                                val item = rows.optJSONObject(i) ?: continue
                                // Falls back to nama_project when project is blank; rows with
                                // neither name are skipped.
                                val projectName = item.optString("project").ifBlank { item.optString("nama_project") }
                                if (projectName.isBlank()) continue
                                val tipeAktif = item.optString("tipe_aktif")
                                val tipeList = parseTipeOptions(tipeAktif)
                                // For example, " Proyek A " is stored under "proyek a".
                                projectTipeMap[normalizeProjectKey(projectName)] = tipeList
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    Toast.makeText(this, "Gagal memuat pilihan: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }

            runOnUiThread {
                binding.spinnerProject.adapter = ArrayAdapter(
                    this, android.R.layout.simple_spinner_dropdown_item,
                    projects.ifEmpty { listOf("") }
                )
                binding.spinnerTim.adapter = ArrayAdapter(
                    this, android.R.layout.simple_spinner_dropdown_item,
                    teams.ifEmpty { listOf("") }
                )
                binding.spinnerProject.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // getOrNull turns the blank placeholder position into "", which finds no
                        // mapping and falls back to TIPE_LIST.
                        val project = projects.getOrNull(position).orEmpty()
                        // No preferredTipe is passed, so the tipe already chosen stays selected if
                        // the new project offers it.
                        updateTipeByProject(project = project)
                    }

                    override fun onNothingSelected(parent: android.widget.AdapterView<*>?) = Unit
                }
                // Covers the case where the detail arrived before the dropdowns.
                editJob?.let { fillForm(it) }
            }
        }.start()
    }

    /**
     * preferredTipe wins over the spinner's current value, which is read before the adapter is
     * replaced.
     */
    private fun updateTipeByProject(project: String, preferredTipe: String? = null) {
        val mappedTipe = projectTipeMap[normalizeProjectKey(project)]
        val newOptions = if (mappedTipe.isNullOrEmpty()) Constants.TIPE_LIST else mappedTipe
        val currentTipe = preferredTipe ?: binding.spinnerTipe.selectedItem?.toString().orEmpty()

        currentTipeOptions.clear()
        currentTipeOptions.addAll(newOptions)
        binding.spinnerTipe.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            currentTipeOptions
        )

        // For example, a current "X" missing from the new options selects index 0 instead.
        val selectionIndex = currentTipeOptions.indexOf(currentTipe)
        if (selectionIndex >= 0) {
            binding.spinnerTipe.setSelection(selectionIndex)
        } else if (currentTipeOptions.isNotEmpty()) {
            binding.spinnerTipe.setSelection(0)
        }
    }

    /**
     * Accepts a JSON array string or a comma-separated list; a blank input or one that cleans to
     * nothing yields Constants.TIPE_LIST.
     */
    private fun parseTipeOptions(rawValue: String): List<String> {
        if (rawValue.isBlank()) return Constants.TIPE_LIST

        val parsed = mutableListOf<String>()
        val raw = rawValue.trim()
        if (raw.startsWith("[") && raw.endsWith("]")) {
            try {
                val json = JSONArray(raw)
                for (i in 0 until json.length()) {
                    parsed.add(json.optString(i))
                }
            } catch (e: Exception) {
                // Text that looks like an array but fails to parse is split by commas; the
                // cleaning step strips the leftover brackets and quotes.
                parsed.addAll(raw.split(','))
            }
        } else {
            parsed.addAll(raw.split(','))
        }

        // For example, "A, B,A" becomes [A, B]: items are trimmed, blanks are dropped and
        // duplicates removed in first-seen order.
        val cleaned = parsed
            .map { it.replace("[", "").replace("]", "").replace("\"", "").replace("'", "").trim() }
            .filter { it.isNotBlank() }
            .distinct()

        return cleaned.ifEmpty { Constants.TIPE_LIST }
    }

    /**
     * Makes kelola rows and spinner names match regardless of surrounding spaces and letter case.
     */
    private fun normalizeProjectKey(project: String): String = project.trim().lowercase(Locale.ROOT)

    private fun loadJob(id: Int) {
        binding.progressBar.visibility = View.VISIBLE
        Thread {
            try {
                val res = ApiClient.get("${Constants.BASE_URL}jobs.php?action=detail&id=$id", session.token)
                // An empty or unreadable body fails in the Gson step and lands in the catch below.
                val body = res.body?.string() ?: ""
                val type = object : TypeToken<ApiResponse<Job>>() {}.type
                val result: ApiResponse<Job> = Gson().fromJson(body, type)
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    // On failure editJob stays null, so saveJob refuses to save.
                    if (result.success && result.data != null) {
                        editJob = result.data
                        // Without a project adapter the dropdown thread has not finished. It will
                        // call fillForm with editJob once the spinners exist.
                        if (binding.spinnerProject.adapter != null) fillForm(result.data)
                    } else {
                        Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    private fun fillForm(job: Job) {
        binding.etData.setText(job.data)
        binding.etNowa.setText(job.nowa)
        // A project missing from the list leaves the spinner where it is, but tipe options are
        // still derived from job.project.
        var idx = projects.indexOf(job.project)
        if (idx >= 0) binding.spinnerProject.setSelection(idx)
        updateTipeByProject(job.project, preferredTipe = job.tipe)
        // A blank or unknown team both end on position 0, the unassigned entry.
        idx = if (job.tim.isBlank()) 0 else teams.indexOf(job.tim)
        if (idx >= 0) binding.spinnerTim.setSelection(idx) else binding.spinnerTim.setSelection(0)
        // OPEN is shown as BARU; other statuses are selected only if statusOptions contains them.
        val normalizedJobStatus = when (job.status) {
            "OPEN" -> "BARU"
            else -> job.status
        }
        idx = statusOptions.indexOf(normalizedJobStatus)
        if (idx >= 0) binding.spinnerStatus.setSelection(idx)
        idx = currentTipeOptions.indexOf(job.tipe)
        if (idx >= 0) binding.spinnerTipe.setSelection(idx)
    }

    private fun saveJob() {
        // An edit whose ticket failed to load would otherwise be sent as a new ticket.
        if (intent.getIntExtra("job_id", -1) != -1 && editJob == null) {
            Toast.makeText(this, "Data tiket belum dimuat", Toast.LENGTH_SHORT).show()
            return
        }
        val data = binding.etData.text.toString().trim()
        if (data.isEmpty()) { binding.tilData.error = "Deskripsi harus diisi"; return }
        // keterangan has no field in this form, so an edit sends the stored value back and a new
        // ticket sends "".
        val preservedKeterangan = editJob?.keterangan.orEmpty()

        val json = JSONObject().apply {
            val selectedTim = binding.spinnerTim.selectedItem?.toString().orEmpty()
            // Only an update carries the ticket id.
            put("action", if (editJob == null) "add" else "update")
            editJob?.let { put("id", it.id) }
            put("data", data)
            put("project", binding.spinnerProject.selectedItem?.toString() ?: "")
            // The unassigned label is never sent; it is replaced with an empty team.
            put("tim", if (selectedTim == TEAM_UNASSIGNED) "" else selectedTim)
            put("status", binding.spinnerStatus.selectedItem?.toString() ?: "BARU")
            put("tipe", binding.spinnerTipe.selectedItem?.toString() ?: "INSTALLASI")
            put("nowa", binding.etNowa.text.toString().trim())
            put("keterangan", preservedKeterangan)
        }.toString()

        // Blocks repeated submissions; only the failure paths below re-enable the button, because
        // success closes the activity.
        binding.btnSave.isEnabled = false
        binding.progressBar.visibility = View.VISIBLE

        Thread {
            try {
                val res = ApiClient.post("${Constants.BASE_URL}jobs.php", json, session.token)
                val body = res.body?.string() ?: ""
                // Parsed as a raw ApiResponse because only success and message are read.
                val result: ApiResponse<*> = Gson().fromJson(body, ApiResponse::class.java)
                runOnUiThread {
                    binding.btnSave.isEnabled = true
                    binding.progressBar.visibility = View.GONE
                    if (result.success) {
                        Toast.makeText(this,
                            if (editJob == null) "Tiket berhasil ditambahkan" else "Tiket berhasil diperbarui",
                            Toast.LENGTH_SHORT).show()
                        // Lets the calling screen know a ticket changed.
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        Toast.makeText(this, result.message, Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    binding.btnSave.isEnabled = true
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the form without saving.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Shown as the first team choice and converted to an empty team when saving.
         */
        private const val TEAM_UNASSIGNED = "Tidak dibagikan"
    }
}
