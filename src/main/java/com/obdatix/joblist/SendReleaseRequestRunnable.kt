/*
 * Holds an item position and the request details, and passes them to onSendReleaseRequest when the
 * runnable runs.
 */
package com.obdatix.joblist

class SendReleaseRequestRunnable(
	val position: Int,
	val activity: EvidenceActivity,
	val items: List<*>,
	val requestBody: String,
	val noInet: String,
	val message: String
) : Runnable {
	override fun run() {
		EvidenceActivity.onSendReleaseRequest(position, activity, items, requestBody, noInet, message)
	}
}
