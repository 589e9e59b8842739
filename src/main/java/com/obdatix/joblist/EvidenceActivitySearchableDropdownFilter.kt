/*
 * Narrows the searchable dropdown's source items to those matching the typed text on Filter's
 * worker thread, then swaps the result into the adapter's rendered list on the UI thread.
 */
package com.obdatix.joblist

import android.widget.Filter

class EvidenceActivitySearchableDropdownFilter internal constructor(
	private val activity: EvidenceActivity,
	private val adapter: EvidenceActivity.SearchableDropdownAdapter
) : Filter() {
	protected override fun performFiltering(constraint: CharSequence?): FilterResults {
		// Both the query and each item's joined non-blank fields go through normalizeDropdownKey,
		// so matching is a substring test on equally normalized strings; a blank query keeps every
		// item.
		val query = activity.normalizeDropdownKey(constraint?.toString().orEmpty())
		val filterItems = if (query.isBlank()) {
			adapter.withHeaders(adapter.sourceItems)
		} else {
			adapter.withHeaders(
				adapter.sourceItems.filter { item ->
					activity.normalizeDropdownKey(
						listOf(item.label, item.value, item.groupLabel, item.searchableText)
							.filter { it.isNotBlank() }
							.joinToString(" ")
					).contains(query)
				}
			)
		}

		return FilterResults().apply {
			values = filterItems
			count = filterItems.size
		}
	}

	protected override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
		adapter.renderedItems.clear()
		adapter.renderedItems.addAll(results?.values as? List<EvidenceActivity.SearchableDropdownItem> ?: emptyList())
		adapter.notifyDataSetChanged()
	}
}
