/*
 * Callback that dismisses the given AlertDialog when invoked.
 */
package com.obdatix.joblist

import androidx.appcompat.app.AlertDialog

class ProvisioningModalDismissAction(
    private val dialog: AlertDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
