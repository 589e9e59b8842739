/*
 * Immutable rating record for one project; its per-type entries are looked up by string key.
 */
package com.obdatix.joblist

data class RatingProjectData(
    val project: String,
    val per_tipe: Map<String, RatingTipeEntry>,
    val total_nilai: Double
)
