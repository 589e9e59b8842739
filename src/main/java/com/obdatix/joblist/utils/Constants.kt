/*
 * Shared constants: the server base URL from the build config, the status and job-type codes, the
 * access levels and a page size of 30.
 */
package com.obdatix.joblist.utils

object Constants {
    /**
     * Read when the object is first used, so it stays fixed for a given build.
     */
    val BASE_URL: String = com.obdatix.joblist.BuildConfig.JOBLIST_BASE_URL

    const val STATUS_OPEN     = "OPEN"
    const val STATUS_PENDING  = "PENDING"
    const val STATUS_DONE     = "DONE"
    const val STATUS_CANCEL   = "CANCEL"
    const val STATUS_BARU     = "BARU"
    const val STATUS_PRIORITAS= "PRIORITAS"

    val STATUS_LIST = listOf(STATUS_BARU, STATUS_PENDING, STATUS_DONE, STATUS_CANCEL, STATUS_PRIORITAS)

    val TIPE_LIST = listOf("INSTALLASI", "MAINTENANCE", "MIGRASI", "DISMANTLE")

    const val AKSES_FULL  = "FULL"
    const val AKSES_ADMIN = "ADMIN"
    const val AKSES_CS    = "CS"

    const val PAGE_SIZE = 30
}
