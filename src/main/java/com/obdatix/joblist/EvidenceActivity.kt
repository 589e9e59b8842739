/*
 * Lets a technician fill in one ticket's evidence. onCreate wires the form, then loadTicket
 * fetches the ticket, its project's settings, the team list, the user's material stock and, for
 * provisioning projects, the server list, all on one background thread before showTicket fills the
 * screen. The project JsonObject turns the optional parts on through flag(): signature, material
 * control, inline provisioning and dismantle. Stock quantities and return rows live in stockItems
 * and returnItems and are posted with the ticket fields, status and signature to evidence.php by
 * saveEvidenceNative. Provisioning and dismantle post to provisioning.php on their own threads and
 * report back through the companion functions. updateActionButtonsState recomputes every button
 * after each change.
 */
package com.obdatix.joblist

import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obdatix.joblist.databinding.ActivityEvidenceBinding
import com.obdatix.joblist.model.ApiResponse
import com.obdatix.joblist.model.Job
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.Constants
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.WindowInsetsHelper
import com.obdatix.joblist.utils.text
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The ticket work screen: ticket fields, material used and returned, customer signature, inline provisioning and
 * dismantle, saved in one evidence.php request.
 */
class EvidenceActivity : AppCompatActivity() {

    /**
     * An entry in the searchable dropdowns. Header entries have isHeader true and an empty value;
     * searchableText holds extra words to match on.
     */
    data class SearchableDropdownItem(
        val label: String,
        val value: String,
        val groupLabel: String = "",
        val searchableText: String = "",
        val isHeader: Boolean = false
    ) {
        /**
         * Returns the label, which is the text ArrayAdapter's default rendering uses for an item.
         */
        override fun toString(): String = label
    }

    /**
     * id comes from toIntOrNull with a fallback of 0, so a missing or non-numeric id gives the
     * composite value. Example: id 7 gives "7", while id 0 with X, Y and Z gives "X|Y|Z".
     */
    data class ProvisioningServerItem(val id: Int, val pemilik: String, val brand: String, val area: String) {
        /** The dropdown value: the id, or "pemilik|brand|area" for a server without a positive id. */
        val value: String get() = if (id > 0) id.toString() else listOf(pemilik, brand, area).joinToString("|")
    }

    /**
     * qtyToUse keeps the raw text typed for this item. renderStockRows seeds each quantity field
     * from it, so the amount survives re-filtering. Readers parse it with a comma read as a
     * decimal point.
     */
    data class StockMaterialItem(
        val id: Int,
        val kategori: String,
        val nama: String,
        val serial: String,
        val satuan: String,
        val jumlah: Double,
        var qtyToUse: String = ""
    )

    /**
     * Its fields are vars because one draft instance, returnDraft, is edited in place by the
     * return-form text watchers. Added rows are copies of it.
     */
    data class ReturnMaterialItem(
        var kategori: String = "",
        var nama: String = "",
        var serial: String = "",
        var jumlah: Double = 0.0,
        var satuan: String = "",
        var keterangan: String = ""
    )

    /**
     * Carries the confirmed snapshot into sendProvisioning, so the request uses the fields as the
     * user saw them in the dialog.
     */
    data class ProvisioningSummary(val title: String, val lines: List<String>, val snapshot: ProvisioningFormSnapshot)

    /**
     * Holds form key to value pairs. These become the provisioning request body.
     */
    data class ProvisioningFormSnapshot(val fields: Map<String, String>)

    /**
     * Shows renderedItems instead of ArrayAdapter's own list, which stays empty because nothing is
     * passed to super. That is why count, item, enabled state and view are all overridden.
     */
    class SearchableDropdownAdapter(
        private val activity: EvidenceActivity,
        val sourceItems: List<SearchableDropdownItem>
    ) : ArrayAdapter<SearchableDropdownItem>(activity, R.layout.item_dropdown_location), Filterable {
        val renderedItems = mutableListOf<SearchableDropdownItem>()

        init {
            // Starts with every source item shown under its group headers.
            renderedItems.addAll(withHeaders(sourceItems))
        }

        /**
         * groupBy keeps groups in first-seen order, and items keep their order within a group.
         * Items with groups A, B, A become header A, item 1, item 3, header B, item 2. A blank
         * group gets no header.
         */
        fun withHeaders(items: List<SearchableDropdownItem>): List<SearchableDropdownItem> {
            val out = mutableListOf<SearchableDropdownItem>()
            items.groupBy { it.groupLabel }.forEach { (group, groupItems) ->
                if (group.isNotBlank()) out += SearchableDropdownItem(group, "", group, "", isHeader = true)
                out += groupItems
            }
            return out
        }

        override fun getCount(): Int = renderedItems.size
        override fun getItem(position: Int): SearchableDropdownItem = renderedItems[position]
        /**
         * Header rows cannot be picked. pickedItem only ever sees real entries.
         */
        override fun isEnabled(position: Int): Boolean = !renderedItems[position].isHeader
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses a recycled TextView. Otherwise it lets ArrayAdapter inflate the row layout,
            // then overwrites the text and weight.
            val view = (convertView as? TextView) ?: super.getView(position, null, parent) as TextView
            view.text = renderedItems[position].label
            view.setTypeface(null, if (renderedItems[position].isHeader) Typeface.BOLD else Typeface.NORMAL)
            return view
        }
        /**
         * A fresh filter is built on every call, and it is handed this adapter and the activity.
         */
        override fun getFilter(): Filter = EvidenceActivitySearchableDropdownFilter(activity, this)
    }

    /**
     * Left non-private because the companion callbacks and helper handlers reach views through an
     * activity reference.
     */
    lateinit var binding: ActivityEvidenceBinding
    private lateinit var session: SessionManager
    /**
     * Stays at -1 when the intent has no job_id; onCreate finishes on any value of 0 or less.
     */
    private var jobId = -1
    /**
     * Stays null until loadTicket succeeds. While it is null the save, provisioning and dismantle
     * buttons are disabled, and the header buttons do nothing.
     */
    private var job: Job? = null
    /**
     * The matching project's settings from kelola.php. It is an empty object before loading or
     * when no project matches, so every flag reads as off and the report template is empty.
     */
    private var project = JsonObject()
    /**
     * Written only by setLoading. While true, save and provisioning submit are disabled.
     */
    private var busy = false
    private val stockItems = mutableListOf<StockMaterialItem>()
    private val returnItems = mutableListOf<ReturnMaterialItem>()
    /**
     * The return-material form being typed. It is copied into returnItems on add, so later edits
     * never change added rows.
     */
    private val returnDraft = ReturnMaterialItem()
    /**
     * The hint's original text, captured before any change. This lets the missing-material note be
     * appended and removed again.
     */
    private var stockHint: CharSequence = ""
    val provisioningServers = mutableListOf<ProvisioningServerItem>()
    var selectedProvisionServer: ProvisioningServerItem? = null
    /**
     * These selections are written by the picking handlers and read by provisioningSnapshot. An
     * empty value fails the required-field check there.
     */
    var selectedProvisionServerValue = ""
    var selectedProvisionPackageValue = ""
    var selectedProvisionOdpValue = ""
    /**
     * Maps each stock category to a unit. putIfAbsent keeps the first unit seen: stock rows
     * Kabel/m then Kabel/roll give Kabel to m.
     */
    val materialCategoryToUnit = mutableMapOf<String, String>()
    /**
     * Swapped at runtime. loadPackagesAndOdps installs the selecting handlers once lists arrive,
     * and resetProvisionPackageAndOdpSelections puts the reset handlers back.
     */
    private var onPackagePicked: (SearchableDropdownItem) -> Unit = ResetProvisionPackageItemHandler
    private var onOdpPicked: (SearchableDropdownItem) -> Unit = ResetProvisionOdpItemHandler
    /**
     * The open provisioning summary dialog. onSubmitProvisioning does nothing when this is null.
     */
    private var provisioningDialog: AlertDialog? = null
    /**
     * Empty until provisioning returns a customer_id. Once set, it disables the provisioning
     * submit button for the rest of this screen.
     */
    private var provisionedNoInet = ""
    /**
     * releasing is true while release requests run, and released is true once all of them
     * succeeded. Either one disables the dismantle button.
     */
    private var releasing = false
    private var released = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEvidenceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        session = SessionManager(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Evidence Tiket"
        WindowInsetsHelper.apply(binding.root, binding.toolbar)

        // The ticket id from the caller's intent. Anything of 0 or less ends the screen at once.
        jobId = intent.getIntExtra("job_id", -1)
        if (jobId <= 0) {
            Toast.makeText(this, "ID tiket tidak valid", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // The material input section is never shown here. Materials are entered through the stock
        // table quantities instead.
        binding.layoutMaterialInputSection.visibility = View.GONE
        // Read before anything alters the hint, so stockHint is the layout's own text.
        stockHint = binding.tvStockTableHint.text
        binding.spinnerStatusEvidence.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Constants.STATUS_LIST)
        // These buttons act only after the ticket has loaded. Before that, job is null and the
        // click is ignored.
        binding.btnEvidenceWa.setOnClickListener { job?.let { openWhatsApp(it) } }
        binding.btnEvidenceMapsAddress.setOnClickListener { job?.let { openAddressMaps(it) } }
        binding.btnEvidenceMapsCoordinate.setOnClickListener { job?.let { openCoordinateMaps(it) } }
        binding.btnEvidenceShare.setOnClickListener { job?.let { shareSingleJob(it) } }
        binding.btnEvidenceCopy.setOnClickListener { job?.let { copySingleJob(it) } }
        // Every keystroke in the filter rebuilds the whole stock table.
        binding.etStockMaterialFilter.addTextChangedListener(SimpleAfterTextChangedWatcher { renderStockRows() })

        // Each return field gets its own handler bound to returnDraft and this activity.
        binding.etReturnCategory.addTextChangedListener(SimpleAfterTextChangedWatcher(ReturnMaterialCategoryHandler(returnDraft, this, binding.etReturnUnit)))
        binding.etReturnMaterialName.addTextChangedListener(SimpleAfterTextChangedWatcher(ReturnMaterialNameSetter(returnDraft, this)))
        binding.etReturnSerial.addTextChangedListener(SimpleAfterTextChangedWatcher(ReturnMaterialSerialSetter(returnDraft, this)))
        binding.etReturnUnit.addTextChangedListener(SimpleAfterTextChangedWatcher(ReturnMaterialUnitSetter(returnDraft, this)))
        binding.etReturnRemark.addTextChangedListener(SimpleAfterTextChangedWatcher(ReturnMaterialNoteSetter(returnDraft, this)))
        binding.etReturnQty.addTextChangedListener(ReturnMaterialQuantityWatcher(returnDraft, this))
        binding.btnAddReturnMaterial.setOnClickListener { addReturnMaterial() }

        val serverPicked = ProvisionServerSelectionHandler(this)
        // The clicked row is resolved from the field's current adapter, and a null result means
        // nothing happens. The package and ODP listeners read onPackagePicked and onOdpPicked at
        // click time, so swapping those properties takes effect immediately.
        binding.etProvisionServerInline.setOnItemClickListener { _, _, position, _ -> pickedItem(binding.etProvisionServerInline, position)?.let(serverPicked) }
        binding.etProvisionPackageInline.setOnItemClickListener { _, _, position, _ -> pickedItem(binding.etProvisionPackageInline, position)?.let(onPackagePicked) }
        binding.etProvisionOdpInline.setOnItemClickListener { _, _, position, _ -> pickedItem(binding.etProvisionOdpInline, position)?.let(onOdpPicked) }
        // Opens the confirmation dialog; the request is sent only from that dialog's Proses
        // button.
        binding.btnProvisioningSubmit.setOnClickListener { showProvisioningSummary() }

        binding.btnClearSignature.setOnClickListener { binding.signaturePad.clear() }
        binding.btnProcessDismantle.setOnClickListener { confirmDismantle() }
        binding.btnSaveEvidence.setOnClickListener { saveEvidenceNative() }
        // Runs last so every listener is in place before data arrives.
        loadTicket()
    }

    private fun loadTicket() {
        setLoading(true)
        Thread {
            try {
                val res = ApiClient.get("${Constants.BASE_URL}jobs.php?action=detail&id=$jobId", session.token)
                // Gson decodes through the ApiResponseJobTypeToken type so that data is typed as
                // Job. On failure the message is shown and the screen closes.
                val result: ApiResponse<Job> = Gson().fromJson(res.body?.string() ?: "", ApiResponseJobTypeToken().type)
                val loaded = result.data
                if (!result.success || loaded == null) {
                    runOnUiThread {
                        setLoading(false)
                        Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                    return@Thread
                }
                // Picks the project whose "project" field, or "nama_project" when that is blank,
                // equals the ticket's project. No match leaves an empty object.
                val projectJson = getJson("kelola.php?action=list").list("data").map { it.asJsonObject }
                    .firstOrNull { it.text("project").ifBlank { it.text("nama_project") } == loaded.project } ?: JsonObject()
                val teams = getJson("teams.php").list("data").map { it.asString }
                // Reads the items array inside the data object. An id is parsed as a double and
                // then truncated, so "12" and "12.0" both give 12 and non-numeric text gives 0. A
                // non-numeric jumlah gives 0.0.
                val stock = (getJson("material_usage.php?action=my_materials").get("data") as? JsonObject)?.list("items").orEmpty()
                    .map { it.asJsonObject }
                    .map { StockMaterialItem(it.text("id").toDoubleOrNull()?.toInt() ?: 0, it.text("kategori"), it.text("nama_material"), it.text("serial_number"), it.text("satuan"), it.text("jumlah").toDoubleOrNull() ?: 0.0) }
                // Provisioning needs both the project flag "1" and tipe INSTALLASI. The server
                // list is fetched only in that case.
                val provisioning = projectJson.text("provisioning_enabled") == "1" && loaded.tipe == "INSTALLASI"
                val servers = if (!provisioning) emptyList() else getJson("provisioning.php?action=servers").list("data").map { it.asJsonObject }
                    .map { ProvisioningServerItem(it.text("id").toIntOrNull() ?: 0, it.text("pemilik"), it.text("brand"), it.text("area")) }
                // Results are assigned on the UI thread before showTicket reads them. If any
                // request throws, the catch below shows a toast but leaves job null, so the
                // actions stay disabled.
                runOnUiThread {
                    setLoading(false)
                    project = projectJson
                    stockItems.addAll(stock)
                    provisioningServers.addAll(servers)
                    showTicket(loaded, teams, provisioning)
                }
            } catch (e: Exception) {
                runOnUiThread {
                    setLoading(false)
                    Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    private fun showTicket(job: Job, teams: List<String>, provisioning: Boolean) {
        this.job = job
        // An open ticket is displayed and preselected as STATUS_BARU.
        val status = if (job.status == Constants.STATUS_OPEN) Constants.STATUS_BARU else job.status
        binding.tvEvidenceTicketId.text = "#${job.id}"
        binding.tvEvidenceProject.text = "Project: ${job.project.ifBlank { "-" }}"
        binding.tvEvidenceTim.text = "Tim: ${job.tim.ifBlank { "-" }}"
        binding.tvEvidenceTipe.text = "Tipe: ${job.tipe.ifBlank { "-" }}"
        binding.tvEvidenceStatusLabel.text = "Status: ${status.ifBlank { "-" }}"
        // A status that is not in STATUS_LIST has index -1, which is raised to 0, so the first
        // status is selected.
        binding.spinnerStatusEvidence.setSelection(Constants.STATUS_LIST.indexOf(status).coerceAtLeast(0))
        binding.etEvidenceData.setText(job.data)
        binding.etEvidenceNowa.setText(job.nowa)
        binding.etEvidenceKeterangan.setText(job.keterangan)
        // A blank report is filled from the project's per-tipe template.
        binding.etEvidenceReport.setText(job.report.ifBlank { reportTemplate(job) })
        // Passing false sets the text without starting a filter, before the adapter exists.
        binding.etEvidenceTeam.setText(job.tim, false)
        binding.etEvidenceTeam.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, teams))
        // Each shortcut button is shown only when its value can be taken from the ticket.
        binding.btnEvidenceWa.visibility = if (extractWhatsappFromJob(job).isNotBlank()) View.VISIBLE else View.GONE
        binding.btnEvidenceMapsAddress.visibility = if (extractTicketAddress(job).isNotBlank()) View.VISIBLE else View.GONE
        binding.btnEvidenceMapsCoordinate.visibility = if (extractTicketCoordinate(job) != null) View.VISIBLE else View.GONE
        binding.layoutSignatureSection.visibility = if (flag("customer_signature_enabled")) View.VISIBLE else View.GONE

        // Derived once from the loaded stock; the return category and unit pickers offer these
        // values.
        stockItems.filter { it.kategori.isNotBlank() }.forEach { materialCategoryToUnit.putIfAbsent(it.kategori, it.satuan) }
        binding.etReturnCategory.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, materialCategoryToUnit.keys.toList()))
        binding.etReturnUnit.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, materialCategoryToUnit.values.distinct()))
        renderStockRows()

        if (provisioning) {
            binding.layoutProvisioningInline.visibility = View.VISIBLE
            // Lists each server as "pemilik - area" under a brand header. It is searchable by
            // pemilik, brand and area, and its value is the server's value property.
            binding.etProvisionServerInline.setAdapter(SearchableDropdownAdapter(this, provisioningServers.map { s ->
                SearchableDropdownItem("${s.pemilik} - ${s.area}", s.value, s.brand, "${s.pemilik} ${s.brand} ${s.area}")
            }))
            // Prefills customer fields from labelled values in the ticket data, trying each label
            // in the listed order.
            binding.etProvisionNameInline.setText(extractFieldValue(job.data, listOf("NAMA")))
            binding.etProvisionWaInline.setText(extractWhatsappFromJob(job))
            binding.etProvisionAddressInline.setText(extractFieldValue(job.data, listOf("ALAMAT", "ADDRESS", "LOKASI")))
            binding.etProvisionCoordinateInline.setText(extractFieldValue(job.data, listOf("TIKOR", "TITIK KOORDINAT", "KOORDINAT")))
        }
        // Dismantle needs both the project flag and tipe DISMANTLE.
        binding.layoutBtnDismantle.visibility =
            if (flag("hapus_billing_dismantle") && job.tipe == "DISMANTLE") View.VISIBLE else View.GONE
        updateActionButtonsState()
    }

    /**
     * Takes the project's format for this tipe and fills {tipe}, {nama_project}, today's date as
     * yyyy-MM-dd in {tanggal}, the user's name and the ticket data. If the tipe has no format, the
     * result is an empty string.
     */
    private fun reportTemplate(job: Job): String =
        ((project.get("report_format_per_tipe") as? JsonObject)?.text(job.tipe) ?: "")
            .replace("{tipe}", job.tipe)
            .replace("{nama_project}", job.project)
            .replace("{tanggal}", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()))
            .replace("{nama}", session.nama)
            .replace("{data}", job.data)

    /**
     * Matching is a trimmed, lowercase substring test over "nama kategori serial". A blank query
     * shows every item.
     */
    private fun renderStockRows() {
        val query = normalizeDropdownKey(binding.etStockMaterialFilter.text?.toString().orEmpty())
        val rows = stockItems.filter { query.isBlank() || normalizeDropdownKey("${it.nama} ${it.kategori} ${it.serial}").contains(query) }
        binding.layoutInlineMaterialList.removeAllViews()
        rows.forEach { item ->
            val qty = EditText(this).apply {
                setText(item.qtyToUse)
                hint = "0"
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                gravity = Gravity.CENTER
                textSize = 12f
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                setBackgroundResource(R.drawable.bg_stock_table_body_cell)
            }
            qty.addTextChangedListener(StockQtyTextWatcher(item, this, qty))
            // Line breaks inside a serial list are shown as commas.
            val serial = if (item.serial.isBlank()) "" else "\nSN: ${item.serial.replace("\n", ", ")}"
            binding.layoutInlineMaterialList.addView(LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                addView(cell("${item.nama}\n${item.kategori}$serial", LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f)))
                addView(cell("${formatQty(item.jumlah)} ${item.satuan}", LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f), Gravity.CENTER))
                addView(qty)
            })
        }
        // The empty note appears when the filter matches nothing, not only when there is no stock.
        binding.tvNoInlineMaterial.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun addReturnMaterial() {
        // Adds a copy, then clears every form field. The add button is enabled only when category,
        // name and a positive quantity are set.
        returnItems += returnDraft.copy()
        listOf(binding.etReturnCategory, binding.etReturnMaterialName, binding.etReturnSerial, binding.etReturnQty, binding.etReturnUnit, binding.etReturnRemark)
            .forEach { it.setText("") }
        renderReturnRows()
    }

    private fun renderReturnRows() {
        binding.layoutReturnMaterialList.removeAllViews()
        // A header row is drawn only when there is at least one return.
        if (returnItems.isNotEmpty()) binding.layoutReturnMaterialList.addView(returnRow(listOf("Kategori", "Nama", "Serial", "Jumlah", "Keterangan"), null))
        returnItems.forEach { item ->
            binding.layoutReturnMaterialList.addView(returnRow(
                listOf(item.kategori, item.nama, item.serial.ifBlank { "-" }, "${formatQty(item.jumlah)} ${item.satuan}", item.keterangan.ifBlank { "-" }), item
            ))
        }
        binding.tvNoReturnMaterial.visibility = if (returnItems.isEmpty()) View.VISIBLE else View.GONE
        updateActionButtonsState()
    }

    /**
     * A null item marks the header row: bold text on the header background, with no delete button.
     */
    private fun returnRow(values: List<String>, item: ReturnMaterialItem?) = LinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL
        values.forEach { value ->
            addView(cell(value, LinearLayout.LayoutParams(dp(110), ViewGroup.LayoutParams.MATCH_PARENT)).apply {
                if (item == null) {
                    setTypeface(typeface, Typeface.BOLD)
                    setBackgroundResource(R.drawable.bg_stock_table_header_cell)
                }
            })
        }
        if (item != null) addView(Button(this@EvidenceActivity).apply {
            text = "Hapus"
            textSize = 12f
            setOnClickListener {
                // Removes by data-class equality, so with identical rows the first equal one goes.
                returnItems.remove(item)
                renderReturnRows()
            }
        })
    }

    /**
     * Every cell is vertically centred on top of the given horizontal gravity, with 8dp padding
     * and a 40dp minimum height.
     */
    private fun cell(text: String, params: LinearLayout.LayoutParams, gravity: Int = Gravity.START) = TextView(this).apply {
        this.text = text
        setTextColor(Color.parseColor("#212529"))
        textSize = 12f
        this.gravity = gravity or Gravity.CENTER_VERTICAL
        setPadding(dp(8), dp(8), dp(8), dp(8))
        minHeight = dp(40)
        layoutParams = params
        setBackgroundResource(R.drawable.bg_stock_table_body_cell)
    }

    /** Each non-empty group of the tipe's required categories needs one of them used. */
    private fun missingMaterialGroups(): List<String> {
        // Returns nothing unless material_control is on and the project lists requirements for
        // this tipe.
        val required = (project.get("material_required_per_tipe") as? JsonObject)?.get(job?.tipe.orEmpty()) as? JsonObject
        if (!flag("material_control") || required == null) return emptyList()
        // Categories counted as used are those with a typed quantity above zero, with a comma read
        // as a decimal point: "1,5" counts, "0" does not.
        val used = stockItems.filter { (it.qtyToUse.replace(',', '.').toDoubleOrNull() ?: 0.0) > 0 }.map { normalizeDropdownKey(it.kategori) }
        // Example: group1 [ONT, Modem], group2 [Kabel] and used [kabel] give ["ONT / Modem"]. A
        // missing or empty group is skipped. The result only feeds the hint text.
        return listOf("group1", "group2").map { group -> required.list(group).map { it.asString } }
            .filter { categories -> categories.isNotEmpty() && categories.none { normalizeDropdownKey(it) in used } }
            .map { it.joinToString(" / ") }
    }

    /**
     * Normalizes both sides of every dropdown and stock comparison the same way: trimmed, then
     * lowercased in the root locale.
     */
    fun normalizeDropdownKey(value: String): String = value.trim().lowercase(Locale.ROOT)

    /**
     * Returns null when the field has no adapter or the row is not a SearchableDropdownItem.
     */
    private fun pickedItem(field: AutoCompleteTextView, position: Int) = field.adapter?.getItem(position) as? SearchableDropdownItem

    /**
     * Clears both values and restores the reset handlers. With clearText false, the visible text
     * stays; setText with false avoids opening the dropdown.
     */
    fun resetProvisionPackageAndOdpSelections(clearText: Boolean) {
        selectedProvisionPackageValue = ""
        selectedProvisionOdpValue = ""
        onPackagePicked = ResetProvisionPackageItemHandler
        onOdpPicked = ResetProvisionOdpItemHandler
        if (clearText) {
            binding.etProvisionPackageInline.setText("", false)
            binding.etProvisionOdpInline.setText("", false)
        }
    }

    fun loadPackagesAndOdps(pemilik: String, area: String) {
        Thread {
            try {
                // pemilik and area are URL-encoded into the query.
                val json = getJson("provisioning.php?action=packages_odps&pemilik=${Uri.encode(pemilik)}&area=${Uri.encode(area)}")
                val data = json.get("data") as? JsonObject
                runOnUiThread {
                    if (json.isOk() && data != null) {
                        // Packages are grouped under pemilik and ODPs under area, each searchable
                        // by the other value. The selecting handlers are installed only here,
                        // after both lists have arrived.
                        binding.etProvisionPackageInline.setAdapter(SearchableDropdownAdapter(this, data.list("packages").map { SearchableDropdownItem(it.asString, it.asString, pemilik, area) }))
                        binding.etProvisionOdpInline.setAdapter(SearchableDropdownAdapter(this, data.list("odps").map { SearchableDropdownItem(it.asString, it.asString, area, pemilik) }))
                        onPackagePicked = SelectedProvisionPackageHandler(this)
                        onOdpPicked = SelectedProvisionOdpHandler(this)
                    } else {
                        Toast.makeText(this, json.text("message").ifBlank { "Gagal memuat paket dan ODP" }, Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread { Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show() }
            }
        }.start()
    }

    /**
     * Reads the current form. Values are trimmed, the WhatsApp number is normalized, and server,
     * package and ODP come from the stored selections, not from the visible text.
     */
    private fun provisioningSnapshot() = ProvisioningFormSnapshot(linkedMapOf(
        "project" to job?.project.orEmpty(),
        "team" to binding.etEvidenceTeam.value(),
        "customer_name" to binding.etProvisionNameInline.value(),
        "whatsapp" to normalizeWhatsapp(binding.etProvisionWaInline.value()),
        "email" to binding.etProvisionEmailInline.value(),
        "address" to binding.etProvisionAddressInline.value(),
        "coordinates" to binding.etProvisionCoordinateInline.value(),
        "server" to selectedProvisionServerValue,
        "brand" to binding.etProvisionBrandInline.value(),
        "area" to binding.etProvisionAreaInline.value(),
        "packages" to selectedProvisionPackageValue,
        "odp" to selectedProvisionOdpValue,
        "provinsi" to binding.etProvisionProvinsiInline.value(),
        "kabupaten" to binding.etProvisionKabupatenInline.value(),
        "kecamatan" to binding.etProvisionKecamatanInline.value(),
        "kelurahan" to binding.etProvisionKelurahanInline.value(),
        "rt" to binding.etProvisionRtInline.value(),
        "rw" to binding.etProvisionRwInline.value(),
        "tanggal_pasang" to binding.etProvisionTanggalPasangInline.value(),
        "sales" to binding.etProvisionSalesInline.value(),
        "auth_mode" to binding.etProvisionAuthModeInline.value(),
        "tipe_bayar" to binding.etProvisionTipeBayarInline.value(),
        "tipe_tempo" to binding.etProvisionTipeTempoInline.value()
    ))

    private fun showProvisioningSummary() {
        val snapshot = provisioningSnapshot()
        val f = snapshot.fields
        // Checks these five fields before any dialog appears.
        if (listOf("customer_name", "whatsapp", "server", "packages", "odp").any { f[it].isNullOrBlank() }) {
            Toast.makeText(this, "Nama, WA, Server, Paket, dan ODP wajib diisi", Toast.LENGTH_SHORT).show()
            return
        }
        val summary = ProvisioningSummary("Konfirmasi Provisioning", listOf(
            "Nama: ${f["customer_name"]}", "WA: ${f["whatsapp"]}", "Alamat: ${f["address"]}",
            "Server: ${f["server"]} (${f["brand"]}, ${f["area"]})", "Paket: ${f["packages"]}", "ODP: ${f["odp"]}"
        ), snapshot)
        // The buttons get null listeners and are rewired after show(), because getButton returns
        // them only after show(). This way a click no longer dismisses the dialog on its own.
        val dialog = AlertDialog.Builder(this)
            .setTitle(summary.title)
            .setMessage(summary.lines.joinToString("\n"))
            .setPositiveButton("Proses", null)
            .setNegativeButton("Batal", null)
            .setCancelable(false)
            .show()
        val primary = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val secondary = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        val listener = ProvisioningSummaryClickListener(primary, secondary, this, summary, dialog)
        primary.setOnClickListener(listener)
        secondary.setOnClickListener(listener)
    }

    private fun sendProvisioning(snapshot: ProvisioningFormSnapshot, dialog: AlertDialog) {
        // Without a loaded job nothing is sent. The dialog is kept so the answer can re-enable or
        // close it.
        val job = job ?: return
        provisioningDialog = dialog
        val url = "${Constants.BASE_URL}provisioning.php"
        // The body is the snapshot fields plus action=save and the job id.
        val request = JSONObject(snapshot.fields).put("action", "save").put("job_id", job.id).toString()
        Thread {
            // Posted to the UI thread before the POST starts.
            runOnUiThread(SendRequestToApiRunnable(request, this, url, job, snapshot, false))
            try {
                val json = JsonParser.parseString(ApiClient.post(url, request, session.token).body?.string() ?: "").asJsonObject
                val data = json.get("data") as? JsonObject ?: JsonObject()
                // A customer_id is taken only from a successful answer. An empty noInet tells
                // onSubmitProvisioning the attempt failed.
                val noInet = if (json.isOk()) data.text("customer_id") else ""
                runOnUiThread(SubmitProvisioningRunnable(this, request, job, false, 0, noInet, json.text("message"), data.toString()))
            } catch (e: Exception) {
                // Exceptions follow the same failure path, with an empty detail.
                runOnUiThread(SubmitProvisioningRunnable(this, request, job, false, 0, "", "Error: ${e.message}", ""))
            }
        }.start()
    }

    private fun confirmDismantle() {
        val job = job ?: return
        // Looks up the customer numbers under these labels, first in the ticket data and then in
        // keterangan. Commas, semicolons and spaces all separate entries: "123, 456" gives 123 and
        // 456.
        val labels = listOf("NO INET", "NOINET", "ID PELANGGAN", "CUSTOMER ID")
        val items = extractFieldValue(job.data, labels).ifBlank { extractFieldValue(job.keterangan, labels) }
            .split(',', ';', ' ').map { it.trim() }.filter { it.isNotEmpty() }
        if (items.isEmpty()) {
            Toast.makeText(this, "No Inet pelanggan tidak ditemukan di data tiket", Toast.LENGTH_SHORT).show()
            return
        }
        AlertDialog.Builder(this)
            .setTitle("Proses Dismantle")
            .setMessage("Hapus billing pelanggan ${items.joinToString(", ")}?")
            .setPositiveButton("Proses") { _, _ -> sendReleaseRequests(job, items) }
            .setNegativeButton("Batal", null)
            .show()
    }

    /**
     * Sends one release per customer on a single thread, in order. A failure never stops the
     * remaining requests. items is never empty here, because confirmDismantle checks that.
     */
    private fun sendReleaseRequests(job: Job, items: List<String>) {
        val url = "${Constants.BASE_URL}provisioning.php"
        val bodies = items.map { JSONObject().put("action", "release").put("no_inet", it).put("job_id", job.id).toString() }
        Thread {
            runOnUiThread(SendReleaseRequestBatchRunnable(this, items, bodies.first(), items.first(), "Memproses dismantle ${items.size} pelanggan...", items.joinToString(", ")))
            val lines = mutableListOf<String>()
            var done = 0
            items.forEachIndexed { i, noInet ->
                runOnUiThread(SendReleaseRequestRunnable(i + 1, this, items, bodies[i], noInet, "Release $noInet (${i + 1}/${items.size})..."))
                val message = try {
                    val json = JsonParser.parseString(ApiClient.post(url, bodies[i], session.token).body?.string() ?: "").asJsonObject
                    // done counts only answers whose success is true.
                    if (json.isOk()) done++
                    json.text("message")
                } catch (e: Exception) {
                    "Error: ${e.message}"
                }
                lines += "$noInet: $message"
                runOnUiThread(SendReleaseRequestResultRunnable(done, this, items, bodies[i], noInet, "$noInet: $message"))
            }
            // allReleased holds only when every request succeeded. Example: 3 customers with 2
            // successes give "2 dari 3 pelanggan dirilis" and allReleased false.
            runOnUiThread(SendReleaseRequestInternalRunnable(this, done == items.size, items.joinToString(", "),
                "$done dari ${items.size} pelanggan dirilis", lines.joinToString("\n")))
        }.start()
    }

    /**
     * Called after every state change. It derives all button states, plus the missing-material
     * hint, from the current fields.
     */
    fun updateActionButtonsState() {
        binding.btnAddReturnMaterial.isEnabled = returnDraft.kategori.isNotBlank() && returnDraft.nama.isNotBlank() && returnDraft.jumlah > 0
        binding.btnSaveEvidence.isEnabled = job != null && !busy
        binding.btnProvisioningSubmit.isEnabled = job != null && !busy && provisionedNoInet.isEmpty()
        binding.btnProcessDismantle.isEnabled = job != null && !releasing && !released
        val missing = missingMaterialGroups()
        binding.tvStockTableHint.text = if (missing.isEmpty()) stockHint else "$stockHint\nMaterial wajib belum dipakai: ${missing.joinToString(", ")}"
    }

    /**
     * Whole numbers lose their decimals and others keep two: 3.0 gives "3" and 2.5 gives "2.50".
     */
    fun formatQty(value: Double): String =
        if (value % 1.0 == 0.0) value.toLong().toString() else String.format(Locale.US, "%.2f", value)

    /**
     * Builds the complete save request. A signature is required only when the project enables it
     * and the chosen status is STATUS_DONE.
     */
    fun saveEvidenceNative() {
        val job = job ?: return
        val status = binding.spinnerStatusEvidence.selectedItem?.toString().orEmpty()
        val signature = binding.signaturePad.toBase64()
        val signatureMissing = flag("customer_signature_enabled") && status == Constants.STATUS_DONE && signature.isBlank()
        binding.tvSignatureError.visibility = if (signatureMissing) View.VISIBLE else View.GONE
        if (signatureMissing) {
            Toast.makeText(this, binding.tvSignatureError.text, Toast.LENGTH_SHORT).show()
            return
        }
        val payload = JSONObject().apply {
            put("action", "save")
            put("job_id", job.id)
            put("status", status)
            put("data", binding.etEvidenceData.value())
            put("nowa", binding.etEvidenceNowa.value())
            put("keterangan", binding.etEvidenceKeterangan.value())
            put("report", binding.etEvidenceReport.value())
            put("tim", binding.etEvidenceTeam.value())
            // Sends only items with a positive quantity as material_id and jumlah, so "1,5"
            // becomes 1.5 and blank or zero quantities are left out.
            put("materials", JSONArray(stockItems.mapNotNull { item ->
                item.qtyToUse.replace(',', '.').toDoubleOrNull()?.takeIf { it > 0 }
                    ?.let { JSONObject().put("material_id", item.id).put("jumlah", it) }
            }))
            // Every added return row is sent as it is.
            put("returns", JSONArray(returnItems.map {
                JSONObject().put("kategori", it.kategori).put("nama", it.nama).put("serial", it.serial)
                    .put("jumlah", it.jumlah).put("satuan", it.satuan).put("keterangan", it.keterangan)
            }))
            put("signature", signature)
        }.toString()

        setLoading(true)
        Thread {
            try {
                val json = JsonParser.parseString(ApiClient.post("${Constants.BASE_URL}evidence.php", payload, session.token).body?.string() ?: "").asJsonObject
                runOnUiThread {
                    setLoading(false)
                    if (json.isOk()) {
                        Toast.makeText(this, json.text("message").ifBlank { "Evidence tersimpan" }, Toast.LENGTH_SHORT).show()
                        // On success the caller gets RESULT_OK and the screen closes. On failure
                        // the form stays as it was.
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        Toast.makeText(this, json.text("message"), Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    setLoading(false)
                    Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }

    /**
     * busy mirrors the progress bar and feeds updateActionButtonsState.
     */
    private fun setLoading(loading: Boolean) {
        busy = loading
        binding.progressBarEvidence.visibility = if (loading) View.VISIBLE else View.GONE
        updateActionButtonsState()
    }

    /**
     * Throws when the body is not a JSON object. Every caller runs inside a background thread's
     * try block.
     */
    private fun getJson(query: String): JsonObject =
        JsonParser.parseString(ApiClient.get("${Constants.BASE_URL}$query", session.token).body?.string() ?: "").asJsonObject

    /**
     * A missing success field counts as failure.
     */
    private fun JsonObject.isOk() = get("success")?.asBoolean == true

    /**
     * A missing or non-array field gives an empty list.
     */
    private fun JsonObject.list(name: String): List<JsonElement> = get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.toList().orEmpty()

    /**
     * A setting counts as on only when its text is exactly "1".
     */
    private fun flag(name: String) = project.text(name) == "1"

    private fun TextView.value() = text?.toString()?.trim().orEmpty()

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) { finish(); return true }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The activity is passed in explicitly to these callbacks, which can still reach its private
     * fields such as provisioningDialog and releasing.
     */
    companion object {
        /** The summary dialog's buttons: the primary one sends the provisioning, the other closes the dialog. */
        fun onProvisioningSummaryClick(btnPrimary: Button, btnSecondary: Button, activity: EvidenceActivity, summary: ProvisioningSummary, dialog: AlertDialog, view: View) {
            // Any view other than the primary button dismisses the dialog without sending.
            if (view !== btnPrimary) {
                ProvisioningModalDismissAction(dialog).invoke()
                return
            }
            // Both buttons are locked while the request runs. onSubmitProvisioning unlocks them
            // again on failure.
            btnPrimary.isEnabled = false
            btnSecondary.isEnabled = false
            btnPrimary.text = "Memproses..."
            activity.sendProvisioning(summary.snapshot, dialog)
        }

        /** Provisioning's answer: the new customer (noInet) and its Mikrotik/Radius status, then the evidence save. */
        fun onSubmitProvisioning(activity: EvidenceActivity, requestBody: String, job: Job, isBackground: Boolean, teknisiId: Int, noInet: String, message: String, detail: String) {
            val dialog = activity.provisioningDialog ?: return
            // An empty noInet is the failure signal: the buttons are restored so the user can
            // retry.
            if (noInet.isEmpty()) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply { isEnabled = true; text = "Proses" }
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = true
                activity.binding.tvProvisioningStatusMikrotik.text = "Mikrotik: -"
                activity.binding.tvProvisioningStatusRadius.text = "Radius: -"
                Toast.makeText(activity, message.ifBlank { "Provisioning gagal" }, Toast.LENGTH_LONG).show()
                return
            }
            // On success, detail is the response data object as JSON text.
            val data = JsonParser.parseString(detail).asJsonObject
            // Setting this disables provisioning submit on the next state update.
            activity.provisionedNoInet = noInet
            activity.binding.tvProvisioningHint.text = "ID Pelanggan: $noInet\nPassword PPPoE: ${data.get("password_pppoe")?.asString.orEmpty()}"
            activity.binding.tvProvisioningStatusMikrotik.text = data.get("mikrotik_status")?.asString.orEmpty()
            activity.binding.tvProvisioningStatusRadius.text = data.get("radius_status")?.asString.orEmpty()
            activity.updateActionButtonsState()
            ProvisioningSummaryHandler(dialog, activity).invoke("$message\nID: $noInet")
            SubmitProvisioningAction(activity).invoke()
        }

        /** Posted when the provisioning request leaves: shows what is being sent. */
        fun onSendRequestToApi(request: String, activity: EvidenceActivity, url: String, job: Job, snapshot: ProvisioningFormSnapshot, isBackground: Boolean) {
            activity.binding.tvProvisioningHint.text = "Mengirim ${snapshot.fields["customer_name"]} ke ${snapshot.fields["server"]}..."
            activity.binding.tvProvisioningStatusMikrotik.text = "Mikrotik: memproses..."
            activity.binding.tvProvisioningStatusRadius.text = "Radius: memproses..."
        }

        /** Posted before each customer's release request. */
        fun onSendReleaseRequest(position: Int, activity: EvidenceActivity, items: List<*>, requestBody: String, noInet: String, message: String) {
            activity.binding.btnProcessDismantle.text = message
        }

        /** Posted with each customer's release answer; releasedCount is the number released so far. */
        fun onSendReleaseRequestResult(releasedCount: Int, activity: EvidenceActivity, items: List<*>, requestBody: String, noInet: String, message: String) {
            // Example: the message "123: sukses" with 1 released of 3 shows "123: sukses (1/3)".
            activity.binding.btnProcessDismantle.text = "$message ($releasedCount/${items.size})"
        }

        /** Posted when a dismantle's release requests start. */
        fun onSendReleaseRequestBatch(activity: EvidenceActivity, items: List<*>, requestBody: String, noInet: String, message: String, detail: String) {
            // Disables the dismantle button until the batch ends.
            activity.releasing = true
            activity.binding.btnProcessDismantle.text = message
            activity.updateActionButtonsState()
        }

        /** Posted when every release has answered: shows the outcome. */
        fun onSendReleaseRequestInternal(activity: EvidenceActivity, allReleased: Boolean, noInets: String, message: String, detail: String) {
            // When anything failed, released stays false and the button comes back. A retry sends
            // releases for every listed customer again.
            activity.releasing = false
            activity.released = allReleased
            activity.binding.btnProcessDismantle.text = if (allReleased) "Dismantle selesai" else "Proses Dismantle"
            activity.updateActionButtonsState()
            AlertDialog.Builder(activity)
                .setTitle(if (allReleased) "Dismantle berhasil" else "Dismantle belum selesai")
                .setMessage("$message\n\n$detail")
                .setPositiveButton("OK", null)
                .show()
        }
    }
}
