/*
 * Stores the typed note on its return item, then refreshes the action buttons.
 */
package com.obdatix.joblist

internal class ReturnMaterialNoteSetter(
	private val item: EvidenceActivity.ReturnMaterialItem,
	private val activity: EvidenceActivity
) : (String) -> Unit {

	override fun invoke(value: String) {
		item.keterangan = value
		activity.updateActionButtonsState()
	}
}
