/*
 * Shows the backend's ticket map page in a WebView with JavaScript on. The session token is sent
 * as an X-Token header on the request that loads the page.
 */
package com.obdatix.joblist

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.obdatix.joblist.databinding.ActivityTicketMapsBinding
import com.obdatix.joblist.utils.Constants
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.WindowInsetsHelper

/** Lokasi: the backend's ticket map page, opened with the session token. */
class TicketMapsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTicketMapsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTicketMapsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowInsetsHelper.apply(binding.root, binding.toolbar)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Lokasi"

        binding.webviewMaps.settings.javaScriptEnabled = true
        // BASE_URL points at the mobile_api folder, and removing that suffix gives the folder
        // where ticket_maps.php is served. If BASE_URL does not end in that suffix, it is used
        // unchanged.
        val host = Constants.BASE_URL.removeSuffix("mobile_api/")
        // The header map applies to this loadUrl request.
        binding.webviewMaps.loadUrl("${host}ticket_maps.php", mapOf("X-Token" to SessionManager(this).token))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
