/*
 * Stores the picked package's value as the activity's selected provision package.
 */
package com.obdatix.joblist

internal class SelectedProvisionPackageHandler(
	private val activity: EvidenceActivity
) : (EvidenceActivity.SearchableDropdownItem) -> Unit {

	override fun invoke(item: EvidenceActivity.SearchableDropdownItem) {
		activity.selectedProvisionPackageValue = item.value
	}
}
