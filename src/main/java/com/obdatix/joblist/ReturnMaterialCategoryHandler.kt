/*
 * Records a picked material category on a return item and refreshes the action buttons.
 */
package com.obdatix.joblist

import android.widget.AutoCompleteTextView

internal class ReturnMaterialCategoryHandler(
	private val item: EvidenceActivity.ReturnMaterialItem,
	private val activity: EvidenceActivity,
	private val etSatuan: AutoCompleteTextView
) : (String) -> Unit {

	override fun invoke(selectedCategory: String) {
		item.kategori = selectedCategory
		// The unit is filled from the category map only while it is blank, so a unit that is
		// already set is kept; passing false stops the dropdown from filtering.
		if (item.satuan.isBlank() && activity.materialCategoryToUnit.containsKey(selectedCategory)) {
			item.satuan = activity.materialCategoryToUnit[selectedCategory].orEmpty()
			etSatuan.setText(item.satuan, false)
		}
		activity.updateActionButtonsState()
	}
}
