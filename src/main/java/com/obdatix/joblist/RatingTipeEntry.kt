/*
 * Immutable per-type entry in a project rating; as a data class, its equality compares all three
 * fields.
 */
package com.obdatix.joblist

data class RatingTipeEntry(
    val nilai_unit: Double,
    val done: Int,
    val total_nilai: Double
)
