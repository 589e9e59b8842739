package com.obdatix.joblist

/**
 * Carries whether every release succeeded into onSendReleaseRequestInternal when the Runnable runs.
 */
class SendReleaseRequestInternalRunnable(
	val activity: EvidenceActivity,
	val allReleased: Boolean,
	val noInets: String,
	val message: String,
	val detail: String
) : Runnable {
	override fun run() {
		EvidenceActivity.onSendReleaseRequestInternal(activity, allReleased, noInets, message, detail)
	}
}
