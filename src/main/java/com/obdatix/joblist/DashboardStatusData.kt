/*
 * One status row on the dashboard: its total count and its count for each project name.
 */
package com.obdatix.joblist

data class DashboardStatusData(
    val status: String,
    val total: Int,
    val by_project: Map<String, Int>
)
