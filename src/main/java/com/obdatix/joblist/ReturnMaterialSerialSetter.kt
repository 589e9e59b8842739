/*
 * Stores the typed serial on its return item, then refreshes the action buttons.
 */
package com.obdatix.joblist

internal class ReturnMaterialSerialSetter(
	private val item: EvidenceActivity.ReturnMaterialItem,
	private val activity: EvidenceActivity
) : (String) -> Unit {

	override fun invoke(value: String) {
		item.serial = value
		activity.updateActionButtonsState()
	}
}
