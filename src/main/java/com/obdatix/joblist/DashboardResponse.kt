/*
 * Holds one month's dashboard data: the period, project names, type and status breakdowns,
 * optional rating lists and the user's access value.
 */
package com.obdatix.joblist

data class DashboardResponse(
    val bulan: Int,
    val tahun: Int,
    val bulan_name: String,
    val projects: List<String>,
    val type_data: List<DashboardTypeData>,
    val status_data: List<DashboardStatusData>,
    val rating_data: List<RatingProjectData>?,
    val rating_team_data: List<RatingTeamData>?,
    val user_akses: String
)
