/*
 * Holds one job record as Gson decodes it from JSON; every field has a default, so a key absent
 * from the reply leaves an empty string or zero.
 */
package com.obdatix.joblist.model

import com.google.gson.annotations.SerializedName

/**
 * Stop time, running time and running seconds each accept several key spellings through alternate;
 * when more than one appears in the same object, Gson keeps the value it reads last.
 */
data class Job(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("data") val data: String = "",
    @SerializedName("project") val project: String = "",
    @SerializedName("project_logo") val projectLogo: String = "",
    @SerializedName("tim") val tim: String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("tipe") val tipe: String = "",
    @SerializedName("waktu") val waktu: String = "",
    @SerializedName("tgl") val tgl: String = "",
    @SerializedName("nowa") val nowa: String = "",
    @SerializedName("report") val report: String = "",
    @SerializedName("keterangan") val keterangan: String = "",
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName(value = "stop_time", alternate = ["waktu_stop", "time_stop", "tim_stop"])
    val stopTime: String = "",
    @SerializedName(value = "running_time", alternate = ["durasi", "duration", "running"])
    val runningTime: String = "",
    @SerializedName(value = "running_seconds", alternate = ["durasi_detik"])
    val runningSeconds: Long = 0,
)
