/*
 * A base class for Robolectric tests that run the app against a BackendStub HTTP server shared by
 * every test class in the JVM. The companion starts the server on first use and publishes its
 * address in the joblist.baseUrl system property. Each test resets the server's state first. The
 * helpers log a user in, run the paused main looper until a condition holds, and read the latest
 * dialog. Others take the server down for a while, or swap one route's handler and restore it
 * afterwards.
 */
package com.obdatix.joblist

import android.os.Looper
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.obdatix.joblist.stub.BackendStub
import com.obdatix.joblist.stub.Call
import com.obdatix.joblist.stub.Raw
import com.obdatix.joblist.utils.SessionManager
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the app against the backend stand-in, started once in this JVM and reset before each test. */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {

    val stub: BackendStub get() = STUB

    @Before
    fun resetBackend() {
        STUB.reset()
    }

    /** Logs [nama] in at the stand-in and saves the session as LoginActivity does. */
    fun loginAs(nama: String) {
        val account = STUB.account(nama)!!
        // nama must be a known account, or the !! throws. The token comes from the stub, so later
        // requests from the app are checked against it.
        SessionManager(RuntimeEnvironment.getApplication()).save(STUB.newToken(nama), nama, account.get("akses").asString)
    }

    /** Lets worker threads answer while the paused main looper runs what they post. */
    fun waitFor(what: String = "condition", condition: () -> Boolean) {
        // Polls for up to ten seconds. Each pass runs the main-looper tasks posted by worker
        // threads, then sleeps 20 ms.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        // A last check after the deadline fails the test with the given description.
        assertTrue("timed out waiting for $what", condition())
    }

    /** The message of the dialog shown last (framework or AppCompat), or null. */
    fun latestDialogMessage(): String? {
        val dialog = ShadowDialog.getLatestDialog() ?: return null
        return dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /** Stops the stand-in, runs [block] while it is unreachable, then starts it again on the same port. */
    fun whileBackendDown(block: () -> Unit) {
        val port = STUB.port
        STUB.stop()
        try {
            block()
        } finally {
            // A new BackendStub on the same port keeps valid the base URL that the app was already
            // given.
            STUB = BackendStub(port).start()
        }
    }

    /** Runs [block] while the stand-in answers [name] through [answer] instead of its own handler. */
    fun whileAnswering(name: String, answer: (Call) -> Any, block: () -> Unit) {
        // getValue throws for an unknown route name before anything has been changed.
        val own = STUB.routes.getValue(name)
        STUB.route(name, handler = answer)
        try {
            block()
        } finally {
            // finally restores the original handler even when block fails, so later tests get
            // normal answers.
            STUB.route(name, handler = own)
        }
    }

    /** An answer with an empty body, as a server error or a no-content reply gives. */
    val emptyBody: (Call) -> Any = { Raw("application/json", ByteArray(0)) }

    companion object {
        private var started: BackendStub? = null
        var STUB: BackendStub
            get() = started ?: BackendStub().start().also {
                started = it
                System.setProperty("joblist.baseUrl", it.baseUrl)
            }
            private set(value) { started = value }
    }
}
