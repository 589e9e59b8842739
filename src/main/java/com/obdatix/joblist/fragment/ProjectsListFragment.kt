/*
 * Shows the server's project list and lets admins create, edit and delete projects through a
 * four-tab form dialog. loadProjects fetches the list on a background thread and parses loosely
 * typed JSON into ProjectDataModel records held in projects. updateRecyclerView turns those
 * records into adapter rows, and the edit and delete callbacks look each row back up by id. The
 * form gathers flags, active types, material checklists and report templates into maps keyed by
 * type, which createProject or updateProject serialize and POST, reloading the list on success.
 * Every network callback goes through runOnUiSafe or a matching isAdded/_binding check, because
 * the view may be gone when a reply arrives.
 */
package com.obdatix.joblist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obdatix.joblist.R
import com.obdatix.joblist.adapter.ProjectItemModel
import com.obdatix.joblist.adapter.ProjectsAdapter
import com.obdatix.joblist.databinding.FragmentProjectsListBinding
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.SessionManager
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import com.obdatix.joblist.utils.Constants
import com.obdatix.joblist.utils.text

class ProjectsListFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; any code that may run after the view is
     * gone must check this for null rather than use binding.
     */
    private var _binding: FragmentProjectsListBinding? = null
    /**
     * Throws if read while _binding is null, so background replies reach it only after the isAdded
     * and _binding checks.
     */
    private val binding get() = _binding!!
    private lateinit var session: SessionManager
    /**
     * Full records from the last successful load, rebuilt wholesale on each load; edit and delete
     * look up entries here because adapter rows carry no report formats or material lists. When
     * two records share an id (for example both 0 because the id was missing), find returns the
     * first.
     */
    private val projects = mutableListOf<ProjectDataModel>()
    
    // Material categories offered as checkboxes in the Material Wajib tab
    private val materialCategoryOptions = listOf(
        "ONT/ROUTER",
        "Kabel LAN (UTP)",
        "Kabel Fiber Optic (FO)",
        "Precon Fiber (FO Pre-Connector / Ready Terminated)",
        "Patchcord Fiber",
        "Pigtail Fiber",
        "Konektor RJ45",
        "Konektor Fiber (SC / LC)",
        "Splice Protector (Sleeves)",
        "Isolasi Listrik",
        "Cable Tie (Tyrap)",
        "Ducting / Pipa / Conduit Kabel",
        "Label Kabel / Stiker",
        "Box ODP/ODC",
        "Splitter",
        "Lain lain"
    )

    /**
     * Drives which type keys are read in parseReportFormats and parseMaterialRequired and written
     * in both ToJson helpers; a key missing from the form's maps is still sent, with empty values.
     */
    private val typeKeys = Constants.TIPE_LIST

    /**
     * Two lists of material category names for one type; the empty defaults let a type with no
     * data serialize as two empty arrays.
     */
    data class MaterialGroup(
        val group1: List<String> = emptyList(),
        val group2: List<String> = emptyList()
    )

    /**
     * Full project record; flags come from isOn, and id falls back to 0 when missing or not
     * numeric.
     */
    data class ProjectDataModel(
        val id: Int,
        val project: String,
        val materialControl: Boolean,
        val provisioningEnabled: Boolean,
        val signatureEnabled: Boolean,
        val hapusBillingDismantle: Boolean,
        val tipeAktif: List<String>,
        val reportFormats: Map<String, String>,
        val materialRequired: Map<String, MaterialGroup>
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProjectsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be created before loadProjects and the add button's visibility check, both of which
        // read the session (token and isAdmin).
        session = SessionManager(requireContext())
        
        binding.recyclerProjects.layoutManager = LinearLayoutManager(requireContext())
        binding.btnAddProject.setOnClickListener { showProjectFormDialog(null) }
        // Only hides the button; showProjectFormDialog checks isAdmin again before building the
        // form.
        binding.btnAddProject.visibility = if (session.isAdmin) View.VISIBLE else View.GONE

        binding.swipeProjects.setOnRefreshListener {
            loadProjects()
        }

        loadProjects()
    }

    /**
     * Runs the request on a plain Thread and hands the parsed result to the UI thread; the spinner
     * is cleared on both the success and the exception path.
     */
    private fun loadProjects() {
        setLoading(true)
        Thread {
            try {
                val response = ApiClient.get("${Constants.BASE_URL}kelola.php?action=list", session.token)
                // A null body becomes "", for which Gson returns null, so json?. below treats it
                // as a failed load; a body that is not JSON throws and lands in the catch.
                val bodyText = response.body?.string().orEmpty()
                val json = Gson().fromJson(bodyText, JsonObject::class.java)
                val success = json?.get("success")?.asBoolean == true
                // data may be a real array or a string holding a JSON array; anything else gives
                // an empty list.
                val dataArr = json?.get("data")?.asJsonArrayOrNull() ?: JsonArray()

                // Skipped entirely if the view was destroyed while the request was in flight.
                runOnUiSafe {
                    setLoading(false)
                    if (!success) {
                        // Uses the server message only when it is a primitive, otherwise the fixed
                        // text; returning here leaves the previous list on screen.
                        toastSafe(json?.get("message")?.takeIf { it.isJsonPrimitive }?.asString ?: "Gagal load project")
                        return@runOnUiSafe
                    }

                    // Cleared only after a successful reply, so a failed reload never empties the
                    // list; non-object entries are skipped.
                    projects.clear()
                    for (el in dataArr) {
                        val obj = el.asJsonObjectOrNull() ?: continue

                        // runCatching on id turns text such as "12" into 12 and unparsable values
                        // into 0; list and map fields go through the tolerant parsers below.
                        val project = ProjectDataModel(
                            id = runCatching { obj.get("id")?.asInt }.getOrNull() ?: 0,
                            project = obj.get("project")?.asString ?: "",
                            materialControl = obj.get("material_control").isOn(),
                            provisioningEnabled = obj.get("provisioning_enabled").isOn(),
                            signatureEnabled = obj.get("customer_signature_enabled").isOn(),
                            hapusBillingDismantle = obj.get("hapus_billing_dismantle").isOn(),
                            tipeAktif = parseStringList(obj.get("tipe_aktif")),
                            reportFormats = parseReportFormats(obj),
                            materialRequired = parseMaterialRequired(obj)
                        )
                        projects.add(project)
                    }
                    // Swaps in a fresh adapter built from the new list.
                    updateRecyclerView()
                }
            } catch (e: Exception) {
                runOnUiSafe {
                    setLoading(false)
                    toastSafe("Error: ${e.message}", true)
                }
            }
        }.start()
    }

    /**
     * Maps each full record to the smaller row model the adapter shows; both callbacks resolve a
     * row back to its full record by id, so a click on a row whose id is no longer in projects
     * does nothing.
     */
    private fun updateRecyclerView() {
        val adapterItems = projects.map {
            ProjectItemModel(
                id = it.id,
                project = it.project,
                materialControl = it.materialControl,
                provisioningEnabled = it.provisioningEnabled,
                signatureEnabled = it.signatureEnabled,
                hapusBillingDismantle = it.hapusBillingDismantle,
                tipeAktif = it.tipeAktif
            )
        }
        
        val adapter = ProjectsAdapter(
            items = adapterItems,
            onEdit = { itemModel ->
                val fullProject = projects.find { p -> p.id == itemModel.id }
                fullProject?.let { showProjectFormDialog(it) }
            },
            onDelete = { itemModel ->
                val fullProject = projects.find { p -> p.id == itemModel.id }
                fullProject?.let { confirmDelete(it) }
            }
        )
        binding.recyclerProjects.adapter = adapter
    }

    // ===================================================================
    // Materials parsing helpers
    // ===================================================================

    private fun parseReportFormats(obj: JsonObject): Map<String, String> {
        // Gives every typeKeys key an entry, so the form can read any type without a null check;
        // every value is "" when report_format_per_tipe is missing or not an object.
        val out = mutableMapOf<String, String>()
        // Accepts either a JSON object or a string containing one.
        val reportObj = obj.get("report_format_per_tipe").asJsonObjectOrNull()
        typeKeys.forEach { key ->
            out[key] = reportObj?.text(key).orEmpty()
        }
        return out
    }

    /**
     * Builds one MaterialGroup per typeKeys key; a missing or unparsable type gives both groups
     * empty. Example: {"INSTALLASI":{"group1":["Splitter"]}} gives INSTALLASI group1 [Splitter],
     * group2 [] and every other key two empty lists.
     */
    private fun parseMaterialRequired(obj: JsonObject): Map<String, MaterialGroup> {
        val out = mutableMapOf<String, MaterialGroup>()
        // Like the report formats, this may arrive as an object or as a JSON string of one.
        val materialObj = obj.get("material_required_per_tipe").asJsonObjectOrNull()
        typeKeys.forEach { key ->
            val typeObj = materialObj?.get(key).asJsonObjectOrNull()
            out[key] = MaterialGroup(
                group1 = parseStringList(typeObj?.get("group1")),
                group2 = parseStringList(typeObj?.get("group2"))
            )
        }
        return out
    }

    /** A flag is on for 1 (number or text) or true; JSON null and anything else read as off. */
    private fun com.google.gson.JsonElement?.isOn(): Boolean {
        if (this == null || !this.isJsonPrimitive) return false
        // A numeric value is cut to an int first, so 1.5 reads as on, while 2 and the text "true"
        // read as off because they are neither boolean nor equal to 1.
        return if (this.asJsonPrimitive.isBoolean) this.asBoolean else runCatching { this.asInt }.getOrNull() == 1
    }

    /**
     * Returns the object itself, or parses a string that contains a JSON object; blank text, the
     * text "null", non-object JSON and parse errors all give null instead of throwing.
     */
    private fun com.google.gson.JsonElement?.asJsonObjectOrNull(): JsonObject? {
        if (this == null || this.isJsonNull) return null
        if (this.isJsonObject) return this.asJsonObject
        if (this.isJsonPrimitive && this.asJsonPrimitive.isString) {
            val raw = this.asString.trim()
            if (raw.isNullOrBlank() || raw.equals("null", ignoreCase = true)) return null
            return try {
                JsonParser.parseString(raw).takeIf { it.isJsonObject }?.asJsonObject
            } catch (_: Throwable) {
                null
            }
        }
        return null
    }

    /**
     * Same rules as asJsonObjectOrNull, but for arrays; loadProjects relies on it for the data
     * field.
     */
    private fun com.google.gson.JsonElement?.asJsonArrayOrNull(): JsonArray? {
        if (this == null || this.isJsonNull) return null
        if (this.isJsonArray) return this.asJsonArray
        if (this.isJsonPrimitive && this.asJsonPrimitive.isString) {
            val raw = this.asString.trim()
            if (raw.isNullOrBlank() || raw.equals("null", ignoreCase = true)) return null
            return try {
                JsonParser.parseString(raw).takeIf { it.isJsonArray }?.asJsonArray
            } catch (_: Throwable) {
                null
            }
        }
        return null
    }

    /**
     * Turns several server shapes into a trimmed list with no blank entries: an array, an object
     * with group1/group2 (merged), a string holding JSON, or plain comma-separated text. It never
     * throws; anything it cannot read gives an empty list.
     */
    private fun parseStringList(element: com.google.gson.JsonElement?): List<String> {
        if (element == null || element.isJsonNull) return emptyList()

        // Each element is read as a string and trimmed; elements that cannot become one, such as
        // objects, are dropped by runCatching, and blanks are removed. Example: ["Splitter", " ",
        // 5] gives [Splitter, 5].
        val fromArray: (JsonArray) -> List<String> = { arr ->
            arr
                .mapNotNull { runCatching { it.asString.trim() }.getOrNull() }
                .filter { it.isNotBlank() }
        }

        return when {
            element.isJsonArray -> fromArray(element.asJsonArray)
            // Merges both groups and drops duplicates: {"group1":["A"],"group2":["A","B"]} gives
            // [A, B].
            element.isJsonObject -> {
                val o = element.asJsonObject
                val g1 = parseStringList(o.get("group1"))
                val g2 = parseStringList(o.get("group2"))
                (g1 + g2).distinct()
            }
            // A string may itself be JSON; it is parsed first, and only text that fails to parse
            // falls through to the plain comma split in the catch.
            element.isJsonPrimitive && element.asJsonPrimitive.isString -> {
                val raw = element.asString.trim()
                if (raw.isNullOrBlank() || raw.equals("null", ignoreCase = true)) return emptyList()
                try {
                    val parsed = JsonParser.parseString(raw)
                    when {
                        parsed.isJsonArray -> fromArray(parsed.asJsonArray)
                        // A string that holds an object is read by the object branch above, so its
                        // group1 and group2 are merged.
                        parsed.isJsonObject -> parseStringList(parsed)
                        // A JSON string literal inside the text is split on commas: "\"A, B\""
                        // gives [A, B].
                        parsed.isJsonPrimitive && parsed.asJsonPrimitive.isString -> parsed.asString
                            .split(",")
                            .map { it.trim() }
                            .filter { it.isNotBlank() }
                        else -> emptyList()
                    }
                } catch (_: Throwable) {
                    // Not valid JSON: treat the raw text as a comma-separated list
                    raw
                        .split(",")
                        .map { it.trim() }
                        .filter { it.isNotBlank() }
                }
            }
            else -> emptyList()
        }
    }

    /**
     * Rebuilds the container with one checkbox per entry of materialCategoryOptions, checking
     * those whose lower-cased name matches a trimmed, lower-cased selected value. A stored value
     * not in the options gets no checkbox, so it is not part of what the form saves.
     */
    private fun renderMaterialChecklist(container: LinearLayout, selectedValues: List<String>) {
        container.removeAllViews()
        val selectedSet = selectedValues.map { it.trim().lowercase(Locale.ROOT) }.toSet()

        materialCategoryOptions.forEach { category ->
            val cb = android.widget.CheckBox(requireContext()).apply {
                text = category
                isChecked = selectedSet.contains(category.lowercase(Locale.ROOT))
            }
            container.addView(cb)
        }
    }

    /**
     * Reads checked boxes in child order, which is the order of materialCategoryOptions, and
     * removes blanks and duplicates; non-CheckBox children are ignored.
     */
    private fun getCheckedCategories(container: LinearLayout): List<String> {
        val out = mutableListOf<String>()
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as? android.widget.CheckBox)?.let { cb ->
                if (cb.isChecked) out.add(cb.text?.toString()?.trim().orEmpty())
            }
        }
        return out.filter { it.isNotBlank() }.distinct()
    }

    /**
     * Produces {KEY: {"group1": [...], "group2": [...]}} for every typeKeys key, sending empty
     * arrays for types absent from the map.
     */
    private fun materialRequiredToJson(materialRequired: Map<String, MaterialGroup>): JSONObject {
        val root = JSONObject()
        typeKeys.forEach { key ->
            val g = materialRequired[key] ?: MaterialGroup()
            val obj = JSONObject()
            obj.put("group1", JSONArray(g.group1))
            obj.put("group2", JSONArray(g.group2))
            root.put(key, obj)
        }
        return root
    }

    /**
     * Produces {KEY: text} for every typeKeys key, with "" for keys the map lacks.
     */
    private fun reportFormatsToJson(reportFormats: Map<String, String>): JSONObject {
        val root = JSONObject()
        typeKeys.forEach { key ->
            root.put(key, reportFormats[key].orEmpty())
        }
        return root
    }

    /**
     * Sends a create request whose flags are 0 or 1 and whose per-type fields come from the two
     * ToJson helpers; a successful reply triggers a full reload instead of changing projects
     * locally.
     */
    private fun createProject(
        name: String,
        provisioning: Boolean,
        dismantle: Boolean,
        material: Boolean,
        signature: Boolean,
        tipeAktif: List<String>,
        reportFormats: Map<String, String>,
        materialRequired: Map<String, MaterialGroup>
    ) {
        setLoading(true)
        Thread {
            try {
                val body = JSONObject().apply {
                    put("action", "create")
                    put("project", name)
                    put("provisioning_enabled", if (provisioning) 1 else 0)
                    put("hapus_billing_dismantle", if (dismantle) 1 else 0)
                    put("material_control", if (material) 1 else 0)
                    put("customer_signature_enabled", if (signature) 1 else 0)
                    put("tipe_aktif", JSONArray(tipeAktif))
                    put("report_format_per_tipe", reportFormatsToJson(reportFormats))
                    put("material_required_per_tipe", materialRequiredToJson(materialRequired))
                }
                val response = ApiClient.post("${Constants.BASE_URL}kelola.php", body.toString(), session.token)
                val json = Gson().fromJson(response.body?.string().orEmpty(), JsonObject::class.java)
                // Only an explicit success decides whether to reload; the toast is shown either
                // way.
                val ok = json?.get("success")?.asBoolean == true
                activity?.runOnUiThread {
                    // The view may have been destroyed during the request, and setLoading would
                    // then reach a null binding.
                    if (!isAdded || _binding == null) return@runOnUiThread
                    setLoading(false)
                    // Shows the server message or "Selesai" when there is none.
                    Toast.makeText(context, json?.get("message")?.asString ?: "Selesai", Toast.LENGTH_SHORT).show()
                    if (ok) loadProjects()
                }
            } catch (e: Exception) {
                runOnUiSafe {
                    setLoading(false)
                    toastSafe("Error update: ${e.message}", true)
                }
            }
        }.start()
    }

    /**
     * A null item opens an empty form for a new project; a non-null item fills the form and adds a
     * delete button. Saving routes to updateProject or createProject.
     */
    private fun showProjectFormDialog(item: ProjectDataModel?) {
        // The button is already hidden for non-admins; this guards the edit path coming from the
        // adapter.
        if (!session.isAdmin) {
            Toast.makeText(context, "Hanya admin yang dapat mengelola project", Toast.LENGTH_SHORT).show()
            return
        }

        val isEdit = item != null
        val formView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_project_form, null)

        val tabLayout = formView.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabProjectForm)
        val scrollGeneral = formView.findViewById<android.widget.ScrollView>(R.id.scrollGeneral)
        val scrollTypes = formView.findViewById<android.widget.ScrollView>(R.id.scrollTypes)
        val scrollMaterial = formView.findViewById<android.widget.ScrollView>(R.id.scrollMaterial)
        val scrollTemplates = formView.findViewById<android.widget.ScrollView>(R.id.scrollTemplates)

        // Tab positions index this list, so its order must match tabTitles below.
        val pages = listOf(scrollGeneral, scrollTypes, scrollMaterial, scrollTemplates)

        // Fields
        val etProject = formView.findViewById<EditText>(R.id.etFormProjectName)
        val cbProv = formView.findViewById<android.widget.CheckBox>(R.id.cbFormProvisioning)
        val cbDismantle = formView.findViewById<android.widget.CheckBox>(R.id.cbFormDismantle)
        val cbMaterial = formView.findViewById<android.widget.CheckBox>(R.id.cbFormMaterialControl)
        val cbSign = formView.findViewById<android.widget.CheckBox>(R.id.cbFormSignature)

        val cbInstall = formView.findViewById<android.widget.CheckBox>(R.id.cbTypeInstallasi)
        val cbMaint = formView.findViewById<android.widget.CheckBox>(R.id.cbTypeMaintenance)
        val cbMigrasi = formView.findViewById<android.widget.CheckBox>(R.id.cbTypeMigrasi)
        val cbDism = formView.findViewById<android.widget.CheckBox>(R.id.cbTypeDismantle)

        val installG1 = formView.findViewById<LinearLayout>(R.id.layoutMatInstallG1)
        val installG2 = formView.findViewById<LinearLayout>(R.id.layoutMatInstallG2)
        val maintG1 = formView.findViewById<LinearLayout>(R.id.layoutMatMaintG1)
        val maintG2 = formView.findViewById<LinearLayout>(R.id.layoutMatMaintG2)
        val migrasiG1 = formView.findViewById<LinearLayout>(R.id.layoutMatMigrasiG1)
        val migrasiG2 = formView.findViewById<LinearLayout>(R.id.layoutMatMigrasiG2)
        val dismG1 = formView.findViewById<LinearLayout>(R.id.layoutMatDismG1)
        val dismG2 = formView.findViewById<LinearLayout>(R.id.layoutMatDismG2)

        val tplInstall = formView.findViewById<EditText>(R.id.etTplInstallasi)
        val tplMaint = formView.findViewById<EditText>(R.id.etTplMaintenance)
        val tplMigrasi = formView.findViewById<EditText>(R.id.etTplMigrasi)
        val tplDism = formView.findViewById<EditText>(R.id.etTplDismantle)

        // Tabs are added in code, one per page in the same order as pages.
        val tabTitles = listOf("General", "Types Configuration", "Material Wajib", "Report Templates")
        tabTitles.forEach { title ->
            tabLayout.addTab(tabLayout.newTab().setText(title))
        }

        // Shows only the page at the given tab index
        fun showPage(pages: List<android.widget.ScrollView>, index: Int) {
            pages.forEachIndexed { i, view ->
                view.visibility = if (i == index) View.VISIBLE else View.GONE
            }
        }
        
        // The first page is shown at once, because the listener only fires on later tab changes.
        showPage(pages, 0)

        tabLayout.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                showPage(pages, tab.position)
            }
            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {}
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) {}
        })

        // Render Checkboxes for materials sections
        val materialRequired = item?.materialRequired.orEmpty()
        // For a new project the map is empty, so every checklist starts with nothing checked.
        renderMaterialChecklist(installG1, materialRequired["INSTALLASI"]?.group1 ?: emptyList())
        renderMaterialChecklist(installG2, materialRequired["INSTALLASI"]?.group2 ?: emptyList())
        renderMaterialChecklist(maintG1, materialRequired["MAINTENANCE"]?.group1 ?: emptyList())
        renderMaterialChecklist(maintG2, materialRequired["MAINTENANCE"]?.group2 ?: emptyList())
        renderMaterialChecklist(migrasiG1, materialRequired["MIGRASI"]?.group1 ?: emptyList())
        renderMaterialChecklist(migrasiG2, materialRequired["MIGRASI"]?.group2 ?: emptyList())
        renderMaterialChecklist(dismG1, materialRequired["DISMANTLE"]?.group1 ?: emptyList())
        renderMaterialChecklist(dismG2, materialRequired["DISMANTLE"]?.group2 ?: emptyList())

        if (isEdit && item != null) {
            etProject.setText(item.project)
            cbProv.isChecked = item.provisioningEnabled
            cbDismantle.isChecked = item.hapusBillingDismantle
            cbMaterial.isChecked = item.materialControl
            cbSign.isChecked = item.signatureEnabled

            // Checks only exact, case-sensitive type names.
            cbInstall.isChecked = item.tipeAktif.contains("INSTALLASI")
            cbMaint.isChecked = item.tipeAktif.contains("MAINTENANCE")
            cbMigrasi.isChecked = item.tipeAktif.contains("MIGRASI")
            cbDism.isChecked = item.tipeAktif.contains("DISMANTLE")

            val reports = item.reportFormats
            tplInstall.setText(reports["INSTALLASI"].orEmpty())
            tplMaint.setText(reports["MAINTENANCE"].orEmpty())
            tplMigrasi.setText(reports["MIGRASI"].orEmpty())
            tplDism.setText(reports["DISMANTLE"].orEmpty())
        } else {
            // Default selection for new projects
            cbInstall.isChecked = true
        }

        val dialogBuilder = AlertDialog.Builder(requireContext())
            .setTitle(if (isEdit) "Edit Project: ${item?.project.orEmpty()}" else "Tambah Project")
            .setView(formView)
            .setPositiveButton("Simpan") { _, _ ->
                val nameVal = etProject.text?.toString()?.trim().orEmpty()
                // Returning here skips saving, but AlertDialog still dismisses on a button click,
                // so the form closes and its input is not kept.
                if (nameVal.isBlank()) {
                    Toast.makeText(context, "Nama project wajib diisi", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }

                val tipeAktifList = mutableListOf<String>()
                if (cbInstall.isChecked) tipeAktifList.add("INSTALLASI")
                if (cbMaint.isChecked) tipeAktifList.add("MAINTENANCE")
                if (cbMigrasi.isChecked) tipeAktifList.add("MIGRASI")
                if (cbDism.isChecked) tipeAktifList.add("DISMANTLE")
                // At least one type is always sent; with none checked, INSTALLASI is used.
                if (tipeAktifList.isEmpty()) tipeAktifList.add("INSTALLASI")

                // Only these four keys come from the form; the ToJson helpers send empty values
                // for any other typeKeys key.
                val matMap = mapOf(
                    "INSTALLASI" to MaterialGroup(getCheckedCategories(installG1), getCheckedCategories(installG2)),
                    "MAINTENANCE" to MaterialGroup(getCheckedCategories(maintG1), getCheckedCategories(maintG2)),
                    "MIGRASI" to MaterialGroup(getCheckedCategories(migrasiG1), getCheckedCategories(migrasiG2)),
                    "DISMANTLE" to MaterialGroup(getCheckedCategories(dismG1), getCheckedCategories(dismG2))
                )

                val reportsMap = mapOf(
                    "INSTALLASI" to tplInstall.text?.toString().orEmpty(),
                    "MAINTENANCE" to tplMaint.text?.toString().orEmpty(),
                    "MIGRASI" to tplMigrasi.text?.toString().orEmpty(),
                    "DISMANTLE" to tplDism.text?.toString().orEmpty()
                )

                // The id of the record being edited is what the update request targets.
                if (isEdit && item != null) {
                    updateProject(item.id, nameVal, cbProv.isChecked, cbDismantle.isChecked, cbMaterial.isChecked, cbSign.isChecked, tipeAktifList, reportsMap, matMap)
                } else {
                    createProject(nameVal, cbProv.isChecked, cbDismantle.isChecked, cbMaterial.isChecked, cbSign.isChecked, tipeAktifList, reportsMap, matMap)
                }
            }

        if (isEdit && item != null) {
            // Delete is offered only when editing, and it still goes through the confirmation
            // dialog.
            dialogBuilder.setNeutralButton("Hapus") { _, _ ->
                confirmDelete(item)
            }
        }

        // Batal has no handler, so it just closes the dialog.
        dialogBuilder.setNegativeButton("Batal", null).show()
    }

    /**
     * Same request flow as createProject, with action "update" and the project id; the name check
     * repeats the dialog's check for other callers.
     */
    private fun updateProject(
        id: Int,
        project: String,
        provisioning: Boolean,
        dismantle: Boolean,
        material: Boolean,
        signature: Boolean,
        tipeAktif: List<String>,
        reportFormats: Map<String, String>,
        materialRequired: Map<String, MaterialGroup>
    ) {
        if (project.isBlank()) {
            Toast.makeText(context, "Nama project wajib diisi", Toast.LENGTH_SHORT).show()
            return
        }
        setLoading(true)
        Thread {
            try {
                val body = JSONObject().apply {
                    put("action", "update")
                    put("id", id)
                    put("project", project)
                    put("provisioning_enabled", if (provisioning) 1 else 0)
                    put("hapus_billing_dismantle", if (dismantle) 1 else 0)
                    put("material_control", if (material) 1 else 0)
                    put("customer_signature_enabled", if (signature) 1 else 0)
                    put("tipe_aktif", JSONArray(tipeAktif))
                    put("report_format_per_tipe", reportFormatsToJson(reportFormats))
                    put("material_required_per_tipe", materialRequiredToJson(materialRequired))
                }
                val response = ApiClient.post("${Constants.BASE_URL}kelola.php", body.toString(), session.token)
                val json = Gson().fromJson(response.body?.string().orEmpty(), JsonObject::class.java)
                val ok = json?.get("success")?.asBoolean == true
                activity?.runOnUiThread {
                    if (!isAdded || _binding == null) return@runOnUiThread
                    setLoading(false)
                    Toast.makeText(context, json?.get("message")?.asString ?: "Selesai", Toast.LENGTH_SHORT).show()
                    if (ok) loadProjects()
                }
            } catch (e: Exception) {
                runOnUiSafe {
                    setLoading(false)
                    toastSafe("Error update: ${e.message}", true)
                }
            }
        }.start()
    }

    /**
     * Asks before deleting; only the positive button sends the request.
     */
    private fun confirmDelete(item: ProjectDataModel) {
        AlertDialog.Builder(requireContext())
            .setTitle("Hapus Project")
            .setMessage("Hapus project '${item.project}'?")
            .setPositiveButton("Hapus") { _, _ -> deleteProject(item.id) }
            .setNegativeButton("Batal", null)
            .show()
    }

    /**
     * Sends only the action and id; on success the list is reloaded from the server.
     */
    private fun deleteProject(id: Int) {
        setLoading(true)
        Thread {
            try {
                val body = JSONObject().apply {
                    put("action", "delete")
                    put("id", id)
                }
                val response = ApiClient.post("${Constants.BASE_URL}kelola.php", body.toString(), session.token)
                val json = Gson().fromJson(response.body?.string().orEmpty(), JsonObject::class.java)
                val ok = json?.get("success")?.asBoolean == true
                activity?.runOnUiThread {
                    if (!isAdded || _binding == null) return@runOnUiThread
                    setLoading(false)
                    Toast.makeText(context, json?.get("message")?.asString ?: "Selesai", Toast.LENGTH_SHORT).show()
                    if (ok) loadProjects()
                }
            } catch (e: Exception) {
                runOnUiSafe {
                    setLoading(false)
                    toastSafe("Error hapus: ${e.message}", true)
                }
            }
        }.start()
    }

    /**
     * Does nothing if the fragment is detached when called, and checks again on the UI thread
     * because the view may be destroyed between posting and running.
     */
    private fun runOnUiSafe(action: () -> Unit) {
        val act = activity ?: return
        act.runOnUiThread {
            if (!isAdded || _binding == null) return@runOnUiThread
            action()
        }
    }

    /**
     * Always posts through runOnUiSafe, even from UI-thread callers, so the toast is dropped if
     * the view is gone by the time it runs.
     */
    private fun toastSafe(message: String, isLong: Boolean = false) {
        runOnUiSafe {
            Toast.makeText(requireContext(), message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Drives both the progress bar and the swipe indicator, so a pull-to-refresh spinner stops
     * when the load ends.
     */
    private fun setLoading(loading: Boolean) {
        if (!isAdded) return
        binding.progressProjects.visibility = if (loading) View.VISIBLE else View.GONE
        binding.swipeProjects.isRefreshing = loading
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding because the fragment can outlive its view; the pending-reply
        // checks depend on this null.
        _binding = null
    }
}
