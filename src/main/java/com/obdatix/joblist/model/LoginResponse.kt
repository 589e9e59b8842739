/*
 * Holds Gson-decoded login reply fields: success flag, message, token, nama, akses and expired.
 */
package com.obdatix.joblist.model

import com.google.gson.annotations.SerializedName

/**
 * akses is filled from either the akses or the access key, while the other fields match only their
 * single name.
 */
data class LoginResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = "",
    @SerializedName("token") val token: String = "",
    @SerializedName("nama") val nama: String = "",
    @SerializedName(value = "akses", alternate = ["access"]) val akses: String = "",
    @SerializedName("expired") val expired: String = "",
)
