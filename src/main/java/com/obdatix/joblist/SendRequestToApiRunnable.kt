/*
 * Holds a request, URL, job, form snapshot and background flag, and calls onSendRequestToApi with
 * them when the runnable runs.
 */
package com.obdatix.joblist

import com.obdatix.joblist.model.Job

class SendRequestToApiRunnable(
	val request: String,
	val activity: EvidenceActivity,
	val url: String,
	val job: Job,
	val snapshot: EvidenceActivity.ProvisioningFormSnapshot,
	val isBackground: Boolean
) : Runnable {
	override fun run() {
		EvidenceActivity.onSendRequestToApi(request, activity, url, job, snapshot, isBackground)
	}
}
