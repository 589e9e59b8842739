package com.obdatix.joblist

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obdatix.joblist.adapter.JobAdapter
import com.obdatix.joblist.databinding.ActivityMainBinding
import com.obdatix.joblist.databinding.DialogFilterBinding
import com.obdatix.joblist.model.ApiResponse
import com.obdatix.joblist.model.Job
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.Constants
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.WindowInsetsHelper
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var adapter: JobAdapter
    private lateinit var session: SessionManager

    /**
     * Tab labels double as status keys. buildUrl matches on these exact strings, so renaming a
     * label changes the status sent to the server.
     */
    private val tabs = listOf("TIKET SAYA", "PRIORITAS", "BARU", "PENDING", "CANCEL", "DONE")
    /**
     * Must equal tabs[0]. The first tab is selected without a callback, so this value drives the
     * initial load.
     */
    private var currentStatus = "TIKET SAYA"
    private var currentSearch = ""
    private var filterProject = ""
    private var filterTipe = ""
    private var filterTim = ""
    /**
     * One-based page index, paired with limit=30 in buildUrl.
     */
    private var page = 1
    private var isLoading = false
    private var hasMore = true
    /**
     * Set while updateBulkActionState changes the select-all box, so that change does not reach
     * adapter.setAllSelected.
     */
    private var suppressSelectAllChange = false

    /**
     * Every request code gets the same handling: any RESULT_OK reloads the list from page 1 (see
     * onActivityResult).
     */
    companion object {
        const val REQ_ADD = 100
        const val REQ_DETAIL = 101
        const val REQ_EVIDENCE = 102
        const val REQ_ASSIGN = 103
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = Color.parseColor("#f68013")

        session = SessionManager(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "JOBLIST"
        supportActionBar?.subtitle = session.nama
        WindowInsetsHelper.apply(binding.root, binding.toolbar)

        setupTabs()
        setupRecyclerView()
        setupSearch()
        setupSwipeRefresh()
        setupActionButtons()
        binding.fabAdd.setOnClickListener {
            startActivityForResult(Intent(this, AddEditJobActivity::class.java), REQ_ADD)
        }

        // First load. Adding the tabs selects the first one before the listener exists, so no tab
        // callback makes this request.
        loadJobs(reset = true)
    }

    private fun applyStatusBarInsetToToolbar() {
        val toolbar = binding.toolbar
        // Base height and padding are captured once, before the listener. Each inset dispatch then
        // adds to the originals instead of stacking on the previous result.
        val baseHeight = toolbar.layoutParams.height
        val basePaddingTop = toolbar.paddingTop

        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, insets ->
            val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top

            view.setPadding(
                view.paddingLeft,
                basePaddingTop + statusBarInset,
                view.paddingRight,
                view.paddingBottom
            )

            view.layoutParams.height = baseHeight + statusBarInset
            // Reassigning the same params object makes the view lay out again with the new height.
            view.layoutParams = view.layoutParams

            insets
        }

        ViewCompat.requestApplyInsets(toolbar)
    }

    private fun setupTabs() {
        // Tabs are added before the listener is attached, so auto-selecting the first tab does not
        // trigger loadJobs.
        tabs.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it)) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentStatus = tabs[tab.position]
                loadJobs(reset = true)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun setupRecyclerView() {
        adapter = JobAdapter(
            onActionClick = { job ->
                openEvidence(job)
            },
            onWaClick = { job ->
                openWhatsApp(job)
            },
            onAddressMapsClick = { job ->
                openAddressMaps(job)
            },
            onCoordinateMapsClick = { job ->
                openCoordinateMaps(job)
            },
            hasAddressMap = { job ->
                extractTicketAddress(job).isNotBlank()
            },
            hasCoordinateMap = { job ->
                extractTicketCoordinate(job) != null
            },
            onShareClick = { job ->
                shareSingleJob(job)
            },
            onCopyClick = { job ->
                copySingleJob(job)
            },
            onSelectionChanged = { selectedCount ->
                updateBulkActionState(selectedCount)
            }
        )
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = this@MainActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    val lm = rv.layoutManager as LinearLayoutManager
                    // Prefetches when the last visible row is within three of the end. With 30
                    // items, row index 27 triggers page 2.
                    if (!isLoading && hasMore &&
                        lm.findLastVisibleItemPosition() >= this@MainActivity.adapter.itemCount - 3) {
                        // The page number advances before the request, because buildUrl reads it.
                        page++
                        loadJobs(reset = false)
                    }
                }
            })
        }
    }

    private fun setupSearch() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                currentSearch = s.toString().trim()
                loadJobs(reset = true)
            }
        })
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeColors(getColor(R.color.primary_orange))
        binding.swipeRefresh.setOnRefreshListener { loadJobs(reset = true) }
    }

    private fun setupActionButtons() {
        binding.cbSelectAll.isChecked = false
        binding.btnDelete.isEnabled = false

        binding.cbSelectAll.setOnCheckedChangeListener { _, isChecked ->
            if (suppressSelectAllChange) {
                return@setOnCheckedChangeListener
            }
            adapter.setAllSelected(isChecked)
        }

        binding.btnInputTiket.setOnClickListener {
            startActivityForResult(Intent(this, AddEditJobActivity::class.java), REQ_ADD)
        }
        binding.btnProject.setOnClickListener {
            startActivity(Intent(this, KelolaActivity::class.java))
        }
        binding.btnKelola.setOnClickListener {
            startActivity(Intent(this, KelolaActivity::class.java))
        }
        binding.btnInputKmz.setOnClickListener {
            startActivity(Intent(this, KmzUploadActivity::class.java))
        }
        // Shown only to admins. The same check also gates the input, project, kelola, editor and
        // add buttons below.
        binding.btnInputKmz.visibility = if (session.isAdmin) View.VISIBLE else View.GONE

        val isAdmin = session.isAdmin
        val canAssign = session.canAssign
        binding.btnInputTiket.visibility = if (isAdmin) View.VISIBLE else View.GONE
        binding.btnProject.visibility = if (isAdmin) View.VISIBLE else View.GONE
        binding.btnKelola.visibility = if (isAdmin) View.VISIBLE else View.GONE
        binding.btnEditor.visibility = if (isAdmin) View.VISIBLE else View.GONE
        binding.btnAssign.visibility = if (canAssign) View.VISIBLE else View.GONE
        binding.fabAdd.visibility = if (isAdmin) View.VISIBLE else View.GONE
        binding.btnLokasi.setOnClickListener {
            startActivity(Intent(this, TicketMapsActivity::class.java))
        }
        binding.btnEditor.setOnClickListener {
            startActivity(Intent(this, EditorActivity::class.java))
        }
        binding.btnQodp.setOnClickListener {
            startActivity(Intent(this, QodpActivity::class.java))
        }
        binding.btnMaterial.setOnClickListener {
            startActivity(Intent(this, MaterialActivity::class.java))
        }
        binding.btnAssign.setOnClickListener {
            // Checked again on click, not just through visibility.
            if (!session.canAssign) {
                android.widget.Toast.makeText(this, "Akses Anda tidak diizinkan untuk assign tiket", android.widget.Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            openAssignForSelection()
        }
        binding.btnDelete.setOnClickListener {
            deleteSelectedJobs()
        }
    }

    private fun selectTabByName(name: String) {
        val idx = tabs.indexOf(name)
        if (idx >= 0) {
            binding.tabLayout.getTabAt(idx)?.select()
        }
    }

    private fun openWhatsApp(job: Job) {
        val target = extractWhatsappFromJob(job)
        // Uri.encode keeps newlines and '&' in the ticket text from breaking the query string.
        val message = Uri.encode(job.data.ifBlank { "Tiket #${job.id}" })
        val url = if (target.isNotBlank()) {
            "https://wa.me/$target?text=$message"
        } else {
            "https://wa.me/?text=$message"
        }
        openExternalUrl(url)
    }

    private fun openCoordinateMaps(job: Job) {
        val coordinate = extractTicketCoordinate(job)
        if (coordinate == null) {
            android.widget.Toast.makeText(this, "Koordinat tiket tidak ditemukan", android.widget.Toast.LENGTH_SHORT).show()
            return
        }

        val (lat, lng) = coordinate
        // Coordinates are plain doubles, so they need no encoding in the query.
        openExternalUrl("https://www.google.com/maps?q=$lat,$lng")
    }

    private fun openAddressMaps(job: Job) {
        val address = extractTicketAddress(job)
        if (address.isBlank()) {
            android.widget.Toast.makeText(this, "Alamat tiket tidak ditemukan", android.widget.Toast.LENGTH_SHORT).show()
            return
        }

        val encodedAddress = Uri.encode(address)
        openExternalUrl("https://www.google.com/maps/search/?api=1&query=$encodedAddress")
    }

    private fun extractTicketCoordinate(job: Job): Pair<Double, Double>? {
        // A labeled value is looked for first, in data, then keterangan, then report.
        val fromData = extractFieldValue(job.data, listOf("TIKOR", "TITIK KOORDINAT", "KOORDINAT", "COORDINATE", "LATLONG", "LATLON"))
            .ifBlank { extractFieldValue(job.keterangan, listOf("TIKOR", "TITIK KOORDINAT", "KOORDINAT", "COORDINATE", "LATLONG", "LATLON")) }
            .ifBlank { extractFieldValue(job.report, listOf("TIKOR", "TITIK KOORDINAT", "KOORDINAT", "COORDINATE", "LATLONG", "LATLON")) }

        // If no labeled value parses, any coordinate-shaped text in data, keterangan or report is
        // tried, in that order.
        return extractCoordinate(fromData)
            ?: extractCoordinate(job.data)
            ?: extractCoordinate(job.keterangan)
            ?: extractCoordinate(job.report)
    }

    private fun extractTicketAddress(job: Job): String {
        val address = extractFieldValue(job.data, listOf("ALAMAT", "ADDRESS", "LOKASI"))
            .ifBlank { extractFieldValue(job.keterangan, listOf("ALAMAT", "ADDRESS", "LOKASI")) }
            .ifBlank { extractFieldValue(job.report, listOf("ALAMAT", "ADDRESS", "LOKASI")) }
            .ifBlank { job.keterangan }
            .ifBlank { job.data }

        return address.trim()
    }

    private fun openEvidence(job: Job) {
        val intent = Intent(this, EvidenceActivity::class.java)
        intent.putExtra("job_id", job.id)
        startActivityForResult(intent, REQ_EVIDENCE)
    }

    private fun openAssignForSelection() {
        val selectedIds = adapter.getSelectedIds()
        val intent = Intent(this, AssignActivity::class.java)
        if (selectedIds.isNotEmpty()) {
            // No extra is sent when nothing is selected, so AssignActivity receives no job_ids
            // key.
            intent.putIntegerArrayListExtra("job_ids", ArrayList(selectedIds))
        }
        startActivityForResult(intent, REQ_ASSIGN)
    }

    private fun deleteSelectedJobs() {
        val selectedIds = adapter.getSelectedIds()
        if (selectedIds.isEmpty()) {
            android.widget.Toast.makeText(this, "Pilih tiket dulu untuk dihapus", android.widget.Toast.LENGTH_SHORT).show()
            return
        }

        android.app.AlertDialog.Builder(this)
            .setTitle("Hapus Tiket")
            .setMessage("Hapus ${selectedIds.size} tiket yang dipilih?")
            .setPositiveButton("Hapus") { _, _ ->
                setBulkLoading(true)
                // Network work runs off the main thread. Every view update goes back through
                // runOnUiThread.
                Thread {
                    try {
                        val payload = JSONObject().apply {
                            put("action", "delete")
                            // Uses the ids captured when the dialog opened, not the selection at
                            // confirm time.
                            put("job_ids", JSONArray(selectedIds))
                        }
                        val res = ApiClient.post("${Constants.BASE_URL}delete_selected.php", payload.toString(), session.token)
                        val body = res.body?.string() ?: ""
                        // An empty body parses to null. The result.success read then throws, and
                        // the catch below reports it.
                        val result = Gson().fromJson(body, ApiResponse::class.java)
                        runOnUiThread {
                            setBulkLoading(false)
                            if (result.success) {
                                // The selection is cleared before reloading, so deleted ids do not
                                // stay selected.
                                adapter.clearSelection()
                                loadJobs(reset = true)
                                val message = result.message.ifBlank { "Tiket berhasil dihapus" }
                                android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()
                            } else {
                                android.widget.Toast.makeText(this, result.message, android.widget.Toast.LENGTH_LONG).show()
                            }
                        }
                    } catch (e: Exception) {
                        runOnUiThread {
                            setBulkLoading(false)
                            android.widget.Toast.makeText(this, "Error hapus: ${e.message}", android.widget.Toast.LENGTH_LONG).show()
                        }
                    }
                }.start()
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun shareSingleJob(job: Job) {
        val shareText = buildWebParityShareText(job)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "Tiket #${job.id}")
            putExtra(Intent.EXTRA_TEXT, shareText)
        }
        startActivity(Intent.createChooser(shareIntent, "Share tiket"))
    }

    private fun buildWebParityShareText(job: Job): String {
        // Locale.ROOT keeps uppercasing independent of the device locale. For example, "done"
        // becomes "DONE" even under a Turkish locale.
        val status = job.status.uppercase(Locale.ROOT)
        // Strips the trailing "mobile_api/", so the link becomes
        // ".../crm/joblist/lookup.php?cariid=<id>".
        val host = Constants.BASE_URL.removeSuffix("mobile_api/")
        val downloadUrl = "${host}lookup.php?cariid=${job.id}"

        return when (status) {
            "DONE" -> {
                val body = job.report.lineSequence().joinToString(separator = "\n") { line ->
                    line.replaceFirst(Regex("^\\?"), "")
                }.trimEnd()

                buildString {
                    append(body)
                    append("\n\n")
                    append("=====================\n\n")
                    append("Download PDF laporan :\n")
                    append(downloadUrl)
                    append("\n\n\n=====================\n")
                }
            }
            "PENDING", "CANCEL" -> buildString {
                append("\n=====================\n")
                append("REPROT $status\n\n")
                append("=====================\n\n")
                append(job.data)
                append("\n\n=====================\n")
                append("TEAM DAN NOTE\n")
                append("=====================\n\n")
                append(job.tim)
                append("\n\n=====================\n\n")
                append("Download PDF laporan :\n")
                append(downloadUrl)
                append("\n\n\n=====================")
            }
            else -> job.data.ifBlank { "Tiket #${job.id}" }
        }
    }

    private fun copySingleJob(job: Job) {
        val text = job.data.ifBlank { "Tiket #${job.id}" }
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Ticket #${job.id}", text))
        android.widget.Toast.makeText(this, "Tiket #${job.id} disalin", android.widget.Toast.LENGTH_SHORT).show()
    }

    private fun updateBulkActionState(selectedCount: Int) {
        suppressSelectAllChange = true
        // Checked only when every loaded row is selected. For example, 5 of 10 selected leaves it
        // unchecked, and 0 of 0 also leaves it unchecked.
        binding.cbSelectAll.isChecked = selectedCount > 0 && selectedCount == adapter.itemCount
        suppressSelectAllChange = false

        binding.btnDelete.isEnabled = selectedCount > 0
        binding.btnDelete.text = if (selectedCount > 0) "Hapus ($selectedCount)" else "Hapus"
    }

    private fun setBulkLoading(isLoading: Boolean) {
        // Also used after a delete finishes, so the button comes back only if rows are still
        // selected.
        binding.btnDelete.isEnabled = !isLoading && adapter.getSelectedIds().isNotEmpty()
        binding.btnAssign.isEnabled = !isLoading && session.canAssign
    }

    private fun openExternalUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            android.widget.Toast.makeText(this, "Tidak bisa membuka link: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    private fun extractCoordinate(text: String?): Pair<Double, Double>? {
        if (text.isNullOrBlank()) return null

        // Latitude needs 1–2 integer digits and at least four decimals, then a comma. "-6.2088,
        // 106.8456" gives (-6.2088, 106.8456), and "-6.2, 106.8" is not matched.
        val pattern = Regex("""(-?\d{1,2}\.\d{4,}),\s*(-?\d{1,3}\.\d{4,})""")
        val match = pattern.find(text) ?: return null
        val lat = match.groupValues.getOrNull(1)?.toDoubleOrNull() ?: return null
        val lng = match.groupValues.getOrNull(2)?.toDoubleOrNull() ?: return null
        // Out-of-range pairs are rejected instead of searching further in the text. For example,
        // "95.1234,10.1234" gives null.
        return if (lat in -90.0..90.0 && lng in -180.0..180.0) Pair(lat, lng) else null
    }

    private fun extractFieldValue(text: String?, labels: List<String>): String {
        if (text.isNullOrBlank()) return ""

        // Lines are trimmed first, so indented "  ALAMAT: x" still matches the ^ anchor.
        val lines = text.lines().map { it.trim() }.filter { it.isNotBlank() }
        // The loop is line-major: the first line carrying any label wins, whatever that label's
        // position in the list.
        lines.forEach { line ->
            labels.forEach { label ->
                val pattern = Regex(
                    "^${Regex.escape(label)}\\s*[:=-]\\s*(.+)$",
                    RegexOption.IGNORE_CASE
                )
                val match = pattern.find(line)
                if (match != null) {
                    // Returns on the first match, even if the value after the separator is only a
                    // space-trimmed fragment.
                    return match.groupValues.getOrNull(1)?.trim() ?: ""
                }
            }
        }

        return ""
    }

    private fun normalizeWhatsapp(raw: String?): String {
        if (raw.isNullOrBlank()) return ""

        // Only digits are kept. "+62 812-3456" becomes "628123456".
        val digits = raw.filter { it.isDigit() }
        if (digits.isBlank()) return ""

        return when {
            // The local trunk prefix is turned into country code 62. "08123456789" becomes
            // "628123456789" and "8123456789" becomes "628123456789". Other leading digits pass
            // through unchanged.
            digits.startsWith("0") -> "62" + digits.drop(1)
            digits.startsWith("8") -> "62$digits"
            else -> digits
        }
    }

    private fun findWhatsappInText(text: String?): String {
        if (text.isNullOrBlank()) return ""

        // Matches +62, 62 or 0, then 8, then 7–18 digits, spaces or hyphens, not touching other
        // digits. "0812-3456-7890" normalizes to "6281234567890".
        val pattern = Regex("""(?<!\d)(?:\+?62|0)8[0-9\s\-]{7,18}(?!\d)""")
        val candidate = pattern.find(text)?.value.orEmpty()
        return normalizeWhatsapp(candidate)
    }

    private fun extractWhatsappFromJob(job: Job): String {
        val labels = listOf("No Whatsapp", "No WhatsApp", "No WA", "NOWA", "WA", "Whatsapp", "WhatsApp")
        // Priority order is the nowa field, then labeled values, then free-text matches. The first
        // non-empty normalized result wins.
        val candidates = listOf(
            job.nowa,
            extractFieldValue(job.data, labels),
            extractFieldValue(job.keterangan, labels),
            extractFieldValue(job.report, labels),
            findWhatsappInText(job.data),
            findWhatsappInText(job.keterangan),
            findWhatsappInText(job.report)
        )

        candidates.forEach { candidate ->
            val normalized = normalizeWhatsapp(candidate)
            // A labeled value is only reduced to digits. Any digits in it are accepted as the
            // number.
            if (normalized.isNotBlank()) return normalized
        }

        return ""
    }

    private fun loadJobs(reset: Boolean) {
        // Only one request runs at a time. A call made while a load is in flight returns without
        // loading and is not queued.
        if (isLoading) return
        // A reset restarts paging and re-arms hasMore before the URL is built.
        if (reset) { page = 1; hasMore = true }
        isLoading = true
        if (reset) binding.swipeRefresh.isRefreshing = true

        val url = buildUrl()
        Thread {
            try {
                val res = com.obdatix.joblist.utils.ApiClient.get(url, session.token)
                val body = res.body?.string() ?: ""
                val type = object : TypeToken<ApiResponse<List<Job>>>() {}.type
                val result: ApiResponse<List<Job>> = Gson().fromJson(body, type)
                runOnUiThread {
                    isLoading = false
                    binding.swipeRefresh.isRefreshing = false
                    if (result.success) {
                        val jobs = result.data ?: emptyList<Job>()
                        if (reset) {
                            // On reset the selection is dropped, because the rows it referred to
                            // are replaced.
                            adapter.clearSelection()
                            adapter.setJobs(jobs)
                        } else {
                            adapter.addJobs(jobs)
                        }
                        // A full page of 30 means more may exist. A short page such as 12 stops
                        // further scroll loads. This must match limit=30 in buildUrl.
                        hasMore = jobs.size >= 30
                        // Uses the adapter total, so an empty later page keeps earlier rows
                        // visible.
                        binding.tvEmpty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                    } else {
                        android.widget.Toast.makeText(this, result.message, android.widget.Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    isLoading = false
                    binding.swipeRefresh.isRefreshing = false
                    android.widget.Toast.makeText(this, "Error: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    private fun buildUrl(): String {
        val sb = StringBuilder("${Constants.BASE_URL}jobs.php?action=list&limit=30&page=$page")
        when (currentStatus) {
            "TIKET SAYA" -> sb.append("&status=TIKETSAYA")
            "BARU" -> sb.append("&status=BARU")
            "DONE" -> sb.append("&status=DONE")
            else -> if (currentStatus.isNotEmpty()) sb.append("&status=$currentStatus")
        }
        // Search, project and team are URL-encoded because they can contain spaces or '&'.
        if (currentSearch.isNotEmpty()) sb.append("&search=${android.net.Uri.encode(currentSearch)}")
        if (filterProject.isNotEmpty()) sb.append("&project=${android.net.Uri.encode(filterProject)}")
        if (filterTipe.isNotEmpty()) sb.append("&tipe=$filterTipe")
        if (filterTim.isNotEmpty()) sb.append("&tim=${android.net.Uri.encode(filterTim)}")
        return sb.toString()
    }

    private fun showFilterDialog() {
        val projects = mutableListOf<String>()
        val teams = mutableListOf<String>()

        // Load projects and teams
        Thread {
            try {
                val pRes = com.obdatix.joblist.utils.ApiClient.get("${Constants.BASE_URL}projects.php", session.token)
                val tRes = com.obdatix.joblist.utils.ApiClient.get("${Constants.BASE_URL}teams.php", session.token)
                val pResult: ApiResponse<List<String>> = Gson().fromJson(pRes.body?.string(), object : TypeToken<ApiResponse<List<String>>>() {}.type)
                val tResult: ApiResponse<List<String>> = Gson().fromJson(tRes.body?.string(), object : TypeToken<ApiResponse<List<String>>>() {}.type)
                // Lists are filled on the worker thread and read only after the runOnUiThread post
                // below. If a fetch fails, the lists stay empty and the dialog shows only the
                // "Semua" entries.
                projects.addAll(pResult.data ?: emptyList<String>())
                teams.addAll(tResult.data ?: emptyList<String>())
            } catch (_: Exception) {}

            runOnUiThread {
                val dialogBinding = DialogFilterBinding.inflate(layoutInflater)

                // Setup spinners
                val projectItems = mutableListOf("Semua Project").also { it.addAll(projects) }
                val projAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, projectItems)
                dialogBinding.spinnerProject.adapter = projAdapter
                // Set current selection
                val projIdx = projectItems.indexOf(filterProject).coerceAtLeast(0)
                dialogBinding.spinnerProject.setSelection(projIdx)

                val tipeList = listOf("Semua Tipe") + Constants.TIPE_LIST
                dialogBinding.spinnerTipe.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, tipeList)
                dialogBinding.spinnerTipe.setSelection(tipeList.indexOf(filterTipe).coerceAtLeast(0))

                val timList = listOf("Semua Tim") + teams
                dialogBinding.spinnerTim.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, timList)
                dialogBinding.spinnerTim.setSelection(timList.indexOf(filterTim).coerceAtLeast(0))

                android.app.AlertDialog.Builder(this)
                    .setTitle("Filter")
                    .setView(dialogBinding.root)
                    .setPositiveButton("Terapkan") { _, _ ->
                        filterProject = if (dialogBinding.spinnerProject.selectedItemPosition == 0) "" else dialogBinding.spinnerProject.selectedItem.toString()
                        filterTipe = if (dialogBinding.spinnerTipe.selectedItemPosition == 0) "" else dialogBinding.spinnerTipe.selectedItem.toString()
                        filterTim = if (dialogBinding.spinnerTim.selectedItemPosition == 0) "" else dialogBinding.spinnerTim.selectedItem.toString()
                        loadJobs(reset = true)
                    }
                    .setNegativeButton("Batal", null)
                    .setNeutralButton("Reset") { _, _ ->
                        filterProject = ""; filterTipe = ""; filterTim = ""
                        loadJobs(reset = true)
                    }
                    .show()
            }
        }.start()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Shown to admins only. Selection also checks akses in onOptionsItemSelected.
        menu.findItem(R.id.action_dashboard)?.isVisible = session.isAdmin
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_dashboard -> {
                if (session.akses in listOf("FULL", "ADMIN", "CS")) {
                    startActivity(Intent(this, DashboardActivity::class.java))
                } else {
                    Toast.makeText(this, "Anda tidak punya akses ke dashboard", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.action_filter -> showFilterDialog()
            R.id.action_logout -> logout()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun logout() {
        android.app.AlertDialog.Builder(this)
            .setTitle("Logout").setMessage("Keluar dari aplikasi?")
            .setPositiveButton("Ya") { _, _ ->
                Thread {
                    // A failed logout request is ignored. The local session is cleared either way.
                    try { com.obdatix.joblist.utils.ApiClient.post("${Constants.BASE_URL}logout.php", "{}", session.token) } catch (_: Exception) {}
                    runOnUiThread {
                        // The session is cleared before LoginActivity starts. finish() removes
                        // this screen from the back stack.
                        session.clear()
                        startActivity(Intent(this, LoginActivity::class.java))
                        finish()
                    }
                }.start()
            }
            .setNegativeButton("Tidak", null).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK reloads from page 1 and drops the current selection.
        if (resultCode == RESULT_OK) loadJobs(reset = true)
    }
}
