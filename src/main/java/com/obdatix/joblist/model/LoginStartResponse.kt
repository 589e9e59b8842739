/*
 * Gson-mapped reply to the first login step; every field has a default, so a key missing from the
 * JSON leaves an empty string, empty list or false.
 */
package com.obdatix.joblist.model

import com.google.gson.annotations.SerializedName

data class LoginStartResponse(
    @SerializedName("success")      val success: Boolean = false,
    @SerializedName("message")      val message: String = "",
    @SerializedName("next_step")    val nextStep: String = "",
    @SerializedName("methods")      val methods: List<String> = emptyList(),
    @SerializedName("allow_password") val allowPassword: Boolean = false,
    @SerializedName("otp_sent")     val otpSent: Boolean = false,
    @SerializedName("login_token")  val loginToken: String = "",
    @SerializedName("nama")         val nama: String = ""
)
