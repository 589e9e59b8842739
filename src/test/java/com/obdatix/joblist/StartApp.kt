/*
 * Launches the login screen under Robolectric with native graphics, against a configured backend
 * URL or a BackendStub started on the spot, then reports what appeared: the visible texts, the
 * account spinner's entries and a PNG rendering.
 */
package com.obdatix.joblist

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import com.obdatix.joblist.stub.BackendStub
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: opens the launcher, LoginActivity, against joblist.baseUrl (or the stand-in started here when that is
 * unset), waits for the account list, prints what the screen shows and writes target/start.png.
 * Run: mvn test -Dtest=StartApp [-Djoblist.baseUrl=http://127.0.0.1:8080/crm/joblist/mobile_api/]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // A missing or blank property starts a fresh BackendStub and publishes its URL, so the
        // property is set before the activity is built.
        if (System.getProperty("joblist.baseUrl").isNullOrBlank()) {
            System.setProperty("joblist.baseUrl", BackendStub().start().baseUrl)
        }
        println("Backend: ${System.getProperty("joblist.baseUrl")}")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val spinner = activity.findViewById<Spinner>(R.id.spinnerUsername)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, idling the main looper so posted callbacks run, until the
        // spinner has more than one entry; on timeout the report still goes on with whatever is
        // shown.
        while (spinner.count <= 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val root = activity.window.decorView
        printTexts(root)
        println("Accounts: " + (0 until spinner.count).joinToString(" | ") { spinner.getItemAtPosition(it).toString() })
        // Both sizes are raised to at least 1 because Bitmap.createBitmap rejects a zero width or
        // height, as an unmeasured view would have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory.
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${png.absolutePath}")
    }

    private fun printTexts(view: View) {
        // An invisible or gone view hides its whole subtree, so none of its texts are printed.
        if (view.visibility != View.VISIBLE) return
        // Texts print depth-first in tree order.
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
