/*
 * Holds the arguments for onSendReleaseRequestBatch and calls it with them when the runnable runs.
 */
package com.obdatix.joblist

class SendReleaseRequestBatchRunnable(
	val activity: EvidenceActivity,
	val items: List<*>,
	val requestBody: String,
	val noInet: String,
	val message: String,
	val detail: String
) : Runnable {
	override fun run() {
		EvidenceActivity.onSendReleaseRequestBatch(activity, items, requestBody, noInet, message, detail)
	}
}
