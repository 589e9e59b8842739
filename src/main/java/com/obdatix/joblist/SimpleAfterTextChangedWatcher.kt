/*
 * TextWatcher that passes only the final text to one callback, trimmed, with a null Editable
 * reported as an empty string.
 */
package com.obdatix.joblist

import android.text.Editable
import android.text.TextWatcher

class SimpleAfterTextChangedWatcher(
    private val onText: (String) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        onText.invoke(s?.toString().orEmpty().trim())
    }
}
