package com.obdatix.joblist

import java.io.File

/**
 * Holds every argument so ImportActivity.runImportTask can run later on any thread, with the
 * values passed in their given order.
 */
class ImportActivityRunnable(
    private val text0: String,
    private val text1: String,
    private val text2: String,
    private val text3: String,
    private val count: Int,
    private val text4: String,
    private val text5: String,
    private val file: File,
    private val text6: String,
    private val activity: ImportActivity
) : Runnable {
    override fun run() {
        ImportActivity.runImportTask(
            text0,
            text1,
            text2,
            text3,
            count,
            text4,
            text5,
            file,
            text6,
            activity
        )
    }
}
