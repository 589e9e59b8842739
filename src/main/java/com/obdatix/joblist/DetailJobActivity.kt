/*
 * Shows one job, fetched by the id in the "job_id" extra, and lets the user edit or delete it.
 * onCreate checks the id, wires the buttons, hides delete for non-admins and calls loadDetail.
 * loadDetail fetches on a background thread and posts the parsed Job back to the UI thread for
 * displayJob. Deletion passes through confirmDelete's dialog to deleteJob, which closes the screen
 * with RESULT_OK on success. A successful edit reloads the detail and also sets RESULT_OK, so the
 * caller learns the job changed.
 */
package com.obdatix.joblist

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obdatix.joblist.databinding.ActivityDetailJobBinding
import com.obdatix.joblist.model.ApiResponse
import com.obdatix.joblist.model.Job
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.WindowInsetsHelper
import com.obdatix.joblist.utils.Constants

class DetailJobActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDetailJobBinding
    private lateinit var session: SessionManager
    /**
     * -1 marks a missing extra; onCreate closes the screen while it stays -1.
     */
    private var jobId: Int = -1
    /**
     * Set only after loadDetail succeeds; stays null until then.
     */
    private var job: Job? = null

    companion object {
        /**
         * Matched in onActivityResult to recognise the return from the edit screen.
         */
        const val REQ_EDIT = 200
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailJobBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowInsetsHelper.apply(binding.root, binding.toolbar)

        session = SessionManager(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Detail Tiket"

        jobId = intent.getIntExtra("job_id", -1)
        // The return is needed because finish does not stop onCreate; without it the listeners and
        // loadDetail would run with an id of -1.
        if (jobId == -1) {
            finish()
            return
        }

        binding.btnEdit.setOnClickListener {
            val intent = Intent(this, AddEditJobActivity::class.java)
            intent.putExtra("job_id", jobId)
            // The edit screen gets the same id; its result comes back through onActivityResult
            // under REQ_EDIT.
            startActivityForResult(intent, REQ_EDIT)
        }

        binding.btnDelete.setOnClickListener {
            confirmDelete()
        }

        // Hide delete button for non-admin
        if (!session.isAdmin) {
            binding.btnDelete.visibility = View.GONE
        }

        loadDetail()
    }

    private fun loadDetail() {
        binding.progressBar.visibility = View.VISIBLE
        // Content stays hidden until a load succeeds, so empty fields are never shown while
        // waiting.
        binding.contentLayout.visibility = View.GONE

        // The request runs off the main thread; every view change is posted back with
        // runOnUiThread.
        Thread {
            try {
                val url = "${Constants.BASE_URL}jobs.php?action=detail&id=$jobId"
                val response = ApiClient.get(url, session.token)
                val jsonStr = response.body?.string() ?: ""

                // The TypeToken keeps the generic argument, so Gson parses data as a Job rather
                // than a generic map.
                val type = object : TypeToken<ApiResponse<Job>>() {}.type
                val apiResponse: ApiResponse<Job> = Gson().fromJson(jsonStr, type)

                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    // Both the success flag and non-null data are required; otherwise the server
                    // message is shown and the screen closes.
                    if (apiResponse.success && apiResponse.data != null) {
                        job = apiResponse.data
                        displayJob(apiResponse.data)
                        binding.contentLayout.visibility = View.VISIBLE
                    } else {
                        Toast.makeText(this, apiResponse.message, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            } catch (e: Exception) {
                // On an exception the screen stays open with its content hidden and only a toast
                // is shown.
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    private fun displayJob(job: Job) {
        // Empty optional fields show "-", while data and status are shown as received.
        binding.tvId.text = "#${job.id}"
        binding.tvData.text = job.data
        binding.tvProject.text = job.project.ifEmpty { "-" }
        binding.tvTim.text = job.tim.ifEmpty { "-" }
        binding.tvTipe.text = job.tipe.ifEmpty { "-" }
        binding.tvNowa.text = job.nowa.ifEmpty { "-" }
        binding.tvKeterangan.text = job.keterangan.ifEmpty { "-" }
        binding.tvReport.text = job.report.ifEmpty { "-" }
        binding.tvWaktu.text = job.waktu.ifEmpty { "-" }
        binding.tvCreatedAt.text = job.createdAt.ifEmpty { "-" }

        binding.tvStatus.text = job.status
        val statusColor = getStatusColor(job.status)
        binding.tvStatus.setBackgroundColor(statusColor)
    }

    private fun getStatusColor(status: String): Int {
        // Any status outside the listed six, such as "CLOSED", gets the BARU colour.
        return when (status) {
            "BARU" -> getColor(R.color.status_baru)
            "OPEN" -> getColor(R.color.status_open)
            "PENDING" -> getColor(R.color.status_pending)
            "PRIORITAS" -> getColor(R.color.status_prioritas)
            "DONE" -> getColor(R.color.status_done)
            "CANCEL" -> getColor(R.color.status_cancel)
            else -> getColor(R.color.status_baru)
        }
    }

    private fun confirmDelete() {
        // deleteJob runs only from the positive button; Batal has a null listener, so it just
        // dismisses the dialog.
        AlertDialog.Builder(this)
            .setTitle("Hapus Tiket")
            .setMessage("Yakin ingin menghapus tiket ini?")
            .setPositiveButton("Hapus") { _, _ -> deleteJob() }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun deleteJob() {
        // Content is left visible during deletion, unlike loadDetail.
        binding.progressBar.visibility = View.VISIBLE

        Thread {
            try {
                val url = "${Constants.BASE_URL}jobs.php?action=delete&id=$jobId"
                val response = ApiClient.delete(url, session.token)
                val jsonStr = response.body?.string() ?: ""

                // The raw ApiResponse class is enough here because only success and message are
                // read. An empty body parses to null and is reported through the catch below.
                val apiResponse = Gson().fromJson(jsonStr, ApiResponse::class.java) ?: throw IllegalStateException("Respon server kosong")

                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    // On success RESULT_OK tells the caller to refresh before the screen closes;
                    // on failure the screen stays open and the message is shown longer.
                    if (apiResponse.success) {
                        Toast.makeText(this, "Tiket berhasil dihapus", Toast.LENGTH_SHORT).show()
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        Toast.makeText(this, apiResponse.message, Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful edit reloads the detail. The result is set here so the caller gets
        // RESULT_OK even if the user then leaves without deleting.
        if (requestCode == REQ_EDIT && resultCode == RESULT_OK) {
            loadDetail()
            setResult(RESULT_OK)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the screen like Back, keeping any result already set.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
