// Part of the backend stand-in (see BackendStub.kt): ticket_maps.php.
package com.obdatix.joblist.stub

import com.google.gson.JsonObject

private val COORDINATE_LABELS = listOf("TIKOR", "TITIK KOORDINAT", "KOORDINAT", "COORDINATE", "LATLONG", "LATLON")

/** ticket_maps.php: an HTML page listing every ticket with a coordinate, each linked to Google Maps. */
fun registerMaps(stub: BackendStub) {
    stub.route("ticket_maps.php", open = true) { call ->
        val account = call.account ?: return@route page("<p>Sesi tidak valid, silakan login ulang</p>")
        val rows = stub.tickets.objects().mapNotNull { t ->
            coordinate(t)?.let { (lat, lng) ->
                "<tr><td>#${t.str("id")}</td><td>${escape(t.str("data"))}</td>" +
                    "<td><a href=\"https://www.google.com/maps?q=$lat,$lng\">$lat, $lng</a></td></tr>"
            }
        }
        page("<p>${escape(account.str("nama"))}: ${rows.size} tiket</p><table><tr><th>ID</th><th>Data</th><th>Koordinat</th></tr>${rows.joinToString("")}</table>")
    }
}

private fun page(body: String) = Raw("text/html; charset=utf-8",
    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>Lokasi Tiket</title></head><body><h3>Lokasi Tiket</h3>$body</body></html>".toByteArray())

private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\n", "<br>")

/** The ticket's coordinate as the app's extractTicketCoordinate finds it (same labels, pattern and order). */
private fun coordinate(ticket: JsonObject): Pair<Double, Double>? {
    val texts = listOf("data", "keterangan", "report").map { ticket.str(it) }
    val labelled = texts.map { labelledValue(it) }.firstOrNull { it.isNotBlank() }.orEmpty()
    return (listOf(labelled) + texts).firstNotNullOfOrNull { text ->
        Regex("""(-?\d{1,2}\.\d{4,}),\s*(-?\d{1,3}\.\d{4,})""").find(text)?.let { m ->
            val lat = m.groupValues[1].toDouble()
            val lng = m.groupValues[2].toDouble()
            if (lat in -90.0..90.0 && lng in -180.0..180.0) lat to lng else null
        }
    }
}

private fun labelledValue(text: String): String {
    text.lines().map { it.trim() }.filter { it.isNotBlank() }.forEach { line ->
        COORDINATE_LABELS.forEach { label ->
            Regex("^${Regex.escape(label)}\\s*[:=-]\\s*(.+)$", RegexOption.IGNORE_CASE).find(line)?.let { return it.groupValues[1].trim() }
        }
    }
    return ""
}
