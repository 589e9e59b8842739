/*
 * One user entry read from a login reply's JSON; every field has a default, so a missing key gives
 * an empty string or false.
 */
package com.obdatix.joblist.model

import com.google.gson.annotations.SerializedName

data class LoginUserOption(
    @SerializedName("nama")        val nama: String = "",
    @SerializedName("jabatan")     val jabatan: String = "",
    @SerializedName("label")       val label: String = "",
    @SerializedName("is_default")  val isDefault: Boolean = false,
    @SerializedName("is_group")    val isGroup: Boolean = false
)
