/*
 * Stores the chosen unit on its return item, then refreshes the action buttons.
 */
package com.obdatix.joblist

internal class ReturnMaterialUnitSetter(
	private val item: EvidenceActivity.ReturnMaterialItem,
	private val activity: EvidenceActivity
) : (String) -> Unit {

	override fun invoke(value: String) {
		item.satuan = value
		activity.updateActionButtonsState()
	}
}
