/*
 * Lets a permitted user assign one or more tickets to a team, optionally setting a new status, by
 * posting JSON to the server's assign endpoint. onCreate checks the session's assign permission,
 * fills the status spinner, pre-fills ticket ids passed in the intent, and then calls loadTeams to
 * fetch team names for the team spinner. submitAssign validates and parses the typed ids, builds
 * the payload and posts it. Both network calls run on plain background threads and return to the
 * UI thread through runOnUiThread, where setLoading toggles the progress bar and the submit
 * button. A successful assign sets RESULT_OK and closes the screen.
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
import com.obdatix.joblist.databinding.ActivityAssignBinding
import com.obdatix.joblist.model.ApiResponse
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.WindowInsetsHelper
import org.json.JSONArray
import org.json.JSONObject
import com.obdatix.joblist.utils.Constants

class AssignActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAssignBinding
    private lateinit var session: SessionManager
    /**
     * Backs the team spinner's adapter, so it is cleared and refilled in place on the UI thread
     * after each successful load.
     */
    private val teams = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAssignBinding.inflate(layoutInflater)
        setContentView(binding.root)
        session = SessionManager(this)

        // The permission check runs before any toolbar setup or network call, and the early return
        // stops the rest of onCreate once finish has been requested.
        if (!session.canAssign) {
            Toast.makeText(this, "Akses Anda tidak diizinkan untuk assign tiket", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Assign Tiket"
        WindowInsetsHelper.apply(binding.root, binding.toolbar)

        // The first entry is a placeholder; because it starts with "(", submitAssign leaves status
        // out of the payload when it is selected.
        val statuses = listOf("(Tidak diubah)", "BARU", "PENDING", "DONE", "CANCEL", "PRIORITAS")
        binding.spinnerAssignStatus.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, statuses
        )

        // A missing extra gives an empty list, which leaves the field for manual entry; ids [5, 9]
        // would be shown as "5,9".
        val selectedIds = intent.getIntegerArrayListExtra("job_ids") ?: arrayListOf()
        if (selectedIds.isNotEmpty()) {
            binding.etAssignJobIds.setText(selectedIds.joinToString(","))
        }

        binding.btnAssignSubmit.setOnClickListener { submitAssign() }
        // The submit button stays disabled until this load finishes, because setLoading(true) runs
        // first.
        loadTeams()
    }

    private fun loadTeams() {
        setLoading(true)
        Thread {
            try {
                val resp = ApiClient.get(
                    "${Constants.BASE_URL}teams.php",
                    session.token
                )
                val body = resp.body?.string() ?: ""
                // The TypeToken keeps the generic List<String> type, so Gson reads data as a list
                // of team names.
                val type = object : TypeToken<ApiResponse<List<String>>>() {}.type
                val result: ApiResponse<List<String>> = Gson().fromJson(body, type)
                runOnUiThread {
                    setLoading(false)
                    if (result.success) {
                        teams.clear()
                        // Null data leaves the spinner empty, and a later submit is then rejected
                        // because the team is blank.
                        teams.addAll(result.data ?: emptyList())
                        binding.spinnerAssignTeam.adapter = ArrayAdapter(
                            this, android.R.layout.simple_spinner_dropdown_item, teams
                        )
                    } else {
                        Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    setLoading(false)
                    Toast.makeText(this, "Error load team: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    private fun submitAssign() {
        val idsText = binding.etAssignJobIds.text?.toString()?.trim().orEmpty()
        // selectedItem is null while the spinner has no adapter or items, which turns into an
        // empty team.
        val team = binding.spinnerAssignTeam.selectedItem?.toString().orEmpty()
        val status = binding.spinnerAssignStatus.selectedItem?.toString().orEmpty()
        if (idsText.isBlank() || team.isBlank()) {
            Toast.makeText(this, "Isi ID tiket dan team", Toast.LENGTH_SHORT).show()
            return
        }
        // Commas, newlines and spaces all separate ids; bad tokens are dropped and repeats
        // removed, so "3, 5\n5 x" splits to "3", "", "5", "5", "x" and becomes [3, 5].
        val ids = idsText.split(',', '\n', ' ').mapNotNull { it.trim().toIntOrNull() }.distinct()
        if (ids.isEmpty()) {
            Toast.makeText(this, "ID tiket tidak valid", Toast.LENGTH_SHORT).show()
            return
        }

        val json = JSONObject().apply {
            put("action", "assign")
            put("tim", team)
            // Ids are sent as a JSON array of numbers, not as the typed text.
            put("job_ids", JSONArray(ids))
            if (status.isNotBlank() && !status.startsWith("(")) {
                put("status", status)
            }
        }.toString()

        setLoading(true)
        Thread {
            try {
                val resp = ApiClient.post(
                    "${Constants.BASE_URL}assign.php",
                    json,
                    session.token
                )
                val body = resp.body?.string() ?: ""
                // Parsed with the raw ApiResponse class, since only success and message are read;
                // a null parse throws and is reported by the catch below.
                val result = Gson().fromJson(body, ApiResponse::class.java) ?: throw IllegalStateException("Respon server kosong")
                runOnUiThread {
                    setLoading(false)
                    if (result.success) {
                        Toast.makeText(this, "Assign berhasil", Toast.LENGTH_SHORT).show()
                        // Signals the launching activity that the assignment went through before
                        // this screen closes.
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        Toast.makeText(this, result.message, Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    setLoading(false)
                    Toast.makeText(this, "Error assign: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }

    /**
     * Disabling submit while loading keeps a second tap from starting another request during one
     * in flight.
     */
    private fun setLoading(loading: Boolean) {
        binding.progressAssign.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnAssignSubmit.isEnabled = !loading
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Because home-as-up is enabled, the toolbar's up arrow closes this screen the same way
        // back does.
        if (item.itemId == android.R.id.home) { finish(); return true }
        return super.onOptionsItemSelected(item)
    }
}
