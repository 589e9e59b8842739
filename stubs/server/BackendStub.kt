// Stand-in for the app's PHP backend (the mobile_api/*.php endpoints under /crm/joblist/), which can't be had
// here. It keeps its data in memory, seeded from stubs/server/seed.json, and answers in the backend's JSON
// envelope {success, message, data}. Tests start it in their own JVM; `main` runs it alone on a chosen port.
package com.obdatix.joblist.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/** What a handler answers besides a JSON envelope: a page or a file. */
class Raw(val contentType: String, val bytes: ByteArray)

/** One uploaded file of a multipart request. */
class Upload(val fileName: String, val bytes: ByteArray)

/** One request: its query, its JSON or multipart body and the account its X-Token names. */
class Call(val exchange: HttpExchange, val stub: BackendStub) {
    val method: String = exchange.requestMethod
    val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery.orEmpty())
    private val raw: ByteArray = exchange.requestBody.readBytes()
    private val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
    val fields = mutableMapOf<String, String>()
    val files = mutableMapOf<String, Upload>()
    val json: JsonObject = if (contentType.startsWith("multipart/form-data")) {
        parseMultipart(); JsonObject()
    } else {
        runCatching { JsonParser.parseString(String(raw, Charsets.UTF_8)).asJsonObject }.getOrElse { JsonObject() }
    }
    val token: String = exchange.requestHeaders.getFirst("X-Token").orEmpty()
    /** The logged-in account, or null for a missing or unknown token. */
    val account: JsonObject? = stub.tokens[token]?.let { stub.account(it) }

    /** A parameter from the JSON body, the multipart fields or the query, in that order. */
    fun param(name: String): String = json.str(name).ifEmpty { fields[name] ?: query[name].orEmpty() }

    private fun parseMultipart() {
        val boundary = ("--" + contentType.substringAfter("boundary=").trim('"')).toByteArray()
        var pos = indexOf(raw, boundary, 0)
        while (pos >= 0) {
            val start = pos + boundary.size + 2
            val next = indexOf(raw, boundary, start)
            if (next < 0) break
            val part = raw.copyOfRange(start, next - 2)
            val split = indexOf(part, "\r\n\r\n".toByteArray(), 0)
            if (split > 0) {
                val headers = String(part, 0, split, Charsets.UTF_8)
                val body = part.copyOfRange(split + 4, part.size)
                val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1).orEmpty()
                val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                if (fileName != null) files[name] = Upload(fileName, body) else fields[name] = String(body, Charsets.UTF_8)
            }
            pos = next
        }
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }
}

fun parseForm(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
    URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
}

fun JsonObject.str(name: String): String = get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
fun JsonObject.int(name: String): Int = str(name).toDoubleOrNull()?.toInt() ?: 0
fun JsonObject.num(name: String): Double = str(name).toDoubleOrNull() ?: 0.0
fun JsonObject.arr(name: String): JsonArray = get(name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { add(name, it) }
fun JsonObject.obj(name: String): JsonObject = get(name)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject().also { add(name, it) }
/** Sets a quantity, whole numbers without a fraction as the backend sends them. */
fun qty(o: JsonObject, name: String, v: Double) = if (v % 1.0 == 0.0) o.addProperty(name, v.toLong()) else o.addProperty(name, v)
fun JsonArray.objects(): List<JsonObject> = filter { it.isJsonObject }.map { it.asJsonObject }
fun jsonArrayOf(values: Iterable<Any>): JsonArray = JsonArray().apply {
    values.forEach { v -> when (v) { is JsonElement -> add(v); is Number -> add(v); is Boolean -> add(v); else -> add(v.toString()) } }
}

fun ok(data: Any? = null, message: String = "OK"): JsonObject = JsonObject().apply {
    addProperty("success", true)
    addProperty("message", message)
    when (data) {
        null -> {}
        is JsonElement -> add("data", data)
        is Iterable<*> -> add("data", jsonArrayOf(data.filterNotNull()))
        else -> addProperty("data", data.toString())
    }
}

fun fail(message: String): JsonObject = JsonObject().apply {
    addProperty("success", false)
    addProperty("message", message)
}

fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

class BackendStub(port: Int = 0, private val seedFile: File = File(System.getProperty("joblist.seed", "stubs/server/seed.json"))) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val routes = mutableMapOf<String, (Call) -> Any>()
    private val openRoutes = mutableSetOf<String>()
    val tokens = mutableMapOf<String, String>()
    lateinit var db: JsonObject
        private set

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/crm/joblist/mobile_api/"

    init {
        reset()
        registerAuth(this)
        registerTickets(this)
        registerProjects(this)
        registerMaterial(this)
        registerProvisioning(this)
        registerEvidence(this)
        registerDashboard(this)
        registerMaps(this)
        server.createContext("/") { exchange -> handle(exchange) }
    }

    /** Routes a file name such as "jobs.php" to its handler; only an open route takes calls without a login. */
    fun route(name: String, open: Boolean = false, handler: (Call) -> Any) {
        routes[name] = handler
        if (open) openRoutes += name
    }

    /** Forgets every change and every login: the data is the seed again. */
    @Synchronized
    fun reset() {
        db = JsonParser.parseString(seedFile.readText()).asJsonObject
        tokens.clear()
    }

    fun account(nama: String): JsonObject? = db.arr("accounts").objects().firstOrNull { it.str("nama") == nama && !it.has("is_group") }

    fun newToken(nama: String): String = newLoginToken().also { tokens[it] = nama }

    fun newLoginToken(): String = UUID.randomUUID().toString().replace("-", "")

    val tickets: JsonArray get() = db.arr("tickets")

    fun ticket(id: Int): JsonObject? = tickets.objects().firstOrNull { it.int("id") == id }

    /** Adds a ticket with the given fields; it gets an id, created_at and waktu, and "" for what is absent. */
    fun addTicket(fields: JsonObject): JsonObject {
        val ticket = JsonObject()
        TICKET_FIELDS.forEach { ticket.addProperty(it, fields.str(it)) }
        ticket.addProperty("id", nextId(tickets))
        ticket.addProperty("status", fields.str("status").ifEmpty { "BARU" })
        ticket.addProperty("tipe", fields.str("tipe").ifEmpty { "INSTALLASI" })
        ticket.addProperty("created_at", fields.str("created_at").ifEmpty { now() })
        ticket.addProperty("waktu", ticket.str("created_at"))
        tickets.add(ticket)
        return ticket
    }

    /** The next free id of a list of records. */
    fun nextId(list: JsonArray): Int = (list.objects().maxOfOrNull { it.int("id") } ?: 0) + 1

    fun start(): BackendStub = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val name = exchange.requestURI.path.substringAfterLast('/')
        val answer: Any = try {
            val handler = routes[name]
            synchronized(this) {
                val call = Call(exchange, this)
                when {
                    handler == null -> fail("Endpoint tidak dikenal: $name")
                    call.account == null && name !in openRoutes -> fail("Sesi tidak valid, silakan login ulang")
                    else -> handler(call)
                }
            }
        } catch (e: Exception) {
            fail("Server error: ${e.message}")
        }
        val (type, bytes) = when (answer) {
            is Raw -> answer.contentType to answer.bytes
            else -> "application/json; charset=utf-8" to GSON.toJson(answer).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val GSON = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
        val TICKET_FIELDS = listOf("data", "project", "project_logo", "tim", "status", "tipe", "waktu", "tgl", "nowa", "report", "keterangan", "created_at")

        @JvmStatic
        fun main(args: Array<String>) {
            val stub = BackendStub(args.firstOrNull()?.toInt() ?: 8080).start()
            println("Backend stand-in at ${stub.baseUrl}")
        }
    }
}
