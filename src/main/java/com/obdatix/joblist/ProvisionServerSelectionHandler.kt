/*
 * Applies a chosen provisioning server: it finds the server whose value matches the item, stores
 * it, fills the area and brand fields, clears the package and ODP choices, and then loads packages
 * and ODPs for that pemilik and area.
 */
package com.obdatix.joblist

internal class ProvisionServerSelectionHandler(
	private val activity: EvidenceActivity
) : (EvidenceActivity.SearchableDropdownItem) -> Unit {

	override fun invoke(item: EvidenceActivity.SearchableDropdownItem) {
		// Servers without a positive id are identified by "pemilik|brand|area".
		val selected = activity.provisioningServers.firstOrNull { serverItem -> item.value == serverItem.value } ?: return
		activity.selectedProvisionServer = selected
		activity.selectedProvisionServerValue = selected.pemilik
		activity.binding.etProvisionAreaInline.setText(selected.area)
		activity.binding.etProvisionBrandInline.setText(selected.brand)
		activity.resetProvisionPackageAndOdpSelections(true)
		activity.loadPackagesAndOdps(selected.pemilik, selected.area)
	}
}
