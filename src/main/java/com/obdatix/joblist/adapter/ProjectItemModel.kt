/*
 * Holds one project row's data: its name, four on/off flags and its tipeAktif list.
 */
package com.obdatix.joblist.adapter

data class ProjectItemModel(
    val id: Int,
    val project: String,
    val materialControl: Boolean,
    val provisioningEnabled: Boolean,
    val signatureEnabled: Boolean,
    val hapusBillingDismantle: Boolean,
    val tipeAktif: List<String>
)
