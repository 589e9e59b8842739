/*
 * Shows the signed-in user's job tickets, fetched page by page from the server and narrowed by a
 * status tab, search text and a project/type/team filter dialog. Several events call loadJobs with
 * reset, which restarts at page one: a tab change, a search edit, a filter change,
 * pull-to-refresh, a successful delete and an OK result from a child screen. Scrolling near the
 * end of the list asks for the next page instead. Network calls run on plain threads and hand
 * their results back through runOnUiThread, and loadSeq lets only the newest load change the list.
 * The selection count reported by JobAdapter drives the select-all box and the delete button,
 * while the admin and assign flags from SessionManager decide which buttons and menu entries
 * appear.
 */
package com.obdatix.joblist

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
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

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var adapter: JobAdapter
    private lateinit var session: SessionManager

    /**
     * Tab labels in display order. A tab's position indexes this list, and buildUrl turns the
     * label into the status parameter.
     */
    private val tabs = listOf("TIKET SAYA", "PRIORITAS", "BARU", "PENDING", "CANCEL", "DONE")
    /**
     * Starts on the first tab's label, so the first load in onCreate matches the tab shown.
     */
    private var currentStatus = "TIKET SAYA"
    private var currentSearch = ""
    private var filterProject = ""
    private var filterTipe = ""
    private var filterTim = ""
    /**
     * One-based page index, paired with limit=PAGE_SIZE in buildUrl.
     */
    private var page = 1
    /**
     * Set when a load starts and cleared when the newest load answers. It blocks scroll-triggered
     * page loads but not resets.
     */
    private var isLoading = false
    /**
     * Turns false after a short page, which stops scroll loads until the next reset sets it true
     * again.
     */
    private var hasMore = true
    /**
     * Raised by each load. An answer whose captured number differs from the current one is
     * discarded. Example: typing two letters starts loads 1 and 2; if load 1 answers last, 1 != 2
     * and its jobs are dropped.
     */
    private var loadSeq = 0
    /**
     * True only while updateBulkActionState sets the select-all box itself, so that change does
     * not loop back into adapter.setAllSelected.
     */
    private var suppressSelectAllChange = false

    companion object {
        /**
         * Request codes passed to startActivityForResult. onActivityResult does not check which
         * one came back and reloads on any RESULT_OK.
         */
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

        // setupRecyclerView creates the lateinit adapter, which the select-all listener, the bulk
        // buttons and loadJobs all use, so it must run before any of them can fire.
        setupTabs()
        setupRecyclerView()
        setupSearch()
        setupSwipeRefresh()
        setupActionButtons()
        binding.fabAdd.setOnClickListener {
            startActivityForResult(Intent(this, AddEditJobActivity::class.java), REQ_ADD)
        }

        // First fetch of page one for the default tab, since no tab or search listener has fired
        // yet.
        loadJobs(reset = true)
    }

    private fun applyStatusBarInsetToToolbar() {
        val toolbar = binding.toolbar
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
            view.layoutParams = view.layoutParams

            insets
        }

        ViewCompat.requestApplyInsets(toolbar)
    }

    private fun setupTabs() {
        // Tabs are added before the listener is attached, so building them starts no load.
        tabs.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it)) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab position maps back into tabs. The reset load drops the loaded pages and
                // the selection.
                currentStatus = tabs[tab.position]
                loadJobs(reset = true)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Wires each adapter callback to a handler in this activity. hasAddressMap and
     * hasCoordinateMap are per-job checks that return true when extractTicketAddress is not blank
     * or extractTicketCoordinate is not null.
     */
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
                    // Asks for the next page when the last visible row is within three of the end.
                    // Example: with 30 rows and row 27 visible, 27 >= 30 - 3, so page goes from 1
                    // to 2. Page is raised before the call, and loadJobs lowers it again if that
                    // page fails.
                    if (!isLoading && hasMore &&
                        lm.findLastVisibleItemPosition() >= this@MainActivity.adapter.itemCount - 3) {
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
                // Trimmed, so spaces alone count as no search. Each edit starts a reset load, and
                // loadSeq drops the answers of earlier loads still in flight.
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

        // A user tap selects or clears every row in the adapter. Changes made by
        // updateBulkActionState are skipped through the suppress flag.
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
        binding.btnInputKmz.visibility = if (session.isAdmin) View.VISIBLE else View.GONE

        // The rights are read once at creation, and button visibility is fixed from them here.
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
            // Checks the assign right again inside the handler, in addition to hiding the button.
            if (!session.canAssign) {
                Toast.makeText(this, "Akses Anda tidak diizinkan untuk assign tiket", Toast.LENGTH_SHORT).show()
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

    private fun openEvidence(job: Job) {
        val intent = Intent(this, EvidenceActivity::class.java)
        intent.putExtra("job_id", job.id)
        startActivityForResult(intent, REQ_EVIDENCE)
    }

    private fun openAssignForSelection() {
        // An empty selection still opens AssignActivity, just without the job_ids extra.
        val selectedIds = adapter.getSelectedIds()
        val intent = Intent(this, AssignActivity::class.java)
        if (selectedIds.isNotEmpty()) {
            intent.putIntegerArrayListExtra("job_ids", ArrayList(selectedIds))
        }
        startActivityForResult(intent, REQ_ASSIGN)
    }

    private fun deleteSelectedJobs() {
        val selectedIds = adapter.getSelectedIds()
        if (selectedIds.isEmpty()) {
            Toast.makeText(this, "Pilih tiket dulu untuk dihapus", Toast.LENGTH_SHORT).show()
            return
        }

        // Nothing is sent until the user confirms. The message shows the number of tickets
        // selected.
        AlertDialog.Builder(this)
            .setTitle("Hapus Tiket")
            .setMessage("Hapus ${selectedIds.size} tiket yang dipilih?")
            .setPositiveButton("Hapus") { _, _ ->
                setBulkLoading(true)
                // The request runs on a worker thread, and every view change goes back through
                // runOnUiThread.
                Thread {
                    try {
                        val payload = JSONObject().apply {
                            put("action", "delete")
                            put("job_ids", JSONArray(selectedIds))
                        }
                        val res = ApiClient.post("${Constants.BASE_URL}delete_selected.php", payload.toString(), session.token)
                        val body = res.body?.string() ?: ""
                        // An empty body parses to null, which is thrown here so the catch below
                        // reports it.
                        val result = Gson().fromJson(body, ApiResponse::class.java) ?: throw IllegalStateException("Respon server kosong")
                        runOnUiThread {
                            setBulkLoading(false)
                            // On success, clears the selection and reloads page one so deleted
                            // tickets disappear. A blank server message falls back to a default
                            // text.
                            if (result.success) {
                                adapter.clearSelection()
                                loadJobs(reset = true)
                                val message = result.message.ifBlank { "Tiket berhasil dihapus" }
                                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                            } else {
                                // A refused delete keeps the selection, so the user can try again.
                                Toast.makeText(this, result.message, Toast.LENGTH_LONG).show()
                            }
                        }
                    } catch (e: Exception) {
                        runOnUiThread {
                            setBulkLoading(false)
                            Toast.makeText(this, "Error hapus: ${e.message}", Toast.LENGTH_LONG).show()
                        }
                    }
                }.start()
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun updateBulkActionState(selectedCount: Int) {
        suppressSelectAllChange = true
        // Checked only when every row is selected. Example: 30 of 30 checks it, 29 of 30 unchecks
        // it, and 0 of 0 stays unchecked because of the > 0 test.
        binding.cbSelectAll.isChecked = selectedCount > 0 && selectedCount == adapter.itemCount
        suppressSelectAllChange = false

        // The label carries the count, such as "Hapus (3)" for three rows.
        binding.btnDelete.isEnabled = selectedCount > 0
        binding.btnDelete.text = if (selectedCount > 0) "Hapus ($selectedCount)" else "Hapus"
    }

    private fun setBulkLoading(loading: Boolean) {
        // While a request runs, both buttons are off. Afterwards, delete comes back only if rows
        // are still selected, and assign only with the assign right.
        binding.btnDelete.isEnabled = !loading && adapter.getSelectedIds().isNotEmpty()
        binding.btnAssign.isEnabled = !loading && session.canAssign
    }

    private fun loadJobs(reset: Boolean) {
        // Only one next-page load runs at a time. A reset (tab, search, filter, delete) is never
        // dropped: it starts over, and the answer of a load still in flight is then ignored.
        if (isLoading && !reset) return
        if (reset) { page = 1; hasMore = true }
        isLoading = true
        // Each thread keeps its own number so its answer can be matched against loadSeq later.
        val seq = ++loadSeq
        // Only resets show the refresh spinner; next-page loads run without it.
        if (reset) binding.swipeRefresh.isRefreshing = true

        val url = buildUrl()
        Thread {
            try {
                val res = ApiClient.get(url, session.token)
                val body = res.body?.string() ?: ""
                val type = object : TypeToken<ApiResponse<List<Job>>>() {}.type
                val result: ApiResponse<List<Job>> = Gson().fromJson(body, type)
                runOnUiThread {
                    // A stale answer changes nothing, and isLoading stays with the newer load.
                    if (seq != loadSeq) return@runOnUiThread
                    isLoading = false
                    binding.swipeRefresh.isRefreshing = false
                    if (result.success) {
                        val jobs = result.data ?: emptyList<Job>()
                        if (reset) {
                            // A reset replaces the whole list and drops the selection.
                            adapter.clearSelection()
                            adapter.setJobs(jobs)
                        } else {
                            // A next-page load appends its jobs after the rows already shown.
                            adapter.addJobs(jobs)
                        }
                        // A full page of 30 means more may exist. A short page such as 12 stops
                        // further scroll loads.
                        hasMore = jobs.size >= Constants.PAGE_SIZE
                        // The empty text shows only when the adapter holds no rows after the
                        // update.
                        binding.tvEmpty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                    } else {
                        // When the server refuses, the current list and hasMore stay as they were.
                        Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    if (seq != loadSeq) return@runOnUiThread
                    isLoading = false
                    binding.swipeRefresh.isRefreshing = false
                    // A failed next page is asked for again on the next scroll.
                    if (!reset) page--
                    Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    private fun buildUrl(): String {
        // page and PAGE_SIZE come from state. Example: page 2 requests
        // jobs.php?action=list&limit=PAGE_SIZE&page=2, followed by the filters below.
        val sb = StringBuilder("${Constants.BASE_URL}jobs.php?action=list&limit=${Constants.PAGE_SIZE}&page=$page")
        // "TIKET SAYA" is sent as TIKETSAYA. Every other tab sends its label, so PENDING becomes
        // &status=PENDING.
        when (currentStatus) {
            "TIKET SAYA" -> sb.append("&status=TIKETSAYA")
            "BARU" -> sb.append("&status=BARU")
            "DONE" -> sb.append("&status=DONE")
            else -> if (currentStatus.isNotEmpty()) sb.append("&status=$currentStatus")
        }
        // Search, project and team are URI-encoded so that spaces or & in them keep the query
        // intact.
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
            // Both lists load on one worker. Any failure is swallowed and leaves the lists partly
            // or fully empty, and the dialog still opens with only the "Semua" entries plus the
            // current filters.
            try {
                val pRes = ApiClient.get("${Constants.BASE_URL}projects.php", session.token)
                val tRes = ApiClient.get("${Constants.BASE_URL}teams.php", session.token)
                val pResult: ApiResponse<List<String>> = Gson().fromJson(pRes.body?.string(), object : TypeToken<ApiResponse<List<String>>>() {}.type)
                val tResult: ApiResponse<List<String>> = Gson().fromJson(tRes.body?.string(), object : TypeToken<ApiResponse<List<String>>>() {}.type)
                projects.addAll(pResult.data ?: emptyList<String>())
                teams.addAll(tResult.data ?: emptyList<String>())
            } catch (_: Exception) {}

            runOnUiThread {
                val dialogBinding = DialogFilterBinding.inflate(layoutInflater)

                // Setup spinners
                // A filter in force stays on offer even if its list failed to load, so Terapkan keeps it.
                if (filterProject.isNotEmpty() && filterProject !in projects) projects.add(filterProject)
                if (filterTim.isNotEmpty() && filterTim !in teams) teams.add(filterTim)
                // Index 0 in each spinner is the "Semua" entry, which means no filter.
                val projectItems = mutableListOf("Semua Project").also { it.addAll(projects) }
                dialogBinding.spinnerProject.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, projectItems)
                // Set current selection
                dialogBinding.spinnerProject.setSelection(projectItems.indexOf(filterProject).coerceAtLeast(0))

                val tipeList = listOf("Semua Tipe") + Constants.TIPE_LIST
                dialogBinding.spinnerTipe.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, tipeList)
                dialogBinding.spinnerTipe.setSelection(tipeList.indexOf(filterTipe).coerceAtLeast(0))

                val timList = listOf("Semua Tim") + teams
                dialogBinding.spinnerTim.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, timList)
                dialogBinding.spinnerTim.setSelection(timList.indexOf(filterTim).coerceAtLeast(0))

                AlertDialog.Builder(this)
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
        // Hidden for non-admins. onOptionsItemSelected checks the admin flag again before opening
        // the dashboard.
        menu.findItem(R.id.action_dashboard)?.isVisible = session.isAdmin
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_dashboard -> {
                if (session.isAdmin) {
                    startActivity(Intent(this, DashboardActivity::class.java))
                } else {
                    Toast.makeText(this, "Anda tidak punya akses ke dashboard", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.action_filter -> showFilterDialog()
            R.id.action_logout -> logout()
            else -> return super.onOptionsItemSelected(item)
        }
        // Items handled above return true, and unknown items go to the superclass.
        return true
    }

    private fun logout() {
        AlertDialog.Builder(this)
            .setTitle("Logout").setMessage("Keluar dari aplikasi?")
            .setPositiveButton("Ya") { _, _ ->
                Thread {
                    // A failed logout call is ignored, so the local session is cleared either way.
                    try { ApiClient.post("${Constants.BASE_URL}logout.php", "{}", session.token) } catch (_: Exception) {}
                    runOnUiThread {
                        session.clear()
                        startActivity(Intent(this, LoginActivity::class.java))
                        // finish closes this list after the login screen starts.
                        finish()
                    }
                }.start()
            }
            .setNegativeButton("Tidak", null).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any child screen returning OK reloads page one, whatever its request code. Other results
        // leave the list untouched.
        if (resultCode == RESULT_OK) loadJobs(reset = true)
    }
}
