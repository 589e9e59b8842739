/*
 * Lets the user pick any file through the system content picker, copies it into the app cache and
 * uploads it as a multipart request to kmz_upload.php on a background thread. The picker callback
 * stores the cached copy in selectedFile, and uploadKmz later reads it. Before the upload starts,
 * uploadKmz checks that the file exists and has a kmz or kml extension, then disables the controls
 * through setLoading. The JSON reply's success, message and data.url fields decide between a
 * result text and an error toast, which are posted back with runOnUiThread.
 */
package com.obdatix.joblist

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obdatix.joblist.databinding.ActivityKmzUploadBinding
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.WindowInsetsHelper
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import com.obdatix.joblist.utils.Constants

class KmzUploadActivity : AppCompatActivity() {

    private lateinit var binding: ActivityKmzUploadBinding
    private lateinit var session: SessionManager
    /**
     * Holds the cached copy, not the picked content URI, so the upload reads from the cache
     * directory.
     */
    private var selectedFile: File? = null

    /**
     * A cancelled pick delivers a null uri and leaves the earlier selection untouched. A failed
     * copy sets selectedFile to null and the label to "-".
     */
    private val filePicker = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            selectedFile = copyUriToCacheFile(uri)
            binding.tvKmzSelected.text = selectedFile?.name ?: "-"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKmzUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowInsetsHelper.apply(binding.root, binding.toolbar)

        session = SessionManager(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Input KMZ/KML"

        binding.btnPickKmz.setOnClickListener {
            filePicker.launch("*/*")
        }

        binding.btnUploadKmz.setOnClickListener {
            uploadKmz()
        }
    }

    private fun copyUriToCacheFile(uri: Uri): File? {
        return try {
            // The name comes from the provider's DISPLAY_NAME column. A missing cursor, column or
            // row falls back to a timestamped name ending in .kmz.
            val filename = contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val idx = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                if (idx >= 0 && cursor.moveToFirst()) cursor.getString(idx) else null
            } ?: "selected_${System.currentTimeMillis()}.kmz"

            // Keep only the last path segment so the copy stays inside the cache directory
            val tempFile = File(cacheDir, File(filename).name)
            contentResolver.openInputStream(uri).use { input ->
                FileOutputStream(tempFile).use { output ->
                    input?.copyTo(output)
                }
            }
            tempFile
        } catch (e: Exception) {
            null
        }
    }

    private fun uploadKmz() {
        val file = selectedFile
        if (file == null || !file.exists()) {
            Toast.makeText(this, "Pilih file KMZ/KML dulu", Toast.LENGTH_SHORT).show()
            return
        }

        // The extension comes from the cached name, so "Route.KMZ" gives "kmz". The fallback name
        // always counts as kmz.
        val ext = file.extension.lowercase(Locale.ROOT)
        if (ext != "kmz" && ext != "kml") {
            Toast.makeText(this, "Hanya file KMZ/KML yang diizinkan", Toast.LENGTH_SHORT).show()
            return
        }

        // Every path below calls setLoading(false) on the UI thread, so the buttons come back
        // after both success and failure.
        setLoading(true)
        // The network call and parsing run off the main thread. Only the view updates go back
        // through runOnUiThread.
        Thread {
            try {
                val mime = if (ext == "kml") "application/vnd.google-earth.kml+xml" else "application/vnd.google-earth.kmz"
                val response = ApiClient.postMultipart(
                    url = "${Constants.BASE_URL}kmz_upload.php",
                    fields = emptyMap(),
                    filePartName = "file",
                    file = file,
                    fileMimeType = mime,
                    token = session.token
                )

                // Gson returns null for an empty body, so ok becomes false and the default message
                // is shown. A body that is not JSON throws and is handled by the catch below.
                val json = Gson().fromJson(response.body?.string().orEmpty(), JsonObject::class.java)
                val ok = json?.get("success")?.asBoolean == true
                val msg = json?.get("message")?.asString ?: "Upload gagal"
                // A missing data object or url field gives an empty string rather than null.
                val url = json?.getAsJsonObject("data")?.get("url")?.asString.orEmpty()

                runOnUiThread {
                    setLoading(false)
                    if (ok) {
                        // With a url, the message and url go on separate lines; without one, only
                        // the message is shown.
                        binding.tvKmzResult.text = if (url.isNotBlank()) "$msg\n$url" else msg
                        Toast.makeText(this, "Upload berhasil", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    setLoading(false)
                    Toast.makeText(this, "Error upload: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }

    private fun setLoading(loading: Boolean) {
        binding.progressKmz.visibility = if (loading) android.view.View.VISIBLE else android.view.View.GONE
        // Both buttons are toggled, so a new pick cannot replace the file while it is being
        // uploaded.
        binding.btnUploadKmz.isEnabled = !loading
        binding.btnPickKmz.isEnabled = !loading
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow just closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
