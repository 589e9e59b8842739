/*
 * Walks the user through three screens: pick a provisioning server, pick one of its ODPs, then
 * list the customers on that ODP. Every step's data comes through load. It hides all step panels
 * and fetches provisioning.php on a worker thread. Back on the main thread, it either passes the
 * data field to a callback or returns to the step it came from. The server and odp fields carry
 * each pick forward, and serverQuery turns the picked server into the query that the two later
 * requests share. choices builds the radio lists, and a pick in them enables that step's Next
 * button.
 */
package com.obdatix.joblist

import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obdatix.joblist.databinding.ActivityQodpBinding
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.Constants
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.WindowInsetsHelper
import com.obdatix.joblist.utils.text

/** Cek ODP in three steps: a provisioning server, one of its ODPs, then the customers on that ODP. */
class QodpActivity : AppCompatActivity() {

    private lateinit var binding: ActivityQodpBinding
    private lateinit var session: SessionManager
    /**
     * The server row picked in step 1. It stays null until a radio button is pressed, which is why
     * Next starts disabled.
     */
    private var server: JsonObject? = null
    /**
     * The ODP name picked in step 2. It is cleared on every reload of the ODP list, so a pick made
     * under another server is not sent.
     */
    private var odp = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQodpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowInsetsHelper.apply(binding.root, binding.toolbar)

        session = SessionManager(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Cek ODP"

        // Next stays off until a server is picked, so this button never calls loadOdps with no
        // server chosen.
        binding.btnServerNext.isEnabled = false
        binding.btnServerNext.setOnClickListener { loadOdps() }
        // The Back buttons only switch panels, so the lists already loaded and the picks made stay
        // in place.
        binding.btnOdpBack.setOnClickListener { showStep(1) }
        binding.btnOdpNext.setOnClickListener { loadCustomers() }
        binding.btnCustomersBack.setOnClickListener { showStep(2) }

        // The server list loads only once, here. If that load fails, step 1 is shown with no
        // options and Next still disabled.
        load("Memuat server...", "action=servers", 1) { data ->
            val servers = data.asJsonArray.map { it.asJsonObject }
            // Each option shows pemilik on the first line and "brand - area" on the second. The
            // picked index maps back into servers because both lists keep the same order.
            choices(binding.layoutServerList, servers.map { "${it.text("pemilik")}\n${it.text("brand")} - ${it.text("area")}" }, "Tidak ada server") {
                server = servers[it]
                binding.btnServerNext.isEnabled = true
            }
            showStep(1)
        }
    }

    private fun serverQuery(): String {
        // With no server picked, an empty JsonObject is used instead of failing, so the values
        // come from whatever text() gives for missing keys.
        val s = server ?: JsonObject()
        // Uri.encode escapes spaces and '&', so a value cannot split into extra parameters. For
        // example, pemilik "A & B" is sent as A%20%26%20B.
        return "pemilik=${Uri.encode(s.text("pemilik"))}&area=${Uri.encode(s.text("area"))}"
    }

    private fun loadOdps() {
        // A failed request returns to step 1, so another server can be picked.
        load("Memuat ODP...", "action=packages_odps&${serverQuery()}", 1) { data ->
            val odps = data.asJsonObject.getAsJsonArray("odps").map { it.asString }
            // Both are reset before the list is rebuilt, because the new radio group starts with
            // nothing checked.
            odp = ""
            binding.btnOdpNext.isEnabled = false
            choices(binding.layoutOdpList, odps, "Tidak ada ODP di server ini") {
                odp = odps[it]
                binding.btnOdpNext.isEnabled = true
            }
            showStep(2)
        }
    }

    private fun loadCustomers() {
        // A failure returns to step 2, where the ODP list and the picked ODP are still in place.
        load("Memuat pelanggan...", "action=customers&${serverQuery()}&odp=${Uri.encode(odp)}", 2) { data ->
            val customers = data.asJsonArray.map { it.asJsonObject }
            // For example, ODP "A1" with 3 customers gives the title "Pelanggan A1 (3)".
            binding.tvCustomersTitle.text = "Pelanggan $odp (${customers.size})"
            binding.layoutCustomersList.removeAllViews()
            // An empty result shows a single note, and the forEach below then adds nothing.
            if (customers.isEmpty()) binding.layoutCustomersList.addView(note("Belum ada pelanggan di ODP ini"))
            customers.forEach { c ->
                binding.layoutCustomersList.addView(note("${c.text("customer_id")} - ${c.text("customer_name")}\nPaket: ${c.text("packages")}"))
            }
            showStep(3)
        }
    }

    /** GETs provisioning.php with [query]; hands data to [onData], or shows step [from] again with the message. */
    private fun load(message: String, query: String, from: Int, onData: (JsonElement) -> Unit) {
        // While a request runs, every step panel is hidden, so its Next and Back buttons cannot be
        // pressed again.
        binding.tvLoadingMessage.text = message
        binding.layoutLoading.visibility = View.VISIBLE
        listOf(binding.layoutServerStep, binding.layoutOdpStep, binding.layoutCustomersStep).forEach { it.visibility = View.GONE }
        // Network I/O runs on a plain thread because Android forbids it on the main thread. Every
        // view change is posted back through runOnUiThread.
        Thread {
            try {
                val res = ApiClient.get("${Constants.BASE_URL}provisioning.php?$query", session.token)
                // An empty body becomes "", and Gson returns null for it. The call then counts as
                // failed, with the default message.
                val json = Gson().fromJson(res.body?.string().orEmpty(), JsonObject::class.java)
                // Only an explicit true value counts as success. A missing or false field takes
                // the failure path.
                val ok = json?.get("success")?.asBoolean == true
                val msg = json?.get("message")?.asString ?: "Gagal memuat data"
                runOnUiThread {
                    binding.layoutLoading.visibility = View.GONE
                    if (ok) {
                        // onData runs on the main thread, so callbacks can change views directly.
                        // json is not null here, because ok could only be true with a parsed
                        // object.
                        onData(json.get("data"))
                    } else {
                        // Showing the step the user came from undoes the panel hiding done at the
                        // start.
                        showStep(from)
                        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                // Any exception ends here and also returns to step [from]. This covers a network
                // failure, or a body that is not a JSON object.
                runOnUiThread {
                    binding.layoutLoading.visibility = View.GONE
                    showStep(from)
                    Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    private fun choices(list: LinearLayout, items: List<String>, empty: String, onPick: (Int) -> Unit) {
        // The list is cleared first, so a reload never stacks old options under new ones.
        list.removeAllViews()
        if (items.isEmpty()) {
            list.addView(note(empty))
            return
        }
        // Putting all the buttons in one RadioGroup makes checking one uncheck the others. onPick
        // gets the position, which callers map back into their own item list.
        list.addView(RadioGroup(this).apply {
            items.forEachIndexed { i, item ->
                addView(RadioButton(this@QodpActivity).apply {
                    text = item
                    setOnClickListener { onPick(i) }
                })
            }
        })
    }

    private fun note(text: String) = TextView(this).apply {
        this.text = text
        setTextColor(Color.parseColor("#212121"))
        setPadding(0, 12, 0, 12)
    }

    /**
     * Exactly one panel is visible for steps 1 to 3, and any other value hides all three. The
     * header label for the current step is drawn bold and darker.
     */
    private fun showStep(step: Int) {
        binding.layoutServerStep.visibility = if (step == 1) View.VISIBLE else View.GONE
        binding.layoutOdpStep.visibility = if (step == 2) View.VISIBLE else View.GONE
        binding.layoutCustomersStep.visibility = if (step == 3) View.VISIBLE else View.GONE
        listOf(binding.tvStep1, binding.tvStep2, binding.tvStep3).forEachIndexed { i, tv ->
            tv.setTextColor(Color.parseColor(if (i + 1 == step) "#212121" else "#757575"))
            tv.setTypeface(null, if (i + 1 == step) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar Up arrow closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
