/*
 * Gson envelope holding a success flag, a message, an optional payload of type T and paging
 * numbers.
 */
package com.obdatix.joblist.model

import com.google.gson.annotations.SerializedName

/**
 * Missing keys keep these defaults, so data stays null, page 1 and limit 20.
 */
data class ApiResponse<T>(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = "",
    @SerializedName("data") val data: T? = null,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("page") val page: Int = 1,
    @SerializedName("limit") val limit: Int = 20,
)
