/*
 * Lets the user view and edit per-ticket-type report text templates for one project and send them
 * to the server. The project comes from the "project" argument. When that argument is present,
 * onViewCreated loads the templates at once, and the load and save buttons repeat this on demand.
 * Loading and saving each run on a new worker thread and post results back with runOnUiThread, so
 * the templates map and the views are only touched on the UI thread. Edit dialogs write into the
 * in-memory map and rebuild the list, and nothing reaches the server until saveTemplates sends the
 * whole map.
 */
package com.obdatix.joblist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obdatix.joblist.databinding.FragmentReportTemplateBinding
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.text
import java.net.URLEncoder
import com.obdatix.joblist.utils.Constants

class ReportTemplateFragment : Fragment() {

    private lateinit var binding: FragmentReportTemplateBinding
    private lateinit var session: SessionManager
    /**
     * Stays blank until the argument supplies a project, and while blank both loading and saving
     * stop with a toast.
     */
    private var currentProject = ""
    /**
     * Maps ticket type to template text and is the working copy that the dialogs edit and
     * saveTemplates posts whole; keys from the server that are not in ticketTypes are kept and
     * sent back but never listed.
     */
    private val templates = mutableMapOf<String, String>()
    /**
     * Fixes which rows are listed and in what order, and which types the add dialog offers.
     */
    private val ticketTypes = Constants.TIPE_LIST

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentReportTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        session = SessionManager(requireContext())

        binding.btnLoadTemplates.setOnClickListener { loadTemplates() }
        binding.btnAddTemplate.setOnClickListener { showAddTemplateDialog() }
        binding.btnSaveTemplates.setOnClickListener { saveTemplates() }

        // Ambil project dari argument
        arguments?.getString("project")?.let {
            currentProject = it
            binding.tvSelectedProject.text = "Project: $currentProject"
            loadTemplates()
        }
    }

    private fun loadTemplates() {
        if (currentProject.isBlank()) {
            Toast.makeText(context, "Pilih project terlebih dahulu", Toast.LENGTH_SHORT).show()
            return
        }
        // The spinner is hidden again on both the success path and the exception path.
        binding.progressBar.visibility = View.VISIBLE
        Thread {
            try {
                val url = "${Constants.BASE_URL}report_templates_manage.php?action=get&project=" +
                    URLEncoder.encode(currentProject, "UTF-8")
                val response = ApiClient.get(url, session.token)
                val body = response.body?.string() ?: ""
                val json = Gson().fromJson(body, JsonObject::class.java)

                // If the fragment has been detached, activity is null and the result is dropped
                // without touching the views.
                activity?.runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    // Any body without success set to true, including an empty one that Gson
                    // parses to null, counts as a failure and leaves the current map as it was.
                    if (json?.get("success")?.asBoolean == true) {
                        val templatesObj = json.getAsJsonObject("templates") ?: JsonObject()
                        // Cleared before refilling so that types removed on the server do not
                        // linger from an earlier load.
                        templates.clear()
                        templatesObj.entrySet().forEach {
                            // A JSON null or other non-string value counts as no template.
                            templates[it.key] = templatesObj.text(it.key)
                        }
                        refreshTemplateList()
                        Toast.makeText(context, "Template dimuat", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "Gagal memuat template", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    private fun refreshTemplateList() {
        // Rebuilt from scratch each time with one row per ticket type, so the rows follow the
        // current map.
        binding.containerTemplates.removeAllViews()
        for (type in ticketTypes) {
            val template = templates[type] ?: ""
            val itemView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, binding.containerTemplates, false)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = 8
            itemView.layoutParams = params
            itemView.findViewById<TextView>(android.R.id.text1).apply {
                // For example, a 120-character template shows as "TYPE (120 karakter)", and a
                // blank or missing one shows the "Belum ada template" label.
                text = "$type ${if (template.isBlank()) "(Belum ada template)" else "(${template.length} karakter)"}"
                // The lambda captures the text from this rebuild; each save calls
                // refreshTemplateList, so the captured text is replaced by the edited one.
                setOnClickListener { showEditTemplateDialog(type, template) }
            }
            binding.containerTemplates.addView(itemView)
        }
    }

    private fun showEditTemplateDialog(type: String, currentTemplate: String) {
        val input = EditText(requireContext()).apply {
            setText(currentTemplate)
            minLines = 8
            maxLines = 15
            setHorizontallyScrolling(false)
            setPadding(16, 16, 16, 16)
        }
        AlertDialog.Builder(requireContext())
            .setTitle("Edit Template - $type")
            .setView(input)
            .setPositiveButton("Simpan") { _, _ ->
                templates[type] = input.text.toString()
                // Saving blank text stores an empty entry, which the list then shows as having no
                // template and the add dialog offers again.
                refreshTemplateList()
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun showAddTemplateDialog() {
        // Offers types with no entry or only blank text; with three types of which one has text,
        // two are offered.
        val availableTypes = ticketTypes.filter { it !in templates || templates[it].isNullOrBlank() }
        if (availableTypes.isEmpty()) {
            Toast.makeText(context, "Semua tipe sudah memiliki template", Toast.LENGTH_SHORT).show()
            return
        }
        val builder = AlertDialog.Builder(requireContext())
            .setTitle("Pilih Tipe Tiket")
        builder.setItems(availableTypes.toTypedArray()) { _, which ->
            val type = availableTypes[which]
            // Picking a type opens the same editor with empty text, so adding and editing share
            // one save path.
            showEditTemplateDialog(type, "")
        }
        builder.setNegativeButton("Batal", null).show()
    }

    private fun saveTemplates() {
        if (currentProject.isBlank()) {
            Toast.makeText(context, "Pilih project terlebih dahulu", Toast.LENGTH_SHORT).show()
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        // The map is put in by reference and serialized on the worker thread, so the payload holds
        // whatever edits exist when toJson runs.
        val payload = mapOf(
            "action" to "save",
            "project" to currentProject,
            "templates" to templates
        )
        Thread {
            try {
                val json = Gson().toJson(payload)
                val response = ApiClient.post("${Constants.BASE_URL}report_templates_manage.php", json, session.token)
                val body = response.body?.string() ?: ""
                val jsonResp = Gson().fromJson(body, JsonObject::class.java)

                activity?.runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    // Success is only reported; the local map is not reloaded from the server's
                    // response.
                    if (jsonResp?.get("success")?.asBoolean == true) {
                        Toast.makeText(context, "Template berhasil disimpan", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "Gagal simpan template", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }
}
