// Part of the backend stand-in (see BackendStub.kt): dashboard.php.
package com.obdatix.joblist.stub

import com.google.gson.JsonObject

private val MONTHS = listOf("Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember")
private val STATUSES = listOf("BARU", "PRIORITAS", "PENDING", "DONE", "CANCEL")

/** dashboard.php?bulan=&tahun=: counts and ratings of the tickets created in that month. */
fun registerDashboard(stub: BackendStub) {
    stub.route("dashboard.php") { call ->
        val akses = call.account!!.str("akses")
        if (akses !in listOf("FULL", "ADMIN", "CS")) return@route fail("Anda tidak punya akses ke dashboard")
        val bulan = call.param("bulan").toIntOrNull() ?: 0
        val tahun = call.param("tahun").toIntOrNull() ?: 0
        if (bulan !in 1..12 || tahun < 1) return@route fail("Bulan atau tahun tidak valid")
        val tickets = stub.tickets.objects().filter { it.str("created_at").startsWith("%04d-%02d".format(tahun, bulan)) }
        val nilai = stub.db.obj("nilai_unit")
        val projects = (stub.db.arr("projects").objects().map { it.str("project") } + tickets.map { it.str("project") }).distinct()
        fun counts(key: String, values: List<String>) = (values + tickets.map { it.str(key) }).distinct().map { v ->
            val mine = tickets.filter { it.str(key) == v }
            JsonObject().apply {
                addProperty(key, v)
                addProperty("total", mine.size)
                add("by_project", JsonObject().also { o -> projects.forEach { p -> o.addProperty(p, mine.count { it.str("project") == p }) } })
            }
        }
        val done = tickets.filter { it.str("status") == "DONE" }
        fun perTipe(list: List<JsonObject>, doneKey: String) = JsonObject().also { o ->
            list.groupBy { it.str("tipe") }.forEach { (tipe, ts) ->
                o.add(tipe, JsonObject().apply {
                    addProperty("nilai_unit", nilai.num(tipe))
                    addProperty(doneKey, ts.size)
                    addProperty("total_nilai", nilai.num(tipe) * ts.size)
                })
            }
        }
        fun total(list: List<JsonObject>) = list.sumOf { nilai.num(it.str("tipe")) }
        val ratingProjects = done.groupBy { it.str("project") }.map { (project, ts) ->
            JsonObject().apply {
                addProperty("project", project)
                add("per_tipe", perTipe(ts, "done"))
                addProperty("total_nilai", total(ts))
            }
        }
        val ratingTeams = done.groupBy { it.str("tim").ifEmpty { "-" } }.entries.sortedByDescending { total(it.value) }
            .mapIndexed { i, (team, ts) ->
                JsonObject().apply {
                    addProperty("rank", i + 1)
                    addProperty("team", team)
                    add("per_tipe", perTipe(ts, "jumlah_done"))
                    addProperty("total_done", ts.size)
                    addProperty("total_nilai", total(ts))
                }
            }
        ok(JsonObject().apply {
            addProperty("bulan", bulan)
            addProperty("tahun", tahun)
            addProperty("bulan_name", MONTHS[bulan - 1])
            add("projects", jsonArrayOf(projects))
            add("type_data", jsonArrayOf(counts("tipe", nilai.keySet().toList())))
            add("status_data", jsonArrayOf(counts("status", STATUSES)))
            add("rating_data", jsonArrayOf(ratingProjects))
            add("rating_team_data", jsonArrayOf(ratingTeams))
            addProperty("user_akses", akses)
        })
    }
}
