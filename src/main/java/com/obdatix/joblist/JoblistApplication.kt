package com.obdatix.joblist

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate

class JoblistApplication : Application() {
    /**
     * Runs once per process before any activity, so light mode applies to every screen.
     */
    override fun onCreate() {
        super.onCreate()
        // Force light mode for the entire app
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
}
