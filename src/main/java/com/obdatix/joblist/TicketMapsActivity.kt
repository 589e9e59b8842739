package com.obdatix.joblist

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obdatix.joblist.databinding.ActivityTicketMapsBinding

class TicketMapsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTicketMapsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTicketMapsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
