/*
 * Shows ProjectsListFragment under a toolbar whose up arrow closes this screen.
 */
package com.obdatix.joblist

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.obdatix.joblist.databinding.ActivityKelolaBinding
import com.obdatix.joblist.fragment.ProjectsListFragment
import com.obdatix.joblist.utils.WindowInsetsHelper

class KelolaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityKelolaBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before the toolbar calls below use it.
        binding = ActivityKelolaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Use WindowInsetsHelper for insets handling
        WindowInsetsHelper.apply(binding.root, binding.toolbar)

        // The toolbar has to become the action bar first, or supportActionBar is null and the
        // title and up arrow are skipped.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Kelola Project"

        // On recreation the fragment manager restores the existing fragment, and replacing it
        // again would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, ProjectsListFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes this activity rather than navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
