// Part of the backend stand-in (see BackendStub.kt): provisioning.php.
package com.obdatix.joblist.stub

import com.google.gson.JsonObject

/** provisioning.php: servers, their packages and ODPs, the customers on an ODP, save (new customer) and release. */
fun registerProvisioning(stub: BackendStub) {
    stub.route("provisioning.php") { call ->
        val servers = stub.db.arr("provisioning_servers").objects()
        val customers = stub.db.arr("customers")
        fun matches(c: JsonObject, key: String, value: String) = value.isEmpty() || c.str(key).equals(value, true)
        when (call.param("action")) {
            "servers" -> ok(servers.map { s ->
                JsonObject().apply { listOf("id", "pemilik", "brand", "area").forEach { add(it, s.get(it)) } }
            })
            "packages_odps" -> {
                val found = servers.filter { matches(it, "pemilik", call.param("pemilik")) && matches(it, "area", call.param("area")) }
                ok(JsonObject().apply {
                    add("packages", jsonArrayOf(found.flatMap { it.arr("packages") }.map { it.asString }.distinct()))
                    add("odps", jsonArrayOf(found.flatMap { it.arr("odps") }.map { it.asString }.distinct()))
                })
            }
            "customers" -> ok(customers.objects().filter {
                matches(it, "server", call.param("pemilik")) && matches(it, "area", call.param("area")) &&
                    matches(it, "odp", call.param("odp"))
            })
            "save" -> {
                if (listOf("customer_name", "whatsapp", "server", "packages").any { call.param(it).isBlank() }) {
                    return@route fail("Nama, WA, Server, dan Paket wajib diisi")
                }
                val customer = JsonObject()
                call.json.entrySet().filter { it.value.isJsonPrimitive && it.key != "action" }.forEach { customer.add(it.key, it.value) }
                listOf("project", "team", "customer_name", "address", "whatsapp", "email", "coordinates",
                    "server", "brand", "area", "odp", "packages").forEach { customer.addProperty(it, call.param(it)) }
                customer.addProperty("job_id", call.param("job_id").toDoubleOrNull()?.toInt() ?: 0)
                val id = "INET%05d".format(customers.size() + 1)
                val password = (1..8).map { "abcdefghjkmnpqrstuvwxyz23456789".random() }.joinToString("")
                customer.addProperty("customer_id", id)
                customer.addProperty("password_pppoe", password)
                customer.addProperty("status", "active")
                customer.addProperty("mikrotik_status", "Mikrotik: user PPPoE $id dibuat (stand-in)")
                customer.addProperty("radius_status", "Radius: user $id aktif (stand-in)")
                customer.addProperty("created_by", call.account!!.str("nama"))
                customer.addProperty("created_at", now())
                customers.add(customer)
                ok(JsonObject().apply {
                    listOf("customer_id", "password_pppoe", "mikrotik_status", "radius_status").forEach { add(it, customer.get(it)) }
                }, "Provisioning berhasil")
            }
            "release" -> {
                val customer = customers.objects().firstOrNull { it.str("customer_id") == call.param("no_inet") }
                    ?: return@route fail("Pelanggan ${call.param("no_inet")} tidak ditemukan")
                customer.addProperty("status", "released")
                customer.addProperty("release_job_id", call.param("job_id").toDoubleOrNull()?.toInt() ?: 0)
                customer.addProperty("released_at", now())
                ok(JsonObject().apply {
                    addProperty("customer_id", customer.str("customer_id"))
                    addProperty("status", "released")
                }, "Pelanggan dirilis")
            }
            else -> fail("Aksi tidak dikenal")
        }
    }
}
