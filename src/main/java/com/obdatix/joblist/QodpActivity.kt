package com.obdatix.joblist

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obdatix.joblist.databinding.ActivityQodpBinding

class QodpActivity : AppCompatActivity() {

    private lateinit var binding: ActivityQodpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQodpBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
