/*
 * Runs a two-stage server login for an account picked from a spinner. The account list comes from
 * login_users.php on a background thread. A "start" post to login.php then chooses an OTP or
 * password step, and a "verify" post sends the credential. On success the token, nama and akses go
 * into SessionManager and MainActivity opens. loginStep decides what the main button does, and
 * loginToken carries the start reply into the OTP verify. Every network call runs on a plain
 * Thread and returns its result through runOnUiThread.
 */
package com.obdatix.joblist

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.obdatix.joblist.databinding.ActivityLoginBinding
import com.obdatix.joblist.model.ApiResponse
import com.obdatix.joblist.model.LoginResponse
import com.obdatix.joblist.model.LoginStartResponse
import com.obdatix.joblist.model.LoginUserOption
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.SessionManager
import com.obdatix.joblist.utils.WindowInsetsHelper
import org.json.JSONObject
import com.obdatix.joblist.utils.Constants

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var session: SessionManager
    /**
     * Backs the spinner position for position, with the placeholder always at index 0, so labels
     * built in setLoginSpinnerAdapter and every index lookup must stay aligned with this list.
     */
    val loginOptions = mutableListOf<LoginUserOption>()
    /**
     * Starts at STEP_START and is moved forward only by applyLoginStep or switchToPasswordMode;
     * nothing in this class sets it back to STEP_START.
     */
    private var loginStep = STEP_START
    /**
     * Filled from the start reply and sent only with an OTP verify; a password verify does not
     * include it.
     */
    private var loginToken = ""
    /**
     * Controls whether the "use password" button appears during the OTP step.
     */
    private var allowPasswordFallback = false
    /**
     * Keeps the maintenance dialog to one showing per activity instance.
     */
    private var maintenanceDialogShown = false

    companion object {
        private const val STEP_START = 0
        private const val STEP_OTP = 1
        private const val STEP_PASSWORD = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowInsetsHelper.apply(binding.root)

        session = SessionManager(this)

        // Already logged in — skip straight to main
        if (session.isLoggedIn) {
            goToMain()
            return
        }

        loadUserOptions()

        binding.btnLogin.setOnClickListener { submitLogin() }
        binding.btnUsePassword.setOnClickListener { switchToPasswordMode() }
    }

    private fun loadUserOptions() {
        // Shown at once so the spinner has an entry while the request is still running.
        val placeholder = LoginUserOption(nama = "-- Select your account --")
        loginOptions.clear()
        loginOptions.add(placeholder)
        setLoginSpinnerAdapter()

        Thread {
            try {
                val response = ApiClient.get("${Constants.BASE_URL}login_users.php")
                // An empty or non-object body throws at asJsonObject, and the catch below turns
                // that into the maintenance dialog.
                val body = response.body?.string() ?: ""
                val json = JsonParser.parseString(body).asJsonObject

                val type = object : TypeToken<ApiResponse<List<LoginUserOption>>>() {}.type
                val rawResult = Gson().fromJson<ApiResponse<List<LoginUserOption>>>(json, type)

                // Older servers return the accounts under "users" instead of "data"
                val legacyUsers = json.takeIf { it.has("users") }?.let {
                    Gson().fromJson<List<LoginUserOption>>(it["users"], object : TypeToken<List<LoginUserOption>>() {}.type)!!
                } ?: emptyList()

                // A non-empty "data" list wins. For example, data=[] with users=[a,b] yields
                // [a,b], and both missing or empty yields an empty list.
                val options = rawResult.data?.takeIf { it.isNotEmpty() } ?: legacyUsers

                runOnUiThread {
                    // A failed flag or no accounts leaves the spinner holding only the placeholder
                    // and blocks the app with the dialog.
                    if (!rawResult.success || options.isEmpty()) {
                        showMaintenanceDialog()
                        return@runOnUiThread
                    }

                    // The list is rebuilt from scratch with the placeholder first, so index 0
                    // stays the unselectable prompt.
                    loginOptions.clear()
                    loginOptions.add(placeholder)
                    loginOptions.addAll(options)
                    setLoginSpinnerAdapter()
                }
            } catch (e: Exception) {
                runOnUiThread {
                    showMaintenanceDialog()
                }
            }
        }.start()
    }

    private fun showMaintenanceDialog() {
        // The reply can arrive after the activity is closing, and showing a dialog on a finished
        // activity fails, so those cases return early.
        if (maintenanceDialogShown || isFinishing || isDestroyed) return
        maintenanceDialogShown = true

        // Cannot be dismissed by back or outside taps; its only button calls finishAffinity, which
        // closes this task's activities.
        AlertDialog.Builder(this)
            .setTitle("Pemeliharaan Sistem")
            .setMessage("Aplikasi sedang pemeliharaan, silahkan coba beberapa saat lagi.")
            .setCancelable(false)
            .setPositiveButton("Keluar Aplikasi") { _, _ ->
                finishAffinity()
            }
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    private fun setLoginSpinnerAdapter() {
        // An empty label falls back to nama, and the result is index-aligned with loginOptions.
        val labels = loginOptions.map { it.label.ifEmpty { it.nama } }
        val adapter = object : ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            labels
        ) {
            // The placeholder and group headers cannot be picked, so they act only as prompt and
            // section titles.
            override fun isEnabled(position: Int): Boolean {
                if (position == 0) return false
                val user = loginOptions[position]
                return !user.isGroup
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent)
                val textView = view as TextView
                val user = loginOptions[position]

                // isGroup is tested first, so a group entry at index 0 would get header styling
                // rather than gray.
                when {
                    user.isGroup -> {
                        textView.setTypeface(textView.typeface, Typeface.BOLD)
                        textView.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                    }
                    position == 0 -> {
                        textView.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray))
                    }
                    else -> {
                        textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                        textView.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                    }
                }

                return view
            }
        }
        binding.spinnerUsername.adapter = adapter
    }

    /**
     * The same button drives all three stages; loginStep picks which request is sent.
     */
    private fun submitLogin() {
        when (loginStep) {
            STEP_START -> startLogin()
            STEP_OTP -> verifyLogin("otp")
            STEP_PASSWORD -> verifyLogin("password")
        }
    }

    private fun startLogin() {
        val selectedIdx = binding.spinnerUsername.selectedItemPosition
        // Index 0 is the placeholder, and the size check covers a selection beyond the current
        // list. Both give an empty nama, which stops the request.
        val nama = if (selectedIdx > 0 && selectedIdx < loginOptions.size) {
            loginOptions[selectedIdx].nama
        } else ""

        if (nama.isEmpty()) {
            Toast.makeText(this, "Pilih akun terlebih dahulu", Toast.LENGTH_SHORT).show()
            return
        }

        // Disables both buttons so a second tap cannot start a parallel request.
        setLoading(true)

        val json = JSONObject().apply {
            put("action", "start")
            put("nama", nama)
        }.toString()

        Thread {
            try {
                val response = ApiClient.post("${Constants.BASE_URL}login.php", json)
                val body = response.body?.string() ?: ""
                val jsonObject = JsonParser.parseString(body).asJsonObject
                val result = Gson().fromJson(jsonObject, LoginStartResponse::class.java)

                runOnUiThread {
                    // Runs before applyLoginStep, so the label set here from the old step is then
                    // replaced by the new step's label.
                    setLoading(false)
                    if (result.success) {
                        loginToken = result.loginToken
                        // Without a methods list, the server's nextStep and allowPassword are used
                        // as given. Otherwise the list decides and OTP takes priority. For
                        // example, ["OTP","Password"] leads to the OTP step with the password
                        // button, ["password"] to the password step, and nextStep "method" with an
                        // empty list to the password step with no fallback.
                        if (result.nextStep != "method" && result.methods.isEmpty()) {
                            allowPasswordFallback = result.allowPassword
                            applyLoginStep(result.nextStep, result.message)
                        } else {
                            val methods = result.methods.map { it.lowercase() }
                            val usesOtp = methods.contains("otp")
                            val allowsPassword = methods.contains("password")

                            allowPasswordFallback = allowsPassword

                            if (usesOtp) {
                                applyLoginStep("otp", result.message.ifEmpty { "Masukkan OTP atau pilih login password" })
                            } else {
                                applyLoginStep("password", result.message.ifEmpty { "Masukkan password untuk login" })
                            }
                        }
                    } else {
                        Toast.makeText(this, result.message.ifEmpty { "Login gagal" }, Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    setLoading(false)
                    Toast.makeText(this, "Koneksi gagal: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }

    private fun verifyLogin(method: String) {
        // The account is read from the spinner again at submit time instead of being kept from the
        // start step, so whatever is selected now is what gets sent.
        val selectedIdx = binding.spinnerUsername.selectedItemPosition
        val nama = if (selectedIdx > 0 && selectedIdx < loginOptions.size) {
            loginOptions[selectedIdx].nama
        } else ""

        val credential = binding.etCredential.text.toString().trim()

        if (nama.isEmpty() || credential.isEmpty()) {
            // The hint follows the method even when the missing part is the account.
            Toast.makeText(this, if (method == "otp") "Masukkan OTP" else "Masukkan password", Toast.LENGTH_SHORT).show()
            return
        }

        setLoading(true)

        val json = JSONObject().apply {
            put("action", "verify")
            put("nama", nama)
            put("method", method)
            // OTP sends the code together with the start-step token; password sends only the
            // password.
            if (method == "otp") {
                put("code", credential)
                put("login_token", loginToken)
            } else {
                put("password", credential)
            }
        }.toString()

        Thread {
            try {
                val response = ApiClient.post("${Constants.BASE_URL}login.php", json)
                val body = response.body?.string() ?: ""
                // Gson returns null for an empty body, and that is raised here so the catch shows
                // the connection toast.
                val result = Gson().fromJson(body, LoginResponse::class.java) ?: throw IllegalStateException("Respon server kosong")

                runOnUiThread {
                    setLoading(false)
                    // A success flag is not enough; a non-empty token is also required before the
                    // session is saved and main opens.
                    if (result.success && result.token.isNotEmpty()) {
                        session.save(result.token, result.nama, result.akses)
                        goToMain()
                    } else {
                        Toast.makeText(this, result.message.ifEmpty { "Login gagal" }, Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    setLoading(false)
                    Toast.makeText(this, "Koneksi gagal: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }

    /**
     * Any nextStep other than "otp" falls through to the password setup. Each branch clears the
     * credential field so a typed OTP is not reused as a password or the reverse.
     */
    private fun applyLoginStep(nextStep: String, message: String) {
        if (nextStep == "otp") {
            loginStep = STEP_OTP
            binding.tilCredential.visibility = View.VISIBLE
            binding.tilCredential.hint = "OTP"
            binding.etCredential.setText("")
            binding.etCredential.inputType = InputType.TYPE_CLASS_NUMBER
            binding.tvLoginHint.text = message.ifEmpty { "Masukkan 4 digit OTP" }
            binding.btnLogin.text = "VERIFIKASI OTP"
            // The password fallback is offered only in the OTP step, according to the flag set
            // from the start reply.
            binding.btnUsePassword.visibility = if (allowPasswordFallback) View.VISIBLE else View.GONE
            return
        }

        loginStep = STEP_PASSWORD
        binding.tilCredential.visibility = View.VISIBLE
        binding.tilCredential.hint = "Password"
        binding.etCredential.setText("")
        binding.etCredential.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.tvLoginHint.text = message.ifEmpty { "Masukkan password untuk login" }
        binding.btnLogin.text = "LOGIN"
        binding.btnUsePassword.visibility = View.GONE
    }

    /**
     * Same screen state as the password branch of applyLoginStep, but with a fixed hint.
     * loginToken is kept, yet password verify does not send it.
     */
    private fun switchToPasswordMode() {
        loginStep = STEP_PASSWORD
        binding.tilCredential.visibility = View.VISIBLE
        binding.tilCredential.hint = "Password"
        binding.etCredential.setText("")
        binding.etCredential.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.tvLoginHint.text = "Masukkan password untuk login"
        binding.btnLogin.text = "LOGIN"
        binding.btnUsePassword.visibility = View.GONE
    }

    /**
     * When loading ends, the button label is rebuilt from loginStep, so it matches whichever step
     * is current at that moment.
     */
    private fun setLoading(loading: Boolean) {
        binding.btnLogin.isEnabled = !loading
        binding.btnUsePassword.isEnabled = !loading
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) {
            binding.btnLogin.text = "Memproses..."
        } else {
            when (loginStep) {
                STEP_START -> binding.btnLogin.text = "LANJUTKAN"
                STEP_OTP -> binding.btnLogin.text = "VERIFIKASI OTP"
                else -> binding.btnLogin.text = "LOGIN"
            }
        }
    }

    /**
     * Finishing removes the login screen from the back stack, so back from main does not return
     * here.
     */
    private fun goToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
