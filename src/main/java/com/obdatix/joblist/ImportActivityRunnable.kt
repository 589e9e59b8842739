/*
 * Wraps one call to ImportActivity.runImportTask in a Runnable, holding every argument until run,
 * so the import can be passed anywhere a Runnable is accepted.
 */
package com.obdatix.joblist

import java.io.File

class ImportActivityRunnable(
    private val project: String,
    private val tim: String,
    private val tipe: String,
    private val status: String,
    private val columnIndex: Int,
    private val skipHeader: String,
    private val duplicateMode: String,
    private val file: File,
    private val ext: String,
    private val activity: ImportActivity
) : Runnable {
    /**
     * Forwards the stored fields in constructor order.
     */
    override fun run() {
        ImportActivity.runImportTask(
            project,
            tim,
            tipe,
            status,
            columnIndex,
            skipHeader,
            duplicateMode,
            file,
            ext,
            activity
        )
    }
}
