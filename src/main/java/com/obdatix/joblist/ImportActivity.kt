/*
 * Imports tickets to the server, either as pasted text with one ticket per line or as an uploaded
 * CSV/XLSX file. Pasted lines are posted one at a time to jobs.php. A file is first copied from
 * the picker into the cache directory, can be previewed through import_file.php, and is then
 * uploaded there for import. The preview stores the database duplicate count and TXT/CSV duplicate
 * reports in fields read by the submit button, the share and copy buttons and setLoading.
 * clearDuplicateReport resets those fields when a new file is picked, a preview fails or a file
 * import succeeds. Network calls run on background threads, and their results come back through
 * runOnUiThread, which first calls setLoading(false).
 */
package com.obdatix.joblist

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.obdatix.joblist.databinding.ActivityImportBinding
import com.obdatix.joblist.model.ApiResponse
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.Constants
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.WindowInsetsHelper
import java.io.File
import org.json.JSONObject

class ImportActivity : AppCompatActivity() {
    /**
     * runImportTask receives the activity and runs its body inside with(activity), so it can reach
     * the private binding, postImportFile, setLoading and clearDuplicateReport. Its view updates
     * go through runOnUiThread, so it is meant to run off the main thread.
     */
    companion object {
        /** Uploads the chosen file to import_file.php (action import) and shows the counts and logs. */
        fun runImportTask(
            project: String, tim: String, tipe: String, status: String, columnIndex: Int,
            skipHeader: String, duplicateMode: String, file: File, ext: String, activity: ImportActivity
        ) = with(activity) {
            try {
                // Sends the options read in importFileTickets with action import and auto_detect
                // 1. duplicate_mode is one of skip, allow or block.
                val response = postImportFile(
                    mapOf(
                        "project" to project,
                        "tim" to tim,
                        "tipe" to tipe,
                        "status" to status,
                        "column_index" to columnIndex.toString(),
                        "skip_header" to skipHeader,
                        "auto_detect" to "1",
                        "duplicate_mode" to duplicateMode,
                        "action" to "import"
                    ),
                    file,
                    ext
                )
                val body = response.body?.string().orEmpty()
                // Gson returns null for an empty body, so json may be null. The null-safe reads
                // below turn that into success false and the fallback message.
                val json = Gson().fromJson(body, JsonObject::class.java)
                // Only a true success field counts. A missing field or a null json gives false.
                val success = json?.get("success")?.asBoolean == true
                val msg = json?.get("message")?.asString ?: "Import file gagal"

                runOnUiThread {
                    setLoading(false)
                    // On failure only the message is shown. The preview text and the kept
                    // duplicate count stay as they were, so the duplicate dialog can still appear
                    // on the next submit.
                    if (!success) {
                        binding.tvImportResult.text = msg
                        return@runOnUiThread
                    }
                    // json is non-null here because success can only be true for a parsed object.
                    // data may still be absent, and then every count below falls back to 0.
                    val data = json.getAsJsonObject("data")
                    val ok = data?.get("ok")?.asInt ?: 0
                    val fail = data?.get("fail")?.asInt ?: 0
                    val total = data?.get("total")?.asInt ?: 0
                    // Without total_source the source count equals total; e.g. total 40 and no
                    // total_source prints Sumber: 40, Diproses: 40.
                    val totalSource = data?.get("total_source")?.asInt ?: total
                    val skippedFileDup = data?.get("skipped_file_duplicate")?.asInt ?: 0
                    val skippedDbDup = data?.get("skipped_db_duplicate")?.asInt ?: 0
                    val logsArr = data?.getAsJsonArray("logs")
                    // Each log entry is read as a string and put on its own line below the
                    // summary.
                    val logs = StringBuilder()
                    if (logsArr != null) {
                        for (i in 0 until logsArr.size()) {
                            logs.append(logsArr[i].asString).append("\n")
                        }
                    }
                    binding.tvImportResult.text =
                        "Import file selesai. Sumber: $totalSource, Diproses: $total, Berhasil: $ok, Gagal: $fail, SkipFileDup: $skippedFileDup, SkipDbDup: $skippedDbDup\n$logs"
                    // After a successful import the preview text and the kept duplicate reports
                    // are cleared, so an earlier preview's count no longer triggers the duplicate
                    // dialog.
                    binding.tvImportPreview.text = ""
                    clearDuplicateReport()
                    // RESULT_OK is set only if at least one row was imported. With ok 0 the
                    // activity keeps its default result.
                    if (ok > 0) setResult(RESULT_OK)
                }
            } catch (e: Exception) {
                // Network or parsing errors raised before the UI step end up here. The buttons are
                // restored and the exception message is shown.
                runOnUiThread {
                    setLoading(false)
                    binding.tvImportResult.text = "Error upload file: ${e.message}"
                }
            }
        }
    }

    private lateinit var binding: ActivityImportBinding
    private lateinit var session: SessionManager
    /**
     * Cached copy of the picked file, made by copyUriToCacheFile. It is null until a pick
     * succeeds, and both preview and file import refuse to run without it.
     */
    private var selectedImportFile: File? = null
    /**
     * DB duplicate count from the last successful preview. The file submit button asks for
     * confirmation while it is above 0 and the skip-DB checkbox is off.
     */
    private var lastPreviewDbDuplicateCount = 0
    /**
     * Report texts built by the last preview and read by the share and copy actions; an empty
     * string means no report is kept.
     */
    private var lastDuplicateReportTxt: String = ""
    private var lastDuplicateReportCsv: String = ""

    /**
     * Registered in a property initializer, so registration happens before the activity starts, as
     * the result API requires. A cancelled pick delivers a null uri and changes nothing.
     */
    private val importFilePicker: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@registerForActivityResult
        selectedImportFile = copyUriToCacheFile(uri)
        binding.tvImportFileName.text = selectedImportFile?.name ?: "Belum ada file dipilih"
        // A new file makes the earlier preview stale, so its duplicate count, reports and both
        // result texts are reset.
        clearDuplicateReport()
        binding.tvImportPreview.text = ""
        binding.tvImportResult.text = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        session = SessionManager(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Import Tiket"
        WindowInsetsHelper.apply(binding.root, binding.toolbar)

        // Setup dropdowns
        binding.etImportTipe.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, Constants.TIPE_LIST))
        // setText with filter false sets the value without filtering or opening the list. The
        // first TIPE_LIST entry becomes the default.
        binding.etImportTipe.setText(Constants.TIPE_LIST[0], false)
        binding.etImportTipe.setOnClickListener {
            binding.etImportTipe.showDropDown()
        }

        val statusList = Constants.STATUS_LIST
        binding.etImportStatus.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, statusList))
        binding.etImportStatus.setText("BARU", false)
        binding.etImportStatus.setOnClickListener {
            binding.etImportStatus.showDropDown()
        }

        // Columns 1 to 10 are offered as text. The field is parsed with toIntOrNull when it is
        // used, falling back to 1.
        val columnItems = (1..10).map { it.toString() }
        binding.etImportColumnIndex.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, columnItems))
        binding.etImportColumnIndex.setText("1", false)
        binding.etImportColumnIndex.setOnClickListener {
            binding.etImportColumnIndex.showDropDown()
        }

        binding.btnImportSubmit.setOnClickListener { importTickets() }
        binding.btnPickImportFile.setOnClickListener { importFilePicker.launch("*/*") }
        binding.btnImportFileSubmit.setOnClickListener {
            // The dialog appears only when skipping DB duplicates is off and the last preview
            // found some, e.g. 3 matches. Lanjut Import sends duplicate_mode allow, while Batal
            // sends nothing. With no preview the count is 0, so no dialog appears.
            if (!binding.cbImportSkipDbDuplicate.isChecked && lastPreviewDbDuplicateCount > 0) {
                AlertDialog.Builder(this)
                    .setTitle("Duplikat DB terdeteksi")
                    .setMessage("Preview menemukan $lastPreviewDbDuplicateCount data sudah ada di database. Lanjut import tetap bisa membuat data duplikat.")
                    .setPositiveButton("Lanjut Import") { _, _ -> importFileTickets(forceAllowDuplicates = true) }
                    .setNegativeButton("Batal", null)
                    .show()
            } else {
                importFileTickets(forceAllowDuplicates = false)
            }
        }
        binding.btnImportFilePreview.setOnClickListener { previewImportFile() }
        // Sends the same preview request with duplicate_full 1, which lists all duplicates instead
        // of the first rows.
        binding.btnImportShowFullDuplicates.setOnClickListener { previewImportFile(showFullDuplicates = true) }
        binding.btnShareDuplicateTxt.setOnClickListener { shareDuplicateReport(isCsv = false) }
        binding.btnShareDuplicateCsv.setOnClickListener { shareDuplicateReport(isCsv = true) }
        binding.btnCopyDuplicateTxt.setOnClickListener { copyDuplicateReport(isCsv = false) }
        binding.btnCopyDuplicateCsv.setOnClickListener { copyDuplicateReport(isCsv = true) }

        // Project and team lists are filled asynchronously. setLoading keeps the action buttons
        // disabled until the request ends.
        loadDropdowns()
    }

    private fun loadDropdowns() {
        setLoading(true)
        // Both lists are fetched one after the other on one worker thread. If either request
        // fails, neither dropdown is set up and a toast is shown.
        Thread {
            try {
                val pRes = ApiClient.get("${Constants.BASE_URL}projects.php", session.token)
                val tRes = ApiClient.get("${Constants.BASE_URL}teams.php", session.token)
                val pType = object : TypeToken<ApiResponse<List<String>>>() {}.type
                val tType = object : TypeToken<ApiResponse<List<String>>>() {}.type
                // A null body is parsed as an empty object. Its data is null and becomes an empty
                // list below.
                val pResult: ApiResponse<List<String>> = Gson().fromJson(pRes.body?.string() ?: "{}", pType)
                val tResult: ApiResponse<List<String>> = Gson().fromJson(tRes.body?.string() ?: "{}", tType)

                runOnUiThread {
                    setLoading(false)
                    val projects = pResult.data ?: listOf()
                    val teams    = tResult.data ?: listOf()

                    binding.etImportProject.threshold = 0
                    binding.etImportProject.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, projects))
                    binding.etImportProject.setOnClickListener { binding.etImportProject.showDropDown() }
                    // Opening the list on focus as well as on click shows all entries without
                    // typing.
                    binding.etImportProject.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) binding.etImportProject.showDropDown()
                    }
                    // The first project is preselected only if the list has entries. Otherwise the
                    // field stays empty unless typed, and both import paths reject a blank
                    // project.
                    if (projects.isNotEmpty()) binding.etImportProject.setText(projects[0], false)

                    binding.etImportTim.threshold = 0
                    binding.etImportTim.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, teams))
                    binding.etImportTim.setOnClickListener { binding.etImportTim.showDropDown() }
                    binding.etImportTim.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) binding.etImportTim.showDropDown()
                    }
                    if (teams.isNotEmpty()) binding.etImportTim.setText(teams[0], false)
                }
            } catch (e: Exception) {
                runOnUiThread {
                    setLoading(false)
                    Toast.makeText(this, "Gagal memuat dropdown: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }

    private fun importTickets() {
        val project = binding.etImportProject.text?.toString()?.trim().orEmpty()
        val tim = binding.etImportTim.text?.toString()?.trim().orEmpty()
        // A blank tipe falls back to INSTALLASI and a blank status to BARU, the same defaults the
        // file import uses.
        val tipe = binding.etImportTipe.text?.toString()?.trim().orEmpty().ifBlank { "INSTALLASI" }
        val status = binding.etImportStatus.text?.toString()?.trim().orEmpty().ifBlank { "BARU" }
        // Each non-blank trimmed line becomes one ticket; e.g. the text "A\n\n  B " yields the
        // lines A and B and two requests.
        val lines = binding.etImportLines.text?.toString().orEmpty()
            .split('\n')
            .map { it.trim() }
            .filter { it.isNotBlank() }

        // A blank project or team, or no lines at all, stops here before any request is sent.
        if (project.isBlank() || tim.isBlank() || lines.isEmpty()) {
            Toast.makeText(this, "Project, Tim, dan data tiket wajib diisi", Toast.LENGTH_SHORT).show()
            return
        }

        setLoading(true)
        Thread {
            var ok = 0
            var fail = 0
            val logs = StringBuilder()
            // Lines are posted one at a time in order, and a failing line does not stop the rest.
            // The counts and the log are reported together at the end.
            for (line in lines) {
                try {
                    val payload = JSONObject().apply {
                        put("action", "add")
                        put("data", line)
                        put("project", project)
                        put("tim", tim)
                        put("status", status)
                        put("tipe", tipe)
                    }.toString()
                    val response = ApiClient.post("${Constants.BASE_URL}jobs.php", payload, session.token)
                    // Gson gives null for an empty body. Reading success then throws, and the
                    // catch counts the line as a failure.
                    val result = Gson().fromJson(response.body?.string() ?: "", ApiResponse::class.java)
                    // A failure log shows at most the first 60 characters of the line plus the
                    // server message.
                    if (result.success) ok++ else {
                        fail++
                        logs.append("FAIL: ").append(line.take(60)).append(" => ").append(result.message).append("\n")
                    }
                } catch (e: Exception) {
                    fail++
                    logs.append("FAIL: ").append(line.take(60)).append(" => ").append(e.message).append("\n")
                }
            }

            runOnUiThread {
                setLoading(false)
                binding.tvImportResult.text = "Selesai. Berhasil: $ok, Gagal: $fail\n$logs"
                // RESULT_OK is set only if at least one line was added.
                if (ok > 0) setResult(RESULT_OK)
            }
        }.start()
    }

    /**
     * Checks run in this order: a picked file exists, its extension, then project and team. Each
     * failed check shows a toast and sends nothing.
     */
    private fun importFileTickets(forceAllowDuplicates: Boolean = false) {
        val file = selectedImportFile
        if (file == null || !file.exists()) {
            Toast.makeText(this, "Pilih file CSV/XLSX dulu", Toast.LENGTH_SHORT).show()
            return
        }
        // The extension comes from the cached file's sanitized name and is lowercased, so
        // DATA.XLSX passes as xlsx.
        val ext = file.extension.lowercase()
        if (ext != "csv" && ext != "xlsx") {
            Toast.makeText(this, "File harus CSV atau XLSX", Toast.LENGTH_SHORT).show()
            return
        }
        val project = binding.etImportProject.text?.toString()?.trim().orEmpty()
        val tim = binding.etImportTim.text?.toString()?.trim().orEmpty()
        val tipe = binding.etImportTipe.text?.toString()?.trim().orEmpty().ifBlank { "INSTALLASI" }
        val status = binding.etImportStatus.text?.toString()?.trim().orEmpty().ifBlank { "BARU" }
        // A non-numeric column falls back to 1, e.g. "abc" gives 1. Any other number in the field
        // is sent unchanged.
        val columnIndex = binding.etImportColumnIndex.text?.toString()?.trim()?.toIntOrNull() ?: 1
        val skipHeader = if (binding.cbImportSkipHeader.isChecked) "1" else "0"
        // The checkbox takes precedence: skip if it is checked, allow only after the user
        // confirmed the dialog, otherwise block.
        val duplicateMode = if (binding.cbImportSkipDbDuplicate.isChecked) {
            "skip"
        } else if (forceAllowDuplicates) {
            "allow"
        } else {
            "block"
        }

        if (project.isBlank() || tim.isBlank()) {
            Toast.makeText(this, "Project dan Tim wajib diisi", Toast.LENGTH_SHORT).show()
            return
        }

        // Buttons are disabled before the worker starts, so a second submit cannot overlap this
        // upload.
        setLoading(true)
        Thread(ImportActivityRunnable(project, tim, tipe, status, columnIndex, skipHeader, duplicateMode, file, ext, this)).start()
    }

    /**
     * The preview sends only the column and header options, without project, team, tipe or status.
     * The server's answer fills the preview text and the duplicate reports.
     */
    private fun previewImportFile(showFullDuplicates: Boolean = false) {
        val file = selectedImportFile
        if (file == null || !file.exists()) {
            Toast.makeText(this, "Pilih file CSV/XLSX dulu", Toast.LENGTH_SHORT).show()
            return
        }
        val ext = file.extension.lowercase()
        if (ext != "csv" && ext != "xlsx") {
            Toast.makeText(this, "File harus CSV atau XLSX", Toast.LENGTH_SHORT).show()
            return
        }
        val columnIndex = binding.etImportColumnIndex.text?.toString()?.trim()?.toIntOrNull() ?: 1
        val skipHeader = if (binding.cbImportSkipHeader.isChecked) "1" else "0"
        setLoading(true)
        Thread {
            try {
                // preview_limit 20 asks for the first rows, and duplicate_full_limit 2000 caps the
                // full duplicate list.
                val response = postImportFile(
                    mapOf(
                        "action" to "preview",
                        "column_index" to columnIndex.toString(),
                        "skip_header" to skipHeader,
                        "auto_detect" to "1",
                        "duplicate_full" to if (showFullDuplicates) "1" else "0",
                        "duplicate_full_limit" to "2000",
                        "preview_limit" to "20"
                    ),
                    file,
                    ext
                )
                val body = response.body?.string().orEmpty()
                val json = Gson().fromJson(body, JsonObject::class.java)
                val success = json?.get("success")?.asBoolean == true
                // A failed preview clears the kept reports, so an older duplicate count cannot
                // trigger the confirmation dialog.
                if (!success) {
                    runOnUiThread {
                        setLoading(false)
                        clearDuplicateReport()
                        binding.tvImportPreview.text = json?.get("message")?.asString ?: "Preview gagal"
                    }
                    // return@Thread leaves the worker lambda, so the code below runs only for a
                    // successful answer.
                    return@Thread
                }

                val data = json.getAsJsonObject("data")
                val total = data?.get("total_parsed")?.asInt ?: 0
                val usedColumn = data?.get("used_column_index")?.asInt ?: columnIndex
                val requestedColumn = data?.get("requested_column_index")?.asInt ?: columnIndex
                // The detected column and header are used only when the key exists and is not JSON
                // null. Otherwise the auto-detect note is left out.
                val detectedColumn = if (data?.get("detected_column_index")?.isJsonNull == false) data.get("detected_column_index")?.asInt else null
                val detectedHeader = if (data?.get("detected_header")?.isJsonNull == false) data.get("detected_header")?.asString else null
                val fileDupCount = data?.get("file_duplicate_count")?.asInt ?: 0
                val dbDupCount = data?.get("db_duplicate_count")?.asInt ?: 0
                val fileDupTruncated = data?.get("file_duplicate_truncated")?.asBoolean == true
                val dbDupTruncated = data?.get("db_duplicate_truncated")?.asBoolean == true
                val fileDupSamples = data?.getAsJsonArray("file_duplicate_samples")
                val dbDupSamples = data?.getAsJsonArray("db_duplicate_samples")
                val arr = data?.getAsJsonArray("preview")
                // Three texts are built in one pass: sb for the screen, txtExport for the TXT
                // report and csvExport for the CSV report.
                val sb = StringBuilder()
                val txtExport = StringBuilder()
                val csvExport = StringBuilder()
                sb.append("Total parsed: $total\n")
                sb.append("Kolom dipakai: $usedColumn")
                if (detectedColumn != null) {
                    sb.append(" (auto-detect dari header")
                    if (!detectedHeader.isNullOrBlank()) sb.append(": $detectedHeader")
                    sb.append(")")
                }
                // A different requested column means the server used another one; e.g. request 1
                // and used 3 prints Kolom dipakai: 3 [request: 1].
                if (requestedColumn != usedColumn) {
                    sb.append(" [request: $requestedColumn]")
                }
                sb.append("\n")
                sb.append("Duplikat di file: $fileDupCount\n")
                sb.append("Duplikat di database: $dbDupCount\n")
                txtExport.append("Laporan Duplikat Import Tiket\n")
                txtExport.append("Total parsed: $total\n")
                txtExport.append("Kolom dipakai: $usedColumn\n")
                txtExport.append("Duplikat di file: $fileDupCount\n")
                txtExport.append("Duplikat di database: $dbDupCount\n")
                csvExport.append("type,value,count\n")
                if (showFullDuplicates) {
                    sb.append("Mode daftar duplikat: FULL\n")
                    txtExport.append("Mode daftar duplikat: FULL\n")
                }
                // Samples are listed only when the count is positive and the array is present.
                // Each entry becomes "- value (xcount)" in both texts and a file row in the CSV;
                // e.g. value 123 with count 2 gives file,"123",2.
                if (fileDupCount > 0 && fileDupSamples != null) {
                    sb.append(if (showFullDuplicates) "Daftar duplikat file:\n" else "Sample duplikat file:\n")
                    txtExport.append("Duplikat file:\n")
                    for (i in 0 until fileDupSamples.size()) {
                        val item = fileDupSamples[i].asJsonObject
                        val value = item.get("value")?.asString ?: ""
                        val count = item.get("count")?.asInt ?: 0
                        sb.append("- ").append(value).append(" (x").append(count).append(")\n")
                        txtExport.append("- ").append(value).append(" (x").append(count).append(")\n")
                        csvExport.append("file,").append(csvEscape(value)).append(",").append(count).append("\n")
                    }
                    // The truncated flag only adds a note; the rows listed are whatever the server
                    // sent.
                    if (fileDupTruncated) {
                        sb.append("... daftar duplikat file dipotong oleh limit server.\n")
                        txtExport.append("... daftar duplikat file dipotong oleh limit server.\n")
                    }
                }
                if (dbDupCount > 0 && dbDupSamples != null) {
                    sb.append(if (showFullDuplicates) "Daftar duplikat DB:\n" else "Sample duplikat DB:\n")
                    txtExport.append("Duplikat database:\n")
                    for (i in 0 until dbDupSamples.size()) {
                        val item = dbDupSamples[i].asJsonObject
                        val value = item.get("value")?.asString ?: ""
                        val count = item.get("count")?.asInt ?: 0
                        // DB entries use the wording (match n) instead of (xn) and go into CSV
                        // rows of type db.
                        sb.append("- ").append(value).append(" (match ").append(count).append(")\n")
                        txtExport.append("- ").append(value).append(" (match ").append(count).append(")\n")
                        csvExport.append("db,").append(csvEscape(value)).append(",").append(count).append("\n")
                    }
                    if (dbDupTruncated) {
                        sb.append("... daftar duplikat DB dipotong oleh limit server.\n")
                        txtExport.append("... daftar duplikat DB dipotong oleh limit server.\n")
                    }
                }
                // The numbered preview rows appear only in sample mode. Full mode shows the
                // duplicate lists alone.
                if (!showFullDuplicates) {
                    sb.append("Preview 20 baris:\n")
                    if (arr != null) {
                        for (i in 0 until arr.size()) {
                            sb.append("${i + 1}. ").append(arr[i].asString).append("\n")
                        }
                    }
                }

                runOnUiThread {
                    setLoading(false)
                    // State is written on the UI thread, the same thread where the click handlers
                    // read it.
                    lastPreviewDbDuplicateCount = dbDupCount
                    // The TXT report holds summary lines even with no duplicates, so it is kept only
                    // when there is at least one; its buttons, here and in setLoading, follow it.
                    lastDuplicateReportTxt = if (fileDupCount > 0 || dbDupCount > 0) txtExport.toString() else ""
                    lastDuplicateReportCsv = csvExport.toString()
                    updateDuplicateReportButtons()
                    // The column field is set to the column the server used, so a following import
                    // sends that column; e.g. an auto-detected column 3 replaces a requested 1.
                    binding.etImportColumnIndex.setText(usedColumn.toString(), false)
                    binding.tvImportPreview.text = sb.toString()
                }
            } catch (e: Exception) {
                runOnUiThread {
                    setLoading(false)
                    clearDuplicateReport()
                    binding.tvImportPreview.text = "Preview error: ${e.message}"
                }
            }
        }.start()
    }

    /**
     * Every value is quoted and inner quotes are doubled, e.g. A"B becomes "A""B". This keeps
     * commas and quotes inside a value from breaking the CSV columns.
     */
    private fun csvEscape(value: String): String {
        val escaped = value.replace("\"", "\"\"")
        return "\"$escaped\""
    }

    private fun shareDuplicateReport(isCsv: Boolean) {
        val content = if (isCsv) lastDuplicateReportCsv else lastDuplicateReportTxt
        // Blank content means no report is kept, so a toast is shown and nothing is shared.
        if (content.isBlank()) {
            Toast.makeText(this, "Belum ada laporan duplikat untuk dibagikan", Toast.LENGTH_SHORT).show()
            return
        }
        // The report goes out as text in EXTRA_TEXT, not as a file, with the MIME type of the
        // chosen format. The chooser lets the user pick the target app.
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = if (isCsv) "text/csv" else "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, if (isCsv) "Laporan Duplikat Import (CSV)" else "Laporan Duplikat Import (TXT)")
            putExtra(Intent.EXTRA_TEXT, content)
        }
        startActivity(Intent.createChooser(sendIntent, "Bagikan laporan duplikat"))
    }

    private fun copyDuplicateReport(isCsv: Boolean) {
        val content = if (isCsv) lastDuplicateReportCsv else lastDuplicateReportTxt
        if (content.isBlank()) {
            Toast.makeText(this, "Belum ada laporan duplikat untuk disalin", Toast.LENGTH_SHORT).show()
            return
        }
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val label = if (isCsv) "Laporan Duplikat CSV" else "Laporan Duplikat TXT"
        // The clip label depends on the format, and the content is copied as plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, content))
        Toast.makeText(this, "Laporan berhasil disalin ke clipboard", Toast.LENGTH_SHORT).show()
    }

    /**
     * Copies the picked content into cacheDir so it can be uploaded as a File. Any exception
     * returns null, which leaves no file selected.
     */
    private fun copyUriToCacheFile(uri: Uri): File? {
        return try {
            // The display name comes from the content provider. Without one, a timestamped .csv
            // name is used.
            val name = contentResolver.query(uri, null, null, null, null)?.use { c ->
                val idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (idx >= 0 && c.moveToFirst()) c.getString(idx) else null
            } ?: "import_${System.currentTimeMillis()}.csv"

            // Characters other than letters, digits, dot, underscore and hyphen become
            // underscores, e.g. data jan (1).xlsx becomes data_jan__1_.xlsx. The dot is kept, so
            // the extension check still works.
            val safe = name.replace(Regex("[^a-zA-Z0-9._-]"), "_")
            // A cached file with the same sanitized name is overwritten.
            val target = File(cacheDir, safe)
            // use closes both streams. If the resolver returns no stream, copyTo is skipped and
            // the target file is left empty.
            contentResolver.openInputStream(uri).use { input ->
                target.outputStream().use { out -> input?.copyTo(out) }
            }
            target
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Disables every action button and the skip-DB checkbox while a request runs. When it ends,
     * the report buttons are recomputed from the kept reports rather than simply switched back on.
     */
    private fun setLoading(loading: Boolean) {
        binding.progressImport.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnImportSubmit.isEnabled = !loading
        binding.btnImportFileSubmit.isEnabled = !loading
        binding.btnPickImportFile.isEnabled = !loading
        binding.btnImportFilePreview.isEnabled = !loading
        binding.btnImportShowFullDuplicates.isEnabled = !loading
        binding.cbImportSkipDbDuplicate.isEnabled = !loading
        if (loading) {
            binding.btnShareDuplicateTxt.isEnabled = false
            binding.btnShareDuplicateCsv.isEnabled = false
            binding.btnCopyDuplicateTxt.isEnabled = false
            binding.btnCopyDuplicateCsv.isEnabled = false
        } else {
            updateDuplicateReportButtons()
        }
    }

    /** The share and copy buttons are on while a report with rows is kept (the CSV one past its header). */
    private fun updateDuplicateReportButtons() {
        binding.btnShareDuplicateTxt.isEnabled = lastDuplicateReportTxt.isNotBlank()
        binding.btnShareDuplicateCsv.isEnabled = lastDuplicateReportCsv.trimEnd().lines().size > 1
        // Each copy button follows the share button of the same format.
        binding.btnCopyDuplicateTxt.isEnabled = binding.btnShareDuplicateTxt.isEnabled
        binding.btnCopyDuplicateCsv.isEnabled = binding.btnShareDuplicateCsv.isEnabled
    }

    /** Forgets the last preview's duplicate count and reports, which turns their buttons off. */
    private fun clearDuplicateReport() {
        lastPreviewDbDuplicateCount = 0
        lastDuplicateReportTxt = ""
        lastDuplicateReportCsv = ""
        updateDuplicateReportButtons()
    }

    /** Posts the chosen CSV or XLSX file to import_file.php with the given form fields. */
    private fun postImportFile(fields: Map<String, String>, file: File, ext: String) = ApiClient.postMultipart(
        url = "${Constants.BASE_URL}import_file.php",
        fields = fields,
        filePartName = "file",
        file = file,
        fileMimeType = if (ext == "csv") "text/csv" else "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        token = session.token
    )

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen and returns any result set earlier.
        if (item.itemId == android.R.id.home) { finish(); return true }
        return super.onOptionsItemSelected(item)
    }
}
