/*
 * Immutable rating row for one team, with its rank, per-type entries and totals.
 */
package com.obdatix.joblist

data class RatingTeamData(
    val rank: Int,
    val team: String,
    val per_tipe: Map<String, RatingTeamTipeEntry>,
    val total_done: Int,
    val total_nilai: Double
)
