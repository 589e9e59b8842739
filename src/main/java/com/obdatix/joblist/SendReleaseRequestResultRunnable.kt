package com.obdatix.joblist

/**
 * Forwards its stored arguments, in the same order, to onSendReleaseRequestResult.
 */
class SendReleaseRequestResultRunnable(
	val `$count`: Int,
	val activity: EvidenceActivity,
	val `$items`: List<*>,
	val `$requestBody`: String,
	val `$noInet`: String,
	val `$message`: String
) : Runnable {
	override fun run() {
		EvidenceActivity.onSendReleaseRequestResult(`$count`, activity, `$items`, `$requestBody`, `$noInet`, `$message`)
	}
}
