/*
 * Stores the session token, name and access level in a private SharedPreferences file, so they
 * survive app restarts. Writes use apply() and run asynchronously. Reads fall back to "". The user
 * counts as logged in only while the token is non-empty.
 */
package com.obdatix.joblist.utils

import android.content.Context

class SessionManager(context: Context) {

    private val prefs = context.getSharedPreferences("qts_joblist", Context.MODE_PRIVATE)

    var token: String
        get() = prefs.getString("token", "") ?: ""
        set(v) = prefs.edit().putString("token", v).apply()

    var nama: String
        get() = prefs.getString("nama", "") ?: ""
        set(v) = prefs.edit().putString("nama", v).apply()

    var akses: String
        get() = prefs.getString("akses", "") ?: ""
        set(v) = prefs.edit().putString("akses", v).apply()

    val isLoggedIn: Boolean get() = token.isNotEmpty()

    /**
     * True for FULL, ADMIN or CS. canAssign checks the same three levels, so the two always match.
     */
    val isAdmin: Boolean get() = akses in listOf(Constants.AKSES_FULL, Constants.AKSES_ADMIN, Constants.AKSES_CS)

    val canAssign: Boolean get() = akses in listOf(Constants.AKSES_FULL, Constants.AKSES_ADMIN, Constants.AKSES_CS)

    fun save(token: String, nama: String, akses: String) {
        prefs.edit().putString("token", token).putString("nama", nama).putString("akses", akses).apply()
    }

    fun clear() = prefs.edit().clear().apply()
}
