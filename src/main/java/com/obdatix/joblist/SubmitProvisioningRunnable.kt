/*
 * Holds the request body, job, background flag, teknisiId, noInet, message and detail, and calls
 * onSubmitProvisioning with them when the runnable runs.
 */
package com.obdatix.joblist

import com.obdatix.joblist.model.Job

class SubmitProvisioningRunnable(
	val activity: EvidenceActivity,
	val requestBody: String,
	val job: Job,
	val isBackground: Boolean,
	val teknisiId: Int,
	val noInet: String,
	val message: String,
	val detail: String
) : Runnable {
	override fun run() {
		EvidenceActivity.onSubmitProvisioning(activity, requestBody, job, isBackground, teknisiId, noInet, message, detail)
	}
}
