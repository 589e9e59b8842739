/*
 * Callback that accepts a SearchableDropdownItem and does nothing with it.
 */
package com.obdatix.joblist

object ResetProvisionOdpItemHandler : (EvidenceActivity.SearchableDropdownItem) -> Unit {
    override fun invoke(it: EvidenceActivity.SearchableDropdownItem) = Unit
}
