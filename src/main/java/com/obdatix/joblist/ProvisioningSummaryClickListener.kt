/*
 * Forwards each click in the provisioning summary dialog to
 * EvidenceActivity.onProvisioningSummaryClick, along with both buttons, the activity, the summary,
 * the dialog and the clicked view.
 */
package com.obdatix.joblist

import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog

class ProvisioningSummaryClickListener(
	val btnPrimary: Button,
	val btnSecondary: Button,
	val activity: EvidenceActivity,
	val summary: EvidenceActivity.ProvisioningSummary,
	val dialog: AlertDialog
) : View.OnClickListener {
	override fun onClick(view: View) {
		EvidenceActivity.onProvisioningSummaryClick(btnPrimary, btnSecondary, activity, summary, dialog, view)
	}
}
