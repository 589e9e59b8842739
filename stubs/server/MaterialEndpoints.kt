// Part of the backend stand-in (see BackendStub.kt): material_usage.php.
package com.obdatix.joblist.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** material_usage.php: each account's stock (db.stock[nama]), retur, serial numbers and transfers (db.opers). */
fun registerMaterial(stub: BackendStub) {
    fun stock(nama: String): JsonArray = stub.db.obj("stock").arr(nama)
    fun serials(text: String) = text.split('\n', ',', '|').map { it.trim() }.filter { it.isNotEmpty() }
    fun newId() = (stub.db.obj("stock").entrySet().flatMap { it.value.asJsonArray.objects() }.maxOfOrNull { it.int("id") } ?: 0) + 1

    /** Moves a pending transfer's quantity (and its serial numbers) from the sender's stock to the receiver's. */
    fun confirm(oper: JsonObject): String? {
        val from = stock(oper.str("dari_user"))
        val item = from.objects().firstOrNull { it.int("id") == oper.int("material_id") }
        if (item == null || item.num("jumlah") < oper.num("jumlah")) return "Stok ${oper.str("dari_user")} tidak cukup"
        val left = item.num("jumlah") - oper.num("jumlah")
        if (left <= 0) from.remove(item) else {
            qty(item, "jumlah", left)
            val moved = serials(oper.str("serial_number"))
            item.addProperty("serial_number", serials(item.str("serial_number")).filter { it !in moved }.joinToString("\n"))
        }
        val to = stock(oper.str("ke_user"))
        val same = to.objects().firstOrNull {
            oper.str("serial_number").isEmpty() && it.str("serial_number").isEmpty() &&
                listOf("nama_material", "kategori", "satuan").all { k -> it.str(k) == oper.str(k) }
        }
        if (same != null) qty(same, "jumlah", same.num("jumlah") + oper.num("jumlah")) else to.add(JsonObject().apply {
            addProperty("id", newId())
            listOf("nama_material", "kategori", "serial_number").forEach { add(it, oper.get(it)) }
            add("jumlah", oper.get("jumlah"))
            add("satuan", oper.get("satuan"))
            addProperty("keterangan", "Oper dari ${oper.str("dari_user")}")
        })
        oper.addProperty("status", "confirmed")
        oper.addProperty("tgl_konfirmasi", now())
        return null
    }

    stub.route("material_usage.php") { call ->
        val me = call.account!!.str("nama")
        val mine = stock(me)
        val opers = stub.db.arr("opers")
        val item = mine.objects().firstOrNull { it.int("id") == call.json.int("material_id") }
        fun incoming() = opers.objects().filter { it.str("ke_user") == me && it.str("status") == "pending" }
        when (call.param("action")) {
            "my_materials" -> ok(JsonObject().apply {
                add("items", mine)
                addProperty("total_jenis", mine.size())
                qty(this, "total_item", mine.objects().sumOf { it.num("jumlah") })
            })
            "material_retur" -> {
                item ?: return@route fail("Material tidak ditemukan")
                mine.remove(item)
                stub.db.arr("retur").add(item.deepCopy().apply { addProperty("dari_user", me); addProperty("tgl_retur", now()) })
                ok(message = "Material ${item.str("nama_material")} diretur ke gudang")
            }
            "material_edit_sn" -> {
                item ?: return@route fail("Material tidak ditemukan")
                val list = serials(call.param("serial_number"))
                if (list.isEmpty()) return@route fail("Serial number wajib diisi")
                item.addProperty("serial_number", list.joinToString("\n"))
                ok(message = "Serial number diperbarui (${list.size} SN)")
            }
            "oper_targets" -> {
                val others = stub.db.arr("accounts").objects().filter { !it.has("is_group") && it.str("nama") != me }
                ok(JsonObject().apply {
                    add("targets", jsonArrayOf(others.map { it.str("nama") }))
                    add("target_options", jsonArrayOf(others.map { a ->
                        JsonObject().apply { addProperty("name", a.str("nama")); addProperty("label", a.str("label").ifEmpty { a.str("nama") }) }
                    }))
                })
            }
            "oper_create" -> {
                val to = call.param("ke_user")
                val jumlah = call.json.int("jumlah")
                when {
                    item == null -> fail("Material tidak ditemukan")
                    to.isBlank() || jumlah <= 0 -> fail("Penerima dan jumlah wajib diisi")
                    to == me || stub.account(to) == null -> fail("Penerima tidak valid")
                    jumlah > item.num("jumlah") -> fail("Jumlah melebihi stok")
                    else -> {
                        val sn = serials(item.str("serial_number"))
                        opers.add(JsonObject().apply {
                            addProperty("id", stub.nextId(opers))
                            addProperty("material_id", item.int("id"))
                            addProperty("dari_user", me)
                            addProperty("ke_user", to)
                            listOf("nama_material", "kategori", "satuan").forEach { add(it, item.get(it)) }
                            addProperty("serial_number", (if (sn.size > jumlah) sn.take(jumlah) else sn).joinToString("\n"))
                            addProperty("jumlah", jumlah)
                            addProperty("keterangan", call.param("keterangan"))
                            addProperty("info", call.param("info"))
                            addProperty("status", "pending")
                            addProperty("tgl_pengajuan", now())
                        })
                        ok(message = "Oper material ke $to diajukan, menunggu konfirmasi")
                    }
                }
            }
            "oper_incoming" -> ok(JsonObject().apply { add("items", jsonArrayOf(incoming())) })
            "oper_confirm", "oper_confirm_bulk" -> {
                val ids = if (call.json.has("oper_ids")) call.json.arr("oper_ids").map { it.asInt } else listOf(call.json.int("oper_id"))
                val chosen = incoming().filter { it.int("id") in ids }
                if (chosen.isEmpty() || chosen.size != ids.distinct().size) return@route fail("Oper material tidak ditemukan")
                chosen.firstNotNullOfOrNull { confirm(it) }?.let { fail(it) }
                    ?: ok(message = "${chosen.size} material diterima")
            }
            else -> fail("Aksi tidak dikenal")
        }
    }
}
