/*
 * Reply holding a success flag and a map from string keys to integer counts.
 */
package com.obdatix.joblist.model

import com.google.gson.annotations.SerializedName

data class StatsResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("stats")   val stats: Map<String, Int> = emptyMap()
)
