/*
 * Immutable per-type entry in a team rating, holding jumlah_done, nilai_unit and total_nilai.
 */
package com.obdatix.joblist

data class RatingTeamTipeEntry(
    val jumlah_done: Int,
    val nilai_unit: Double,
    val total_nilai: Double
)
