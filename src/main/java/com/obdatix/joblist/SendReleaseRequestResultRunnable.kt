/*
 * Holds the released count and request details, and passes them to onSendReleaseRequestResult when
 * the runnable runs.
 */
package com.obdatix.joblist

class SendReleaseRequestResultRunnable(
	val releasedCount: Int,
	val activity: EvidenceActivity,
	val items: List<*>,
	val requestBody: String,
	val noInet: String,
	val message: String
) : Runnable {
	override fun run() {
		EvidenceActivity.onSendReleaseRequestResult(releasedCount, activity, items, requestBody, noInet, message)
	}
}
