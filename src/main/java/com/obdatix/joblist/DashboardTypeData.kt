/*
 * Holds a total count for one tipe, with that count split per project.
 */
package com.obdatix.joblist

data class DashboardTypeData(
    val tipe: String,
    val total: Int,
    val by_project: Map<String, Int>
)
