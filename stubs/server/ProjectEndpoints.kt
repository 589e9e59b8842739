// Part of the backend stand-in (see BackendStub.kt): kelola.php, report_templates_manage.php, kmz_upload.php and import_file.php.
package com.obdatix.joblist.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import java.net.URLEncoder
import java.util.Base64

private val FLAGS = listOf("material_control", "provisioning_enabled", "customer_signature_enabled", "hapus_billing_dismantle")
private val HEADER_NAMES = setOf("data", "data tiket", "tiket", "deskripsi", "nama pelanggan", "pelanggan")

fun registerProjects(stub: BackendStub) {
    val projects = { stub.db.arr("projects") }
    fun project(id: Int) = projects().objects().firstOrNull { it.int("id") == id }
    fun projectNamed(name: String) = projects().objects().firstOrNull { it.str("project") == name }

    stub.route("kelola.php") { call ->
        val body = call.json
        when (call.param("action")) {
            "list" -> ok(projects(), "OK")
            "create", "update" -> {
                val name = body.str("project").trim()
                val record = if (call.param("action") == "create") JsonObject() else project(body.int("id"))
                    ?: return@route fail("Project tidak ditemukan")
                when {
                    name.isEmpty() -> fail("Nama project wajib diisi")
                    projectNamed(name)?.let { it !== record } == true -> fail("Project $name sudah ada")
                    else -> {
                        if (!record.has("id")) {
                            record.addProperty("id", stub.nextId(projects()))
                            projects().add(record)
                        }
                        record.addProperty("project", name)
                        FLAGS.forEach { record.addProperty(it, if (body.int(it) == 1) 1 else 0) }
                        record.add("tipe_aktif", body.arr("tipe_aktif").deepCopy())
                        record.add("report_format_per_tipe", body.obj("report_format_per_tipe").deepCopy())
                        record.add("material_required_per_tipe", body.obj("material_required_per_tipe").deepCopy())
                        ok(record, "Project $name disimpan")
                    }
                }
            }
            "delete" -> project(body.int("id"))?.let { projects().remove(it); ok(null, "Project ${it.str("project")} dihapus") }
                ?: fail("Project tidak ditemukan")
            else -> fail("Action tidak dikenal")
        }
    }

    stub.route("report_templates_manage.php") { call ->
        val record = projectNamed(call.param("project")) ?: return@route fail("Project tidak ditemukan")
        val formats = record.obj("report_format_per_tipe")
        when (call.param("action")) {
            "get" -> ok(null, "OK").apply { add("templates", formats) }
            "save" -> {
                call.json.obj("templates").entrySet().forEach { (k, v) -> formats.addProperty(k, if (v.isJsonPrimitive) v.asString else "") }
                ok(null, "Template disimpan")
            }
            else -> fail("Action tidak dikenal")
        }
    }

    stub.route("kmz_upload.php") { call ->
        val file = call.files["file"] ?: return@route fail("File wajib diupload")
        val ext = file.fileName.substringAfterLast('.', "").lowercase()
        if (ext != "kmz" && ext != "kml") return@route fail("Hanya file KMZ/KML yang diizinkan")
        stub.db.obj("kmz_files").addProperty(file.fileName, Base64.getEncoder().encodeToString(file.bytes))
        val url = "${stub.baseUrl}kmz_file.php?name=" + URLEncoder.encode(file.fileName, "UTF-8")
        ok(JsonObject().apply { addProperty("url", url) }, "File ${file.fileName} berhasil diupload")
    }

    stub.route("kmz_file.php", open = true) { call ->
        val data = stub.db.obj("kmz_files").str(call.param("name")).ifEmpty { return@route fail("File tidak ditemukan") }
        val type = if (call.param("name").endsWith(".kml", true)) "application/vnd.google-earth.kml+xml" else "application/vnd.google-earth.kmz"
        Raw(type, Base64.getDecoder().decode(data))
    }

    stub.route("import_file.php") { call ->
        val file = call.files["file"] ?: return@route fail("File wajib diupload")
        val rows = when (file.fileName.substringAfterLast('.', "").lowercase()) {
            "csv" -> parseCsv(String(file.bytes, Charsets.UTF_8).removePrefix("\uFEFF"))
            "xlsx" -> XSSFWorkbook(file.bytes.inputStream()).use { book ->
                val fmt = DataFormatter()
                book.getSheetAt(0).map { row -> (0 until maxOf(row.lastCellNum.toInt(), 0)).map { fmt.formatCellValue(row.getCell(it)) } }
            }
            else -> return@route fail("File harus CSV atau XLSX")
        }
        val skipHeader = call.param("skip_header") == "1"
        val requested = call.param("column_index").toIntOrNull()?.coerceAtLeast(1) ?: 1
        val detected = if (skipHeader && call.param("auto_detect") == "1")
            rows.firstOrNull()?.indexOfFirst { it.trim().lowercase() in HEADER_NAMES }?.takeIf { it >= 0 }?.plus(1) else null
        val column = detected ?: requested
        val values = rows.drop(if (skipHeader) 1 else 0).map { it.getOrNull(column - 1).orEmpty().trim() }.filter { it.isNotEmpty() }
        val key = { v: String -> v.lowercase() }
        val inDb = stub.tickets.objects().groupingBy { key(it.str("data").trim()) }.eachCount()
        val inFile = values.groupingBy(key).eachCount()
        val firsts = values.distinctBy(key)
        val dbDups = firsts.filter { key(it) in inDb }

        if (call.param("action") == "preview") {
            val limit = if (call.param("duplicate_full") == "1") call.param("duplicate_full_limit").toIntOrNull() ?: 2000 else 20
            val fileDups = firsts.filter { inFile.getValue(key(it)) > 1 }
            fun samples(list: List<String>, count: (String) -> Int) = JsonArray().apply {
                list.take(limit).forEach { v -> add(JsonObject().apply { addProperty("value", v); addProperty("count", count(key(v))) }) }
            }
            return@route ok(JsonObject().apply {
                addProperty("total_parsed", values.size)
                addProperty("used_column_index", column)
                addProperty("requested_column_index", requested)
                if (detected != null) {
                    addProperty("detected_column_index", detected)
                    addProperty("detected_header", rows[0][detected - 1].trim())
                }
                addProperty("file_duplicate_count", values.size - firsts.size)
                addProperty("db_duplicate_count", dbDups.size)
                addProperty("file_duplicate_truncated", fileDups.size > limit)
                addProperty("db_duplicate_truncated", dbDups.size > limit)
                add("file_duplicate_samples", samples(fileDups) { inFile.getValue(it) })
                add("db_duplicate_samples", samples(dbDups) { inDb.getValue(it) })
                add("preview", jsonArrayOf(values.take(call.param("preview_limit").toIntOrNull() ?: 20)))
            }, "Preview OK")
        }
        if (call.param("action") != "import") return@route fail("Action tidak dikenal")
        val project = call.param("project").trim()
        val tim = call.param("tim").trim()
        val mode = call.param("duplicate_mode")
        if (project.isEmpty() || tim.isEmpty()) return@route fail("Project dan Tim wajib diisi")
        if (mode == "block" && dbDups.isNotEmpty()) return@route fail("Import dibatalkan: ${dbDups.size} data sudah ada di database")
        val logs = mutableListOf<String>()
        var ok = 0
        var skippedDb = 0
        firsts.forEach { v ->
            if (mode != "allow" && key(v) in inDb) {
                skippedDb++
                logs += "SKIP DB: $v"
            } else {
                val ticket = stub.addTicket(JsonObject().apply {
                    addProperty("data", v); addProperty("project", project); addProperty("tim", tim)
                    addProperty("tipe", call.param("tipe")); addProperty("status", call.param("status"))
                })
                ok++
                logs += "OK #${ticket.int("id")}: $v"
            }
        }
        ok(JsonObject().apply {
            addProperty("ok", ok)
            addProperty("fail", 0)
            addProperty("total", ok)
            addProperty("total_source", values.size)
            addProperty("skipped_file_duplicate", values.size - firsts.size)
            addProperty("skipped_db_duplicate", skippedDb)
            add("logs", jsonArrayOf(logs))
        }, "Import selesai")
    }
}

/** Rows of a CSV text; the separator is ';' when the first line has more of them than commas. */
private fun parseCsv(text: String): List<List<String>> {
    val sep = text.lineSequence().firstOrNull().orEmpty().let { if (it.count { c -> c == ';' } > it.count { c -> c == ',' }) ';' else ',' }
    val rows = mutableListOf<List<String>>()
    var row = mutableListOf<String>()
    val cell = StringBuilder()
    var quoted = false
    var i = 0
    while (i < text.length) {
        val c = text[i]
        when {
            quoted && c == '"' && text.getOrNull(i + 1) == '"' -> { cell.append('"'); i++ }
            c == '"' -> quoted = !quoted
            quoted -> cell.append(c)
            c == sep -> { row.add(cell.toString()); cell.clear() }
            c == '\n' -> { row.add(cell.toString().trimEnd('\r')); cell.clear(); rows.add(row); row = mutableListOf() }
            else -> cell.append(c)
        }
        i++
    }
    if (cell.isNotEmpty() || row.isNotEmpty()) rows.add(row + cell.toString().trimEnd('\r'))
    return rows
}
