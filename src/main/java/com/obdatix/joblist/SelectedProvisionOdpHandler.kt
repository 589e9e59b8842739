/*
 * Stores the value of the ODP picked from the dropdown on the activity.
 */
package com.obdatix.joblist

internal class SelectedProvisionOdpHandler(
	private val activity: EvidenceActivity
) : (EvidenceActivity.SearchableDropdownItem) -> Unit {

	override fun invoke(item: EvidenceActivity.SearchableDropdownItem) {
		activity.selectedProvisionOdpValue = item.value
	}
}
