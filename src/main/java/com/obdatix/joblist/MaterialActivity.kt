/*
 * Shows a user's material stock and the transfers waiting for them, and sends return, transfer,
 * serial-edit and confirm requests to material_usage.php. loadDashboard makes three GET calls on a
 * background thread, parses them into immutable lists, and assigns those lists to the activity's
 * fields on the main thread. It then calls renderIncomingCards and renderMaterialTable, which
 * rebuild their views from the fields. Every write action follows the same path: a dialog, a POST
 * on a new thread, then a toast and a fresh loadDashboard on the main thread when the server
 * reports success. setLoading brackets each request, and a saved count of incoming transfers
 * decides when a notification is posted.
 */
package com.obdatix.joblist

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obdatix.joblist.databinding.ActivityMaterialBinding
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.WindowInsetsHelper
import java.util.Locale
import com.obdatix.joblist.utils.Constants
import com.obdatix.joblist.utils.text

class MaterialActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any other member touches a view; every render and setLoading call
     * goes through it.
     */
    private lateinit var binding: ActivityMaterialBinding
    /**
     * Created in onCreate before the first loadDashboard, because apiGet and apiPost read its
     * token on the worker thread.
     */
    private lateinit var session: SessionManager

    /**
     * Holds the full, unfiltered list from the last successful load. The filter text is applied to
     * it only when the table is rendered, so typing never triggers a network call.
     */
    private var materials: List<MyMaterial> = emptyList()
    /**
     * Incoming transfers from the last load. Both the cards and the bulk confirm read this list,
     * so they always agree on which items are shown.
     */
    private var incomingOps: List<IncomingOper> = emptyList()
    /**
     * Plain target names, used as dropdown entries only when operTargetOptions is empty.
     */
    private var operTargets: List<String> = emptyList()
    /**
     * Name/label pairs for the transfer dropdown, already de-duplicated and sorted when assigned.
     * When this list is not empty, openOperDialog only accepts names found in it.
     */
    private var operTargetOptions: List<OperTargetOption> = emptyList()

    /**
     * One row of the user's stock. The id is sent as material_id by the return, transfer and
     * serial-edit requests, and a missing id parses to 0.
     */
    data class MyMaterial(
        val id: Int,
        val nama: String,
        val kategori: String,
        val serial: String,
        val jumlah: Double,
        val satuan: String,
        val keterangan: String
    )

    /**
     * A transfer sent to this user that waits for confirmation. Its id is the oper_id that
     * confirmIncomingOper posts.
     */
    private data class IncomingOper(
        val id: Int,
        val dariUser: String,
        val nama: String,
        val kategori: String,
        val serial: String,
        val jumlah: Double,
        val satuan: String,
        val tanggal: String,
        val keterangan: String,
        val info: String
    )

    /**
     * Wires the toolbar, notification setup, buttons and filter, then starts the first load. The
     * channel is created here, before any load can call updateIncomingNotification.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaterialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Applied once the content view is set, so the root and toolbar it adjusts are already
        // attached.
        WindowInsetsHelper.apply(binding.root, binding.toolbar)

        session = SessionManager(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Material Saya"

        createIncomingNotificationChannel()
        // Only asks for the permission and does not wait for an answer. A notification built
        // before it is granted is skipped in updateIncomingNotification.
        ensureNotificationPermission()

        binding.btnRefreshMaterial.setOnClickListener { loadDashboard() }
        binding.btnConfirmAllIncoming.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("Konfirmasi Semua")
                .setMessage("Konfirmasi semua material masuk sekarang?")
                .setPositiveButton("Ya") { _, _ -> confirmAllIncomingOps() }
                .setNegativeButton("Batal", null)
                .show()
        }
        // Each edit re-renders the table from the cached materials list, so filtering works
        // offline and keeps up with every keystroke.
        binding.etMaterialFilter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { renderMaterialTable() }
        })

        loadDashboard()
    }

    /**
     * Fetches stock, incoming transfers and transfer targets one after another on a single worker
     * thread. Only the stock call is required: if it fails, nothing is changed and a toast is
     * shown. If either of the other two fails, its list is simply left empty. Any exception thrown
     * while fetching or parsing, such as a network error or a row that is not an object, lands in
     * the catch block and leaves the previous data on screen.
     */
    private fun loadDashboard() {
        setLoading(true)
        Thread {
            try {
                val jsonMaterials = apiGet("material_usage.php?action=my_materials")
                // A null result, a missing success field or success=false all count as failure.
                // The server's message is shown when one is present.
                if (jsonMaterials == null || jsonMaterials["success"]?.asBoolean != true) {
                    val msg = jsonMaterials?.get("message")?.asString ?: "Gagal memuat material"
                    runOnUiThread {
                        setLoading(false)
                        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
                    }
                    return@Thread
                }

                val jsonIncoming = apiGet("material_usage.php?action=oper_incoming")
                val jsonTargets = apiGet("material_usage.php?action=oper_targets")

                val dataMaterials = jsonMaterials.getAsJsonObject("data")
                val items = dataMaterials?.getAsJsonArray("items") ?: JsonArray()
                // The summary totals come straight from the server and are not recomputed from
                // items. They can therefore differ from the number of rows that are shown.
                val totalJenis = dataMaterials?.get("total_jenis")?.asInt ?: 0
                val totalItem = dataMaterials?.get("total_item")?.asDouble ?: 0.0

                // Parsed into a local list so that the field the UI thread reads is replaced in
                // one assignment rather than filled step by step.
                val parsedMaterials = ArrayList<MyMaterial>()
                for (i in 0 until items.size()) {
                    val row = items[i].asJsonObject
                    parsedMaterials.add(
                        MyMaterial(
                            id = row.get("id")?.asInt ?: 0,
                            nama = row.get("nama_material")?.asString ?: "",
                            kategori = row.text("kategori"),
                            serial = row.text("serial_number"),
                            jumlah = row.get("jumlah")?.asDouble ?: 0.0,
                            satuan = row.get("satuan")?.asString ?: "",
                            keterangan = row.text("keterangan")
                        )
                    )
                }

                val parsedIncoming = ArrayList<IncomingOper>()
                // Checks for success again here because this response was never validated. A
                // failed call just leaves parsedIncoming empty, which then hides the cards and the
                // Confirm All button.
                if (jsonIncoming?.get("success")?.asBoolean == true) {
                    val incItems = jsonIncoming.getAsJsonObject("data")?.getAsJsonArray("items") ?: JsonArray()
                    for (i in 0 until incItems.size()) {
                        val row = incItems[i].asJsonObject
                        parsedIncoming.add(
                            IncomingOper(
                                id = row.get("id")?.asInt ?: 0,
                                dariUser = row.get("dari_user")?.asString ?: "",
                                nama = row.get("nama_material")?.asString ?: "",
                                kategori = row.text("kategori"),
                                serial = row.text("serial_number"),
                                jumlah = row.get("jumlah")?.asDouble ?: 0.0,
                                satuan = row.get("satuan")?.asString ?: "",
                                tanggal = row.get("tgl_pengajuan")?.asString ?: "",
                                keterangan = row.text("keterangan"),
                                info = row.get("info")?.asString ?: ""
                            )
                        )
                    }
                }

                val parsedTargets = ArrayList<String>()
                val parsedTargetOptions = ArrayList<OperTargetOption>()
                if (jsonTargets?.get("success")?.asBoolean == true) {
                    val targetData = jsonTargets.getAsJsonObject("data")
                    val arr = targetData?.getAsJsonArray("targets") ?: JsonArray()
                    for (i in 0 until arr.size()) {
                        // Each entry must be a JSON string, and blank entries after trimming are
                        // dropped. For example, ["a ", "", "b"] becomes [a, b].
                        val v = arr[i].asString.trim()
                        if (v.isNotBlank()) parsedTargets.add(v)
                    }

                    val options = targetData?.getAsJsonArray("target_options") ?: JsonArray()
                    for (i in 0 until options.size()) {
                        val row = options[i].asJsonObject
                        val name = row.get("name")?.asString?.trim() ?: ""
                        val label = row.get("label")?.asString?.trim() ?: ""
                        if (name.isNotBlank()) {
                            // A blank label falls back to the name, so the dropdown never shows an
                            // empty entry. Rows without a name are skipped, because the name is
                            // what is sent as ke_user.
                            parsedTargetOptions.add(OperTargetOption(name = name, label = if (label.isNotBlank()) label else name))
                        }
                    }
                }

                // All field writes and view updates happen here on the main thread, so the render
                // methods and click handlers never see half-updated lists.
                runOnUiThread {
                    materials = parsedMaterials
                    incomingOps = parsedIncoming
                    // Duplicates are removed only when the strings match exactly, so "Ab" and "ab"
                    // both stay.
                    operTargets = parsedTargets.distinct()
                    // Options are de-duplicated by name ignoring case, keeping the first one seen,
                    // and then sorted by label ignoring case. For example, names [x, X, a] with
                    // labels [Zed, Other, Alpha] become [a/Alpha, x/Zed].
                    operTargetOptions = parsedTargetOptions
                        .distinctBy { it.name.lowercase(Locale.ROOT) }
                        .sortedBy { it.label.lowercase(Locale.ROOT) }

                    // Runs before rendering and uses the new count, so the stored last-seen count
                    // is updated on every successful load.
                    updateIncomingNotification(parsedIncoming.size)

                    binding.tvTotalJenis.text = totalJenis.toString()
                    // The total is formatted like row quantities, so 12.0 shows as 12 and 3.5 as
                    // 3.50.
                    binding.tvTotalItem.text = formatQty(totalItem)

                    renderIncomingCards()
                    renderMaterialTable()
                    setLoading(false)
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
     * Rebuilds the incoming-transfer cards from scratch. removeAllViews is needed because this
     * runs after every load, and the cards would pile up without it.
     */
    private fun renderIncomingCards() {
        binding.layoutIncomingCards.removeAllViews()
        binding.tvEmptyIncoming.visibility = if (incomingOps.isEmpty()) View.VISIBLE else View.GONE
        // The Confirm All button is hidden when there is nothing to confirm, and it is also
        // disabled.
        binding.btnConfirmAllIncoming.visibility = if (incomingOps.isEmpty()) View.GONE else View.VISIBLE
        binding.btnConfirmAllIncoming.isEnabled = incomingOps.isNotEmpty()

        for (item in incomingOps) {
            val card = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(dp(10), dp(10), dp(10), dp(10))
                background = resources.getDrawable(R.drawable.rounded_card_bg, theme)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = dp(8) }
            }

            val tv = TextView(this).apply {
                val sb = StringBuilder()
                sb.append("${item.nama} (${item.kategori})\n")
                sb.append("Jumlah: ${formatQty(item.jumlah)} ${item.satuan}\n")
                // A blank serial is shown as a dash, as in the stock table.
                sb.append("SN: ${item.serial.ifBlank { "-" }}\n")
                sb.append("Dari: ${item.dariUser} | Tgl: ${item.tanggal}")
                if (item.keterangan.isNotBlank()) sb.append("\nCatatan: ${item.keterangan}")
                if (item.info.isNotBlank()) sb.append("\nInfo: ${item.info}")
                text = sb.toString()
                textSize = 12f
                setTextColor(Color.parseColor("#212529"))
            }
            card.addView(tv)

            val btn = Button(this).apply {
                text = "Konfirmasi Terima"
                setBackgroundColor(Color.parseColor("#28A745"))
                setTextColor(Color.WHITE)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(8) }
                setOnClickListener {
                    AlertDialog.Builder(this@MaterialActivity)
                        .setTitle("Konfirmasi")
                        .setMessage("Terima material ini?")
                        .setPositiveButton("Ya") { _, _ -> confirmIncomingOper(item.id) }
                        .setNegativeButton("Batal", null)
                        .show()
                }
            }
            card.addView(btn)

            binding.layoutIncomingCards.addView(card)
        }
    }

    /**
     * Filters and sorts the cached materials, then builds a header row, category heading rows and
     * one row per material. It runs after each load and on every change to the filter text.
     */
    private fun renderMaterialTable() {
        binding.layoutMaterialTable.removeAllViews()
        val q = binding.etMaterialFilter.text?.toString()?.trim()?.lowercase(Locale.ROOT).orEmpty()
        // An empty filter shows every row. Otherwise the query must appear in the joined name,
        // category, serial and note, compared in lower case. The sort ignores case and groups rows
        // by category (blank first, under "Lainnya"), then name, then serial.
        val rows = materials.filter { item ->
            q.isBlank() || "${item.nama} ${item.kategori} ${item.serial} ${item.keterangan}"
                .lowercase(Locale.ROOT).contains(q)
        }.sortedWith(MyMaterialSerialComparator(MyMaterialNamaComparator(MyMaterialKategoriComparator())))

        // With no matching rows, only the empty label is shown and no header is added.
        binding.tvEmptyMaterial.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        if (rows.isEmpty()) return

        binding.layoutMaterialTable.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.parseColor("#F8F9FA"))
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The header weights (2.8, 1.8, 1.0, 2.6) must match the body cells and the action
            // container, or the columns stop lining up.
            addView(tableHeader("Nama Material", 2.8f))
            addView(tableHeader("Serial Number", 1.8f))
            addView(tableHeader("Qty", 1.0f, Gravity.CENTER))
            addView(tableHeader("Aksi", 2.6f, Gravity.CENTER))
        })

        // Starts as null, so the first row always gets a heading, including a row with a blank
        // category.
        var lastCategory: String? = null
        for (item in rows) {
            // A heading is inserted only when the category changes, ignoring case. This relies on
            // the sort having put equal categories next to each other. For example, the categories
            // [Kabel, kabel, Pipa] produce two headings.
            if (!item.kategori.equals(lastCategory, ignoreCase = true)) {
                lastCategory = item.kategori
                binding.layoutMaterialTable.addView(categoryRow(item.kategori.ifBlank { "Lainnya" }))
            }

            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                addView(tableCell(item.nama, 2.8f))
                addView(tableCell(item.serial.ifBlank { "-" }, 1.8f))
                addView(tableCell("${formatQty(item.jumlah)} ${item.satuan}", 1.0f, Gravity.CENTER))
            }

            val action = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                // Takes the fourth column's weight, 2.6, so the three buttons share that column's
                // width.
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.6f)
                setPadding(dp(4), dp(4), dp(4), dp(4))
                minimumHeight = dp(44)
                setBackgroundResource(R.drawable.bg_stock_table_body_cell)
            }

            val btnRetur = miniBtn("Retur", "#FFC107") { submitRetur(item) }
            val btnOper = miniBtn("Oper", "#17A2B8") { openOperDialog(item) }
            val btnSn = miniBtn("Edit SN", "#6C757D") { openEditSnDialog(item) }

            // These params replace the ones miniBtn set, giving each button equal weight and 2dp
            // margins on both sides.
            listOf(btnRetur, btnOper, btnSn).forEach { b ->
                b.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                    marginStart = dp(2)
                    marginEnd = dp(2)
                }
                // minHeight is TextView's own minimum and minimumHeight is View's. Both are set
                // because the larger of the two applies, and a Button's style can set either one.
                b.minHeight = dp(32)
                b.minimumHeight = dp(32)
            }

            action.addView(btnRetur)
            action.addView(btnOper)
            action.addView(btnSn)
            row.addView(action)
            binding.layoutMaterialTable.addView(row)
        }
    }

    /**
     * Asks for confirmation and then posts material_retur for this material id. On success it
     * reloads; on failure it shows the server message, or a default one, for longer.
     */
    private fun submitRetur(item: MyMaterial) {
        AlertDialog.Builder(this)
            .setTitle("Retur Material")
            .setMessage("Retur material ${item.nama} ke gudang?")
            .setPositiveButton("Ya") { _, _ ->
                setLoading(true)
                Thread {
                    try {
                        val payload = JsonObject().apply {
                            addProperty("action", "material_retur")
                            addProperty("material_id", item.id)
                        }
                        val json = apiPost(payload.toString())
                        val ok = json?.get("success")?.asBoolean == true
                        val msg = json?.get("message")?.asString ?: "Gagal retur material"
                        runOnUiThread {
                            setLoading(false)
                            // Success messages use the short toast length and failures the long
                            // one. The same rule applies in every single-item request.
                            Toast.makeText(this, msg, if (ok) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
                            if (ok) loadDashboard()
                        }
                    } catch (e: Exception) {
                        runOnUiThread {
                            setLoading(false)
                            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                        }
                    }
                }.start()
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    /**
     * Edits the serial text in a multi-line field prefilled with the current value. The text is
     * sent as one trimmed string and is not split here, so any separators the user types go to the
     * server unchanged.
     */
    private fun openEditSnDialog(item: MyMaterial) {
        val etSn = EditText(this).apply {
            hint = "Pisahkan SN dengan enter / koma / |"
            setText(item.serial)
            minLines = 3
            gravity = Gravity.TOP or Gravity.START
            inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
            setPadding(dp(12), dp(12), dp(12), dp(12))
        }

        AlertDialog.Builder(this)
            .setTitle("Edit Serial Number")
            .setView(etSn)
            .setPositiveButton("Simpan") { _, _ ->
                val serialRaw = etSn.text?.toString()?.trim().orEmpty()
                // Blank input is refused with a toast, but the dialog still closes because it uses
                // the builder's standard button, and the typed text is lost.
                if (serialRaw.isBlank()) {
                    Toast.makeText(this, "Serial number wajib diisi", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }

                setLoading(true)
                Thread {
                    try {
                        val payload = JsonObject().apply {
                            addProperty("action", "material_edit_sn")
                            addProperty("material_id", item.id)
                            addProperty("serial_number", serialRaw)
                        }
                        val json = apiPost(payload.toString())
                        val ok = json?.get("success")?.asBoolean == true
                        val msg = json?.get("message")?.asString ?: "Gagal update serial number"
                        runOnUiThread {
                            setLoading(false)
                            Toast.makeText(this, msg, if (ok) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
                            if (ok) loadDashboard()
                        }
                    } catch (e: Exception) {
                        runOnUiThread {
                            setLoading(false)
                            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                        }
                    }
                }.start()
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    /**
     * Builds the transfer dialog. When options exist, the dropdown shows their labels; otherwise
     * it shows the plain target names; with neither, the field is free text. Setting the threshold
     * to 0 and showing the dropdown on click or focus makes the list open without any typing.
     */
    private fun openOperDialog(item: MyMaterial) {
        val root = layoutInflater.inflate(R.layout.dialog_oper_material, null)
        val etTarget = root.findViewById<AutoCompleteTextView>(R.id.etOperTarget)
        val etQty = root.findViewById<EditText>(R.id.etOperQty)
        val etInfo = root.findViewById<EditText>(R.id.etOperInfo)
        val etNote = root.findViewById<EditText>(R.id.etOperNote)
        // The quantity starts at 1. It is parsed as an Int, so "1.5" or any text that is not a
        // number becomes 0 and is refused.
        etQty.setText("1")

        if (operTargetOptions.isNotEmpty()) {
            val labels = operTargetOptions.map { it.label }
            etTarget.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, labels))
            etTarget.threshold = 0
            etTarget.setDropDownBackgroundResource(R.drawable.bg_spinner)
            etTarget.setOnClickListener { etTarget.showDropDown() }
            etTarget.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) etTarget.showDropDown()
            }
        } else if (operTargets.isNotEmpty()) {
            etTarget.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, operTargets))
            etTarget.threshold = 0
            etTarget.setDropDownBackgroundResource(R.drawable.bg_spinner)
            etTarget.setOnClickListener { etTarget.showDropDown() }
            etTarget.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) etTarget.showDropDown()
            }
        }

        AlertDialog.Builder(this)
            .setTitle("Oper Material")
            .setView(root)
            .setPositiveButton("Proses") { _, _ ->
                val targetInput = etTarget.text?.toString()?.trim().orEmpty()
                // The dropdown inserts labels, but the server needs names, so the input is turned
                // back into a name first.
                val keUser = resolveTargetName(targetInput)
                val qty = etQty.text?.toString()?.trim()?.toIntOrNull() ?: 0
                val info = etInfo.text?.toString()?.trim().orEmpty()
                val note = etNote.text?.toString()?.trim().orEmpty()

                if (keUser.isBlank() || qty <= 0) {
                    Toast.makeText(this, "Penerima dan jumlah wajib diisi", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }

                // Membership is checked only when options were loaded. With only plain targets, or
                // none, any text that is not blank is accepted as the receiver.
                if (operTargetOptions.isNotEmpty()) {
                    val found = operTargetOptions.any { it.name.equals(keUser, ignoreCase = true) }
                    if (!found) {
                        Toast.makeText(this, "Penerima harus dipilih dari daftar", Toast.LENGTH_SHORT).show()
                        return@setPositiveButton
                    }
                }

                setLoading(true)
                Thread {
                    try {
                        val payload = JsonObject().apply {
                            addProperty("action", "oper_create")
                            addProperty("material_id", item.id)
                            addProperty("ke_user", keUser)
                            // The quantity is sent as a whole number even though stock amounts are
                            // Doubles, so a fractional balance can only be passed on in whole
                            // units.
                            addProperty("jumlah", qty)
                            addProperty("keterangan", note)
                            addProperty("info", info)
                        }
                        val json = apiPost(payload.toString())
                        val ok = json?.get("success")?.asBoolean == true
                        val msg = json?.get("message")?.asString ?: "Gagal oper material"
                        runOnUiThread {
                            setLoading(false)
                            Toast.makeText(this, msg, if (ok) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
                            if (ok) loadDashboard()
                        }
                    } catch (e: Exception) {
                        runOnUiThread {
                            setLoading(false)
                            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                        }
                    }
                }.start()
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    /**
     * Posts oper_confirm for one transfer and reloads on success. The reload refreshes the cards,
     * the stock table and the notification count.
     */
    private fun confirmIncomingOper(operId: Int) {
        setLoading(true)
        Thread {
            try {
                val payload = JsonObject().apply {
                    addProperty("action", "oper_confirm")
                    addProperty("oper_id", operId)
                }
                val json = apiPost(payload.toString())
                val ok = json?.get("success")?.asBoolean == true
                val msg = json?.get("message")?.asString ?: "Gagal konfirmasi material"
                runOnUiThread {
                    setLoading(false)
                    Toast.makeText(this, msg, if (ok) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
                    if (ok) loadDashboard()
                }
            } catch (e: Exception) {
                runOnUiThread {
                    setLoading(false)
                    Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }

    private fun confirmAllIncomingOps() {
        // Guards a call that arrives after a reload has emptied the list. The button is hidden in
        // that state, but the dialog may already be open.
        if (incomingOps.isEmpty()) return

        // Sends the ids of the cards currently displayed, read here on the main thread before a
        // later load can change them. Transfers that arrived after the last load are not included.
        val shownIds = incomingOps.map { it.id }
        setLoading(true)
        Thread {
            try {
                val payload = JsonObject().apply {
                    addProperty("action", "oper_confirm_bulk")
                    val arr = JsonArray()
                    shownIds.forEach { arr.add(it) }
                    add("oper_ids", arr)
                }

                val json = apiPost(payload.toString())
                val ok = json?.get("success")?.asBoolean == true
                // The server's message wins. Without one, the fallback text depends on ok, and the
                // toast is long in both cases.
                val msg = json?.get("message")?.asString ?: if (ok) "Konfirmasi semua berhasil" else "Gagal konfirmasi semua"

                runOnUiThread {
                    setLoading(false)
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
                    if (ok) loadDashboard()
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
     * Builds the URL by appending the query to BASE_URL and sends the session token. A missing
     * body becomes "{}", which parses to an empty object that callers read as failure. An empty
     * body string makes Gson return null, and malformed JSON throws to the caller's catch block.
     */
    private fun apiGet(query: String): JsonObject? {
        val url = "${Constants.BASE_URL}$query"
        val body = ApiClient.get(url, session.token).body?.string() ?: "{}"
        return Gson().fromJson(body, JsonObject::class.java)
    }

    /**
     * Every write goes to the same endpoint; the action field in the payload selects the
     * operation. Body handling matches apiGet.
     */
    private fun apiPost(payload: String): JsonObject? {
        val url = "${Constants.BASE_URL}material_usage.php"
        val body = ApiClient.post(url, payload, session.token).body?.string() ?: "{}"
        return Gson().fromJson(body, JsonObject::class.java)
    }

    /**
     * Converts dp to pixels and truncates toward zero. For example, at a density of 2.75, dp(10)
     * is 27.5, which becomes 27.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private fun tableHeader(text: String, weight: Float, gravity: Int = Gravity.START): TextView =
        TextView(this).apply {
            this.text = text
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(Color.parseColor("#212529"))
            textSize = 12f
            // The caller's horizontal gravity is combined with vertical centering, so header text
            // stays in the middle of the 44dp minimum height.
            this.gravity = gravity or Gravity.CENTER_VERTICAL
            setPadding(dp(8), dp(8), dp(8), dp(8))
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight)
            minHeight = dp(44)
            setBackgroundResource(R.drawable.bg_stock_table_header_cell)
        }

    /**
     * Body cells share the header's padding, minimum height and weights so the columns line up.
     * Text is limited to 3 lines so a long name cannot make a row grow without limit.
     */
    private fun tableCell(text: String, weight: Float, gravity: Int = Gravity.START, backgroundRes: Int = R.drawable.bg_stock_table_body_cell): TextView =
        TextView(this).apply {
            this.text = text
            setTextColor(Color.parseColor("#212529"))
            textSize = 12f
            this.gravity = gravity or Gravity.CENTER_VERTICAL
            setPadding(dp(8), dp(8), dp(8), dp(8))
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight)
            minHeight = dp(44)
            setBackgroundResource(backgroundRes)
            maxLines = 3
        }

    private fun space(): View = View(this).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(8))
    }

    /**
     * Whole numbers print without decimals; everything else is rounded to two places using a fixed
     * US locale, so the decimal mark is always a dot. For example, 4.0 gives "4" and 2.345 gives
     * "2.35". Negative whole values also take the first branch, because -2.0 % 1.0 equals 0.0.
     */
    private fun formatQty(v: Double): String = if (v % 1.0 == 0.0) v.toInt().toString() else String.format(Locale.US, "%.2f", v)

    /**
     * Turns dropdown or typed text into the name to send. An exact label match, ignoring case,
     * comes first. Next is a name match on the text before " - ", and if neither matches, the
     * trimmed input is returned unchanged. For example, with the option name "u7" and label "Unit
     * 7", "unit 7" gives u7, "U7 - x" gives u7 and "zz" gives zz.
     */
    private fun resolveTargetName(input: String): String {
        val raw = input.trim()
        if (raw.isBlank()) return ""

        val byLabel = operTargetOptions.firstOrNull { it.label.equals(raw, ignoreCase = true) }
        if (byLabel != null) return byLabel.name

        // Without " - " in the input, substringBefore returns the whole string, so this step then
        // compares the full input against the names.
        val splitName = raw.substringBefore(" - ").trim()
        if (splitName.isNotBlank()) {
            val byName = operTargetOptions.firstOrNull { it.name.equals(splitName, ignoreCase = true) }
            if (byName != null) return byName.name
            // When no name matches, the original input is returned rather than the split part. The
            // caller's list check then refuses it whenever options exist.
            return raw
        }

        return raw
    }

    /**
     * A full-width heading placed between table rows; it uses the header cell background so
     * categories stand out from the data.
     */
    private fun categoryRow(category: String): TextView = TextView(this).apply {
        text = "Kategori: $category"
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(Color.parseColor("#0D47A1"))
        textSize = 12f
        setPadding(dp(8), dp(7), dp(8), dp(7))
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        setBackgroundResource(R.drawable.bg_stock_table_header_cell)
    }

    /**
     * Builds a small coloured button. Its layout params are replaced in renderMaterialTable, so
     * only the text, colours and click handler set here stay in effect there.
     */
    private fun miniBtn(label: String, color: String, onClick: () -> Unit): Button =
        Button(this).apply {
            text = label
            textSize = 11f
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor(color))
            isAllCaps = false
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginEnd = dp(4)
            }
            setOnClickListener { onClick() }
        }

    /**
     * Notification channels exist only from API 26. Creating the channel again with the same id is
     * allowed, so this can run on every onCreate.
     */
    private fun createIncomingNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            "Material Masuk",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = "Notifikasi saat ada konfirmasi material masuk"
            enableVibration(true)
        }
        val manager = getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(channel)
    }

    private fun ensureNotificationPermission() {
        // Before API 33 this permission does not have to be requested at runtime, so nothing is
        // done there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            22002
        )
    }

    /**
     * Posts a notification only when the incoming count has gone up since the last load, using a
     * count kept in shared preferences across launches. The default of -1 means the first load
     * with any items always notifies. For example, going from 2 to 3 notifies, from 3 to 3 or from
     * 3 to 2 does not, and dropping to 0 clears the notification.
     */
    private fun updateIncomingNotification(currentCount: Int) {
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        val previousCount = prefs.getInt(PREF_LAST_INCOMING_COUNT, -1)
        // The new count is saved before the comparison, so a notification that is skipped for lack
        // of permission is not retried until the count rises again.
        prefs.edit().putInt(PREF_LAST_INCOMING_COUNT, currentCount).apply()

        if (currentCount <= 0 || currentCount <= previousCount) {
            if (currentCount <= 0) NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID_INCOMING)
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // A fixed id is used, so each new post replaces the earlier one instead of stacking.
        // Auto-cancel removes it when tapped.
        val notif = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_more)
            .setContentTitle("Material Masuk")
            .setContentText("Ada $currentCount permintaan oper material masuk")
            .setStyle(NotificationCompat.BigTextStyle().bigText("Ada $currentCount permintaan oper material masuk. Buka Material Saya untuk konfirmasi."))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .build()

        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID_INCOMING, notif)
    }

    /**
     * Only the refresh button is disabled while loading. The other buttons and dialogs stay
     * usable, so requests can overlap.
     */
    private fun setLoading(loading: Boolean) {
        binding.progressMaterial.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnRefreshMaterial.isEnabled = !loading
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes this screen instead of following the parent navigation.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * name is the value posted as ke_user and checked in openOperDialog; label is what the
     * dropdown shows, and it is the name when the server sends no label.
     */
    data class OperTargetOption(
        val name: String,
        val label: String
    )

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "material_incoming_channel"
        /**
         * Shared by notify and cancel, so a later load can replace or remove the same
         * notification.
         */
        private const val NOTIFICATION_ID_INCOMING = 22001
        private const val PREFS_NAME = "material_activity_prefs"
        /**
         * Holds the incoming count from the last successful load, which is the baseline
         * updateIncomingNotification compares against.
         */
        private const val PREF_LAST_INCOMING_COUNT = "last_incoming_count"
    }
}
