/*
 * Keeps a stock item's quantity field between zero and the item's jumlah, then stores accepted
 * text on the item and refreshes the action buttons.
 */
package com.obdatix.joblist

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class StockQtyTextWatcher(
    private val item: EvidenceActivity.StockMaterialItem,
    private val activity: EvidenceActivity,
    private val editText: EditText
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val raw = s?.toString().orEmpty().trim()
        // A comma counts as a decimal point. Blank, unparsable or negative input clears the field,
        // and anything above jumlah becomes jumlah, so 12,5 with jumlah 10 becomes formatQty(10).
        val clamped = when {
            raw.isBlank() -> ""
            raw.replace(',', '.').toDoubleOrNull() == null -> ""
            raw.replace(',', '.').toDoubleOrNull()?.let { it < 0.0 } == true -> ""
            raw.replace(',', '.').toDoubleOrNull()?.let { it > item.jumlah } == true -> activity.formatQty(item.jumlah)
            else -> raw
        }

        // setText fires this watcher again with the corrected text, so storing is left to that
        // call.
        if (clamped != raw) {
            editText.setText(clamped)
            editText.setSelection(editText.text?.length ?: 0)
            return
        }

        item.qtyToUse = clamped
        activity.updateActionButtonsState()
    }
}
