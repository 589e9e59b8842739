/*
 * Loads one job by id from the backend, pre-fills a provisioning form from it, and posts the
 * edited form back. onCreate checks the "job_id" extra, then loadTicketDetail fetches the job on a
 * background thread and, back on the UI thread, stores it in jobData and fills the fields.
 * saveProvisioningNative returns early until jobData is set. Both requests run on plain threads,
 * hand results back through runOnUiThread, and wrap the request in setLoading. WhatsApp numbers
 * pass through normalizeWhatsapp both when shown and when sent.
 */
package com.obdatix.joblist

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.obdatix.joblist.databinding.ActivityProvisioningBinding
import com.obdatix.joblist.model.ApiResponse
import com.obdatix.joblist.model.Job
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.WindowInsetsHelper
import org.json.JSONObject
import com.obdatix.joblist.utils.Constants

class ProvisioningActivity : AppCompatActivity() {

    private lateinit var binding: ActivityProvisioningBinding
    private lateinit var session: SessionManager
    /**
     * Set only after a successful detail load, and read by saveProvisioningNative as its guard.
     */
    private var jobData: Job? = null
    /**
     * -1 means no id was passed; onCreate closes the screen for any value of zero or less.
     */
    private var jobId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProvisioningBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowInsetsHelper.apply(binding.root, binding.toolbar)
        session = SessionManager(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Provisioning"

        jobId = intent.getIntExtra("job_id", -1)
        if (jobId <= 0) {
            Toast.makeText(this, "ID tiket tidak valid", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // The listener is attached before loading, but setLoading(true) in loadTicketDetail keeps
        // the button disabled until the response arrives.
        binding.btnSaveProvisioning.setOnClickListener { saveProvisioningNative() }
        loadTicketDetail()
    }

    private fun loadTicketDetail() {
        setLoading(true)
        // Runs the blocking request off the main thread, and every view change is posted back
        // through runOnUiThread.
        Thread {
            try {
                val url = "${Constants.BASE_URL}jobs.php?action=detail&id=$jobId"
                val response = ApiClient.get(url, session.token)
                val body = response.body?.string() ?: ""
                // The anonymous TypeToken subclass keeps the Job type argument, so Gson builds
                // ApiResponse<Job> with a typed data field.
                val type = object : TypeToken<ApiResponse<Job>>() {}.type
                val result: ApiResponse<Job> = Gson().fromJson(body, type)

                runOnUiThread {
                    setLoading(false)
                    // A failed response, or a successful one without data, closes the screen after
                    // showing the server message, since there is nothing to fill the form with.
                    if (result.success && result.data != null) {
                        jobData = result.data
                        fillForm(result.data)
                    } else {
                        Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            } catch (e: Exception) {
                // Network and parse errors also end the activity instead of leaving an empty form.
                runOnUiThread {
                    setLoading(false)
                    Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }.start()
    }

    private fun fillForm(job: Job) {
        binding.tvProvisionTicketId.text = "#${job.id}"
        binding.etProvisionProject.setText(job.project)
        binding.etProvisionTeam.setText(job.tim)
        // Customer fields are looked up by label in the job's free-text data, and a missing label
        // leaves the field empty.
        binding.etProvisionCustomerName.setText(extractField(job.data, "Nama"))
        // nowa is used when it is not blank; otherwise the "No Whatsapp" line from the data is
        // used, and either one is then normalized.
        binding.etProvisionWhatsapp.setText(
            normalizeWhatsapp(job.nowa.ifBlank { extractField(job.data, "No Whatsapp") })
        )
        binding.etProvisionAddress.setText(extractField(job.data, "Alamat"))
        binding.etProvisionCoordinates.setText(extractField(job.data, "Tikor"))
    }

    private fun saveProvisioningNative() {
        // Taps that come before the job has loaded are ignored.
        val job = jobData ?: return
        val customerName = binding.etProvisionCustomerName.text?.toString()?.trim().orEmpty()
        val whatsapp = binding.etProvisionWhatsapp.text?.toString()?.trim().orEmpty()
        val server = binding.etProvisionServer.text?.toString()?.trim().orEmpty()
        val packages = binding.etProvisionPackage.text?.toString()?.trim().orEmpty()

        // Only these four fields are required, and the others may be sent as empty strings.
        if (customerName.isBlank() || whatsapp.isBlank() || server.isBlank() || packages.isBlank()) {
            Toast.makeText(this, "Nama, WA, Server, dan Paket wajib diisi", Toast.LENGTH_SHORT).show()
            return
        }

        // Each field is trimmed, and the WhatsApp number is normalized again in case the user
        // edited it.
        val payload = JSONObject().apply {
            put("action", "save")
            put("job_id", job.id)
            put("project", binding.etProvisionProject.text?.toString()?.trim().orEmpty())
            put("team", binding.etProvisionTeam.text?.toString()?.trim().orEmpty())
            put("customer_name", customerName)
            put("address", binding.etProvisionAddress.text?.toString()?.trim().orEmpty())
            put("whatsapp", normalizeWhatsapp(whatsapp))
            put("email", binding.etProvisionEmail.text?.toString()?.trim().orEmpty())
            put("coordinates", binding.etProvisionCoordinates.text?.toString()?.trim().orEmpty())
            put("server", server)
            put("brand", binding.etProvisionBrand.text?.toString()?.trim().orEmpty())
            put("area", binding.etProvisionArea.text?.toString()?.trim().orEmpty())
            put("odp", binding.etProvisionOdp.text?.toString()?.trim().orEmpty())
            put("packages", packages)
        }.toString()

        setLoading(true)
        Thread {
            try {
                val response = ApiClient.post(
                    "${Constants.BASE_URL}provisioning.php",
                    payload,
                    session.token
                )
                val body = response.body?.string() ?: ""
                val json = Gson().fromJson(body, JsonObject::class.java)
                // Comparing with true makes a missing key, a null value or an unparsable body
                // count as failure.
                val success = json?.get("success")?.asBoolean == true
                val message = json?.get("message")?.asString ?: "Unknown response"

                runOnUiThread {
                    setLoading(false)
                    if (success) {
                        // Missing customer_id or password_pppoe values are shown as "-".
                        val data = json?.getAsJsonObject("data")
                        val customerId = data?.get("customer_id")?.asString ?: "-"
                        val pwd = data?.get("password_pppoe")?.asString ?: "-"
                        Toast.makeText(this, "$message\nID: $customerId\nPW: $pwd", Toast.LENGTH_LONG).show()
                        // RESULT_OK tells the caller the save succeeded, while failures keep the
                        // screen open so the user can correct and retry.
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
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

    // Reads the value of a "Label: value" line from the free-text job data
    private fun extractField(text: String, label: String): String {
        if (text.isBlank()) return ""
        // (?i) ignores case, MULTILINE lets ^ and $ match at each line, and escape makes the label
        // literal; for example "nama : X1 " with label "Nama" gives "X1", and only the first match
        // counts.
        val regex = Regex("(?i)^${Regex.escape(label)}\\s*:\\s*(.+)$", RegexOption.MULTILINE)
        return regex.find(text)?.groupValues?.getOrNull(1)?.trim().orEmpty()
    }

    // Keeps only digits and turns local numbers (0… or 8…) into the 62 country-code form
    private fun normalizeWhatsapp(raw: String): String {
        // For example, "0812-3" becomes "628123", "8123" becomes "628123", and "+62 8123" stays
        // "628123".
        val digits = raw.filter { it.isDigit() }
        if (digits.isBlank()) return ""
        return when {
            digits.startsWith("0") -> "62${digits.drop(1)}"
            digits.startsWith("8") -> "62$digits"
            else -> digits
        }
    }

    private fun setLoading(loading: Boolean) {
        // Disabling the button while loading blocks double taps and duplicate saves.
        binding.progressBarProvisioning.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnSaveProvisioning.isEnabled = !loading
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow just closes the screen without a result.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
