/*
 * Callback that calls EvidenceActivity.saveEvidenceNative when invoked.
 */
package com.obdatix.joblist

class SubmitProvisioningAction(
    private val activity: EvidenceActivity
) : () -> Unit {
    override fun invoke() {
        activity.saveEvidenceNative()
    }
}
