/*
 * Keeps a return item's quantity in step with its text field by parsing the text after each edit
 * and refreshing the action buttons.
 */
package com.obdatix.joblist

import android.text.Editable
import android.text.TextWatcher

class ReturnMaterialQuantityWatcher internal constructor(
	private val item: EvidenceActivity.ReturnMaterialItem,
	private val activity: EvidenceActivity
) : TextWatcher {
	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
		// No action before the text changes.
	}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		// Quantity is handled in afterTextChanged.
	}

	override fun afterTextChanged(s: Editable?) {
		// A comma counts as a decimal point, so "2,5" gives 2.5; blank or unparsable text gives
		// 0.0.
		item.jumlah = s?.toString().orEmpty().trim().replace(',', '.').toDoubleOrNull() ?: 0.0
		activity.updateActionButtonsState()
	}
}
