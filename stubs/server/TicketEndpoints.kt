// Part of the backend stand-in (see BackendStub.kt): jobs.php, delete_selected.php, assign.php, projects.php and teams.php.
package com.obdatix.joblist.stub

import com.google.gson.JsonObject

fun registerTickets(stub: BackendStub) {
    fun jobIds(call: Call): Set<Int> = call.json.arr("job_ids").mapNotNull { runCatching { it.asInt }.getOrNull() }.toSet()

    stub.route("jobs.php") { call ->
        when (call.param("action")) {
            "list" -> {
                val status = call.param("status")
                val statuses = when (status) {
                    "OPEN_ALL" -> setOf("BARU", "OPEN", "PENDING")
                    "", "TIKETSAYA" -> null
                    else -> setOf(status)
                }
                val search = call.param("search").lowercase()
                val filters = listOf("project", "tipe", "tim").map { it to call.param(it) }.filter { it.second.isNotEmpty() }
                val rows = stub.tickets.objects().filter { t ->
                    (status != "TIKETSAYA" || t.str("tim") == call.account!!.str("team")) &&
                        (statuses == null || t.str("status").uppercase() in statuses) &&
                        (search.isEmpty() || listOf("id", "data", "keterangan", "report", "tim", "project").any { t.str(it).lowercase().contains(search) }) &&
                        filters.all { (key, value) -> t.str(key) == value }
                }.sortedWith(compareByDescending<JsonObject> { it.str("created_at") }.thenByDescending { it.int("id") })
                val limit = call.param("limit").toIntOrNull()?.takeIf { it > 0 } ?: 30
                val page = call.param("page").toIntOrNull()?.takeIf { it > 0 } ?: 1
                ok(jsonArrayOf(rows.drop((page - 1) * limit).take(limit))).apply {
                    addProperty("total", rows.size)
                    addProperty("page", page)
                    addProperty("limit", limit)
                }
            }
            "detail" -> stub.ticket(call.param("id").toIntOrNull() ?: 0)?.let { ok(it) } ?: fail("Tiket tidak ditemukan")
            "add" -> {
                if (call.param("data").isBlank()) return@route fail("Deskripsi harus diisi")
                ok(stub.addTicket(call.json), "Tiket berhasil ditambahkan")
            }
            "update" -> {
                val ticket = stub.ticket(call.json.int("id")) ?: return@route fail("Tiket tidak ditemukan")
                BackendStub.TICKET_FIELDS.filter { call.json.has(it) && it != "created_at" }
                    .forEach { ticket.addProperty(it, call.json.str(it)) }
                ok(ticket, "Tiket berhasil diperbarui")
            }
            "delete" -> {
                if (call.method != "DELETE") return@route fail("Metode tidak didukung")
                val ticket = stub.ticket(call.param("id").toIntOrNull() ?: 0) ?: return@route fail("Tiket tidak ditemukan")
                stub.tickets.remove(ticket)
                ok(message = "Tiket berhasil dihapus")
            }
            else -> fail("Aksi tidak dikenal")
        }
    }

    stub.route("delete_selected.php") { call ->
        val ids = jobIds(call)
        val doomed = stub.tickets.objects().filter { it.int("id") in ids }
        if (doomed.isEmpty()) return@route fail("Tidak ada tiket yang dihapus")
        doomed.forEach { stub.tickets.remove(it) }
        ok(message = "${doomed.size} tiket berhasil dihapus")
    }

    stub.route("assign.php") { call ->
        val tim = call.param("tim")
        if (tim.isBlank()) return@route fail("Team harus diisi")
        val ids = jobIds(call)
        val targets = stub.tickets.objects().filter { it.int("id") in ids }
        if (targets.isEmpty()) return@route fail("Tiket tidak ditemukan")
        val status = call.param("status")
        targets.forEach { t ->
            t.addProperty("tim", tim)
            if (status.isNotEmpty()) t.addProperty("status", status)
        }
        ok(message = "${targets.size} tiket di-assign ke $tim")
    }

    stub.route("projects.php") { ok(stub.db.arr("projects").objects().map { it.str("project") }) }

    stub.route("teams.php") { ok(stub.db.arr("teams")) }
}
