// Part of the backend stand-in (see BackendStub.kt): login_users.php, login.php start/verify and logout.php.
package com.obdatix.joblist.stub

import com.google.gson.JsonObject
import kotlin.random.Random

fun registerAuth(stub: BackendStub) {
    // login.php start: login_token -> (nama, OTP code)
    val pendingOtp = mutableMapOf<String, Pair<String, String>>()

    stub.route("login_users.php", open = true) {
        val rows = stub.db.arr("accounts").objects().map { a ->
            JsonObject().apply {
                addProperty("nama", a.str("nama"))
                addProperty("jabatan", a.str("jabatan"))
                addProperty("label", a.str("label"))
                addProperty("is_default", false)
                addProperty("is_group", a.has("is_group"))
            }
        }
        ok(rows)
    }

    stub.route("login.php", open = true) { call ->
        val nama = call.param("nama")
        val account = stub.account(nama) ?: return@route fail("Akun tidak ditemukan")
        val methods = account.arr("methods").map { it.asString }
        when (call.param("action")) {
            "start" -> {
                val loginToken = stub.newLoginToken()
                val otp = "otp" in methods
                if (otp) {
                    val code = "%04d".format(Random.nextInt(10000))
                    pendingOtp[loginToken] = nama to code
                    // The stand-in for the message service: the code goes to the console.
                    println("OTP untuk $nama: $code")
                }
                ok(message = if (otp) "OTP dikirim" else "Masukkan password untuk login").apply {
                    addProperty("next_step", if (otp) "otp" else "password")
                    add("methods", jsonArrayOf(methods))
                    addProperty("allow_password", "password" in methods)
                    addProperty("otp_sent", otp)
                    addProperty("login_token", loginToken)
                    addProperty("nama", nama)
                }
            }
            "verify" -> {
                val accepted = when (call.param("method")) {
                    "otp" -> "otp" in methods && pendingOtp[call.param("login_token")] == (nama to call.param("code"))
                    "password" -> "password" in methods && account.str("password") == call.param("password")
                    else -> false
                }
                if (!accepted) return@route fail(if (call.param("method") == "otp") "Kode OTP salah" else "Password salah")
                pendingOtp.remove(call.param("login_token"))
                ok(message = "Login berhasil").apply {
                    addProperty("token", stub.newToken(nama))
                    addProperty("nama", nama)
                    addProperty("akses", account.str("akses"))
                    addProperty("expired", "")
                }
            }
            else -> fail("Aksi tidak dikenal")
        }
    }

    stub.route("logout.php") { call ->
        stub.tokens.remove(call.token)
        ok(message = "Logout berhasil")
    }
}
