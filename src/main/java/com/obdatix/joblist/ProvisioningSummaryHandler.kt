/*
 * Takes a success message, closes the dialog, then shows the message as a long Toast on the
 * EvidenceActivity.
 */
package com.obdatix.joblist

import android.widget.Toast

import androidx.appcompat.app.AlertDialog

class ProvisioningSummaryHandler(
    private val dialog: AlertDialog,
    private val activity: EvidenceActivity
) : (String) -> Unit {
    override fun invoke(successMsg: String) {
        dialog.dismiss()
        Toast.makeText(activity, successMsg, Toast.LENGTH_LONG).show()
    }
}
