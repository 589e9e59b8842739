/*
 * Runs the login screen against the backend's account list. openLogin waits for the accounts to
 * load, pick selects an account by its label and presses login to reveal the credential field, and
 * enter submits a password or code. The tests cover password and OTP login, a rejected password
 * and an empty reply, a saved session skipping the form, and the maintenance dialog when the
 * backend is unreachable.
 */
package com.obdatix.joblist

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.obdatix.joblist.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream

class LoginTest : BackendTest() {

    private fun openLogin(): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // More than one entry means the accounts have arrived in addition to the placeholder.
        waitFor("account list") { activity.findViewById<android.widget.Spinner>(R.id.spinnerUsername).count > 1 }
        return activity
    }

    private fun LoginActivity.pick(nama: String) {
        val spinner = findViewById<android.widget.Spinner>(R.id.spinnerUsername)
        // The label the spinner shows is taken from the backend's account record.
        val label = stub.account(nama)!!.get("label").asString
        val position = (0 until spinner.count).first { spinner.getItemAtPosition(it) == label }
        spinner.setSelection(position)
        findViewById<View>(R.id.btnLogin).performClick()
        // The first login press only chooses the account; the credential field appears after it.
        waitFor("credential field") { findViewById<View>(R.id.tilCredential).visibility == View.VISIBLE }
    }

    private fun LoginActivity.enter(credential: String) {
        findViewById<android.widget.EditText>(R.id.etCredential).setText(credential)
        findViewById<View>(R.id.btnLogin).performClick()
    }

    @Test
    fun startShowsTheAccountsOfTheBackend() {
        val spinner = openLogin().findViewById<android.widget.Spinner>(R.id.spinnerUsername)
        val shown = (0 until spinner.count).map { spinner.getItemAtPosition(it) }
        // Role headings are listed as entries in between the accounts.
        assertEquals(listOf("-- Select your account --", "ADMIN", "Andi (Admin)", "Sari (CS)", "TEKNISI", "Budi (Teknisi)", "Citra (Teknisi)"), shown)
    }

    @Test
    fun passwordLoginSavesTheSessionAndOpensMain() {
        val activity = openLogin()
        activity.pick("Andi")
        activity.enter("admin123")
        waitFor("main screen") { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        val session = SessionManager(RuntimeEnvironment.getApplication())
        assertEquals("Andi", session.nama)
        assertEquals("FULL", session.akses)
        // The saved token is one the backend issued for this account.
        assertEquals("Andi", stub.tokens[session.token])
    }

    @Test
    fun wrongPasswordOrAnEmptyReplyLogsNobodyIn() {
        val activity = openLogin()
        activity.pick("Citra")
        activity.enter("salah")
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "Password salah" }
        // A failed login leaves the stored token empty.
        assertEquals("", SessionManager(activity).token)

        whileAnswering("login.php", emptyBody) {
            activity.enter("citra123")
            waitFor("empty reply") { ShadowToast.getTextOfLatestToast() == "Koneksi gagal: Respon server kosong" }
        }
        assertEquals("", SessionManager(activity).token)
    }

    @Test
    fun otpLoginWithThePrintedCode() {
        val activity = openLogin()
        val console = ByteArrayOutputStream()
        val out = System.out
        // The code is printed to standard output when the account is chosen, so output is captured
        // around pick and restored in finally even if pick fails.
        System.setOut(PrintStream(console, true))
        try {
            activity.pick("Budi")
        } finally {
            System.setOut(out)
        }
        // Takes the four digits that follow the account's prompt.
        val code = Regex("OTP untuk Budi: (\\d{4})").find(console.toString())!!.groupValues[1]
        activity.enter(code)
        waitFor("main screen") { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertEquals("TEKNISI", SessionManager(activity).akses)
    }

    @Test
    fun savedSessionGoesStraightToMain() {
        loginAs("Citra")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val next: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The login screen finishes itself after handing over to the main screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unreachableBackendShowsTheMaintenanceDialog() {
        whileBackendDown {
            Robolectric.buildActivity(LoginActivity::class.java).setup()
            waitFor("maintenance dialog") { latestDialogMessage() != null }
            assertEquals("Aplikasi sedang pemeliharaan, silahkan coba beberapa saat lagi.", latestDialogMessage())
        }
    }
}
