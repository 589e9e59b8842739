package com.obdatix.joblist

/**
 * Carries a boolean result into onSendReleaseRequestInternal when the Runnable runs.
 */
class SendReleaseRequestInternalRunnable(
	val activity: EvidenceActivity,
	val `$result`: Boolean,
	val `$noInet`: String,
	val `$message`: String,
	val `$detail`: String
) : Runnable {
	override fun run() {
		EvidenceActivity.onSendReleaseRequestInternal(activity, `$result`, `$noInet`, `$message`, `$detail`)
	}
}
