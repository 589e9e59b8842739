// Part of the backend stand-in (see BackendStub.kt): evidence.php.
package com.obdatix.joblist.stub

import com.google.gson.JsonObject
import java.util.Base64

/**
 * evidence.php save: updates the ticket, takes the material used off the caller's stock (db.stock[nama]), records
 * the returned material (db.returns) and keeps the customer signature on the ticket.
 */
fun registerEvidence(stub: BackendStub) {
    stub.route("evidence.php") { call ->
        if (call.param("action") != "save") return@route fail("Aksi tidak dikenal")
        val ticket = stub.ticket(call.json.int("job_id")) ?: return@route fail("Tiket tidak ditemukan")
        val status = call.param("status").ifEmpty { ticket.str("status") }
        val project = stub.db.arr("projects").objects().firstOrNull { it.str("project") == ticket.str("project") }
        val signature = call.param("signature").filterNot { it.isWhitespace() }
        if (status == "DONE" && project?.int("customer_signature_enabled") == 1 && signature.isEmpty()) {
            return@route fail("Tanda tangan pelanggan wajib diisi")
        }
        if (signature.isNotEmpty() && runCatching { Base64.getDecoder().decode(signature) }.isFailure) {
            return@route fail("Tanda tangan tidak valid")
        }
        val me = call.account!!.str("nama")
        val stock = stub.db.obj("stock").arr(me)
        val used = call.json.arr("materials").objects().map { m ->
            val item = stock.objects().firstOrNull { it.int("id") == m.int("material_id") }
                ?: return@route fail("Material ${m.int("material_id")} tidak ada di stok Anda")
            if (m.num("jumlah") <= 0 || m.num("jumlah") > item.num("jumlah")) return@route fail("Stok ${item.str("nama_material")} tidak cukup")
            item to m.num("jumlah")
        }
        val returns = call.json.arr("returns").objects()
        if (returns.any { it.str("nama").isBlank() || it.num("jumlah") <= 0 }) return@route fail("Nama dan jumlah material retur wajib diisi")

        listOf("data", "nowa", "keterangan", "report", "tim").filter { call.json.has(it) }
            .forEach { ticket.addProperty(it, call.param(it)) }
        ticket.addProperty("status", status)
        ticket.addProperty("waktu", now())
        ticket.add("material_used", jsonArrayOf(used.map { (item, qty) ->
            JsonObject().apply {
                addProperty("material_id", item.int("id"))
                listOf("nama_material", "kategori", "satuan").forEach { add(it, item.get(it)) }
                addProperty("jumlah", qty)
            }
        }))
        used.forEach { (item, qty) ->
            val left = item.num("jumlah") - qty
            if (left <= 0) stock.remove(item) else qty(item, "jumlah", left)
        }
        val log = stub.db.arr("returns")
        returns.forEach { r ->
            log.add(JsonObject().apply {
                addProperty("id", stub.nextId(log))
                addProperty("job_id", ticket.int("id"))
                listOf("kategori", "nama", "serial", "satuan", "keterangan").forEach { addProperty(it, r.str(it)) }
                addProperty("jumlah", r.num("jumlah"))
                addProperty("dari_user", me)
                addProperty("created_at", now())
            })
        }
        if (signature.isNotEmpty()) ticket.addProperty("signature", signature)
        ok(JsonObject().apply {
            addProperty("id", ticket.int("id"))
            addProperty("status", status)
        }, "Evidence tiket #${ticket.int("id")} tersimpan")
    }
}
