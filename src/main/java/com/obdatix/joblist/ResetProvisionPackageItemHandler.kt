/*
 * Callback that accepts a SearchableDropdownItem and ignores it entirely.
 */
package com.obdatix.joblist

object ResetProvisionPackageItemHandler : (EvidenceActivity.SearchableDropdownItem) -> Unit {
    override fun invoke(it: EvidenceActivity.SearchableDropdownItem) = Unit
}
