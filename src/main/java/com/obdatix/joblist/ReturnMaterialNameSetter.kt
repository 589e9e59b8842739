/*
 * Stores the typed material name on its return item, then refreshes the action buttons.
 */
package com.obdatix.joblist

internal class ReturnMaterialNameSetter(
	private val item: EvidenceActivity.ReturnMaterialItem,
	private val activity: EvidenceActivity
) : (String) -> Unit {

	override fun invoke(value: String) {
		item.nama = value
		activity.updateActionButtonsState()
	}
}
