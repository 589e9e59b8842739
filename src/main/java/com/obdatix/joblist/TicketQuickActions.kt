/*
 * Turns a Job's free-text fields into quick actions: a WhatsApp chat, a map lookup by coordinate
 * or by address, sharing, and copying to the clipboard. The Activity extensions build a URL or an
 * Intent and hand it to the system. They show a Toast when nothing usable is found or when no app
 * opens the link. Extraction first tries labeled lines such as "ALAMAT: ..." through
 * extractFieldValue, then falls back to regex scans, always in the order data, keterangan, report.
 */
package com.obdatix.joblist

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obdatix.joblist.model.Job
import com.obdatix.joblist.utils.Constants
import java.util.Locale

// A ticket's quick actions (WhatsApp, maps, share, copy), moved out of MainActivity so the evidence screen's
// header acts as the main list does.

internal fun Activity.openWhatsApp(job: Job) {
    // Blank when no number is found in nowa or in any of the text fields.
    val target = extractWhatsappFromJob(job)
    // Uri.encode keeps newlines and '&' in the ticket text from breaking the query string.
    val message = Uri.encode(job.data.ifBlank { "Tiket #${job.id}" })
    // Without a number, the link carries only the message, so WhatsApp asks the user to choose the
    // recipient.
    val url = if (target.isNotBlank()) {
        "https://wa.me/$target?text=$message"
    } else {
        "https://wa.me/?text=$message"
    }
    openExternalUrl(url)
}

internal fun Activity.openCoordinateMaps(job: Job) {
    // Null when neither a labeled value nor free text holds a valid pair, which leads to the Toast
    // below.
    val coordinate = extractTicketCoordinate(job)
    if (coordinate == null) {
        android.widget.Toast.makeText(this, "Koordinat tiket tidak ditemukan", android.widget.Toast.LENGTH_SHORT).show()
        return
    }

    val (lat, lng) = coordinate
    // Coordinates are plain doubles, so they need no encoding in the query.
    openExternalUrl("https://www.google.com/maps?q=$lat,$lng")
}

internal fun Activity.openAddressMaps(job: Job) {
    val address = extractTicketAddress(job)
    // This is blank only when every labeled search fails and both keterangan and data are blank,
    // because extractTicketAddress falls back to those fields.
    if (address.isBlank()) {
        android.widget.Toast.makeText(this, "Alamat tiket tidak ditemukan", android.widget.Toast.LENGTH_SHORT).show()
        return
    }

    // For example, "Jl. Mawar 1" is sent as Jl.%20Mawar%201, so spaces and '&' stay inside the
    // query value.
    val encodedAddress = Uri.encode(address)
    openExternalUrl("https://www.google.com/maps/search/?api=1&query=$encodedAddress")
}

/**
 * A labeled value that holds no valid pair does not stop the search. The free-text scans of all
 * three fields still run.
 */
internal fun extractTicketCoordinate(job: Job): Pair<Double, Double>? {
    // A labeled value is looked for first, in data, then keterangan, then report.
    val fromData = extractFieldValue(job.data, listOf("TIKOR", "TITIK KOORDINAT", "KOORDINAT", "COORDINATE", "LATLONG", "LATLON"))
        .ifBlank { extractFieldValue(job.keterangan, listOf("TIKOR", "TITIK KOORDINAT", "KOORDINAT", "COORDINATE", "LATLONG", "LATLON")) }
        .ifBlank { extractFieldValue(job.report, listOf("TIKOR", "TITIK KOORDINAT", "KOORDINAT", "COORDINATE", "LATLONG", "LATLON")) }

    // If no labeled value parses, any coordinate-shaped text in data, keterangan or report is
    // tried, in that order.
    return extractCoordinate(fromData)
        ?: extractCoordinate(job.data)
        ?: extractCoordinate(job.keterangan)
        ?: extractCoordinate(job.report)
}

internal fun extractTicketAddress(job: Job): String {
    // Unlike the coordinate search, the last fallbacks are the whole keterangan or data text. For
    // example, with no labels and keterangan "Rumah biru", the result is "Rumah biru".
    val address = extractFieldValue(job.data, listOf("ALAMAT", "ADDRESS", "LOKASI"))
        .ifBlank { extractFieldValue(job.keterangan, listOf("ALAMAT", "ADDRESS", "LOKASI")) }
        .ifBlank { extractFieldValue(job.report, listOf("ALAMAT", "ADDRESS", "LOKASI")) }
        .ifBlank { job.keterangan }
        .ifBlank { job.data }

    return address.trim()
}

internal fun Activity.shareSingleJob(job: Job) {
    val shareText = buildWebParityShareText(job)
    // Intent.createChooser always shows the app picker, even when a default app for text/plain is
    // set.
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, "Tiket #${job.id}")
        putExtra(Intent.EXTRA_TEXT, shareText)
    }
    startActivity(Intent.createChooser(shareIntent, "Share tiket"))
}

private fun buildWebParityShareText(job: Job): String {
    // Locale.ROOT keeps uppercasing independent of the device locale. For example, "done"
    // becomes "DONE" even under a Turkish locale.
    val status = job.status.uppercase(Locale.ROOT)
    // Strips the trailing "mobile_api/", so the link becomes
    // ".../crm/joblist/lookup.php?cariid=<id>".
    val host = Constants.BASE_URL.removeSuffix("mobile_api/")
    val downloadUrl = "${host}lookup.php?cariid=${job.id}"

    // The status decides the layout. DONE shares the report, PENDING and CANCEL share the data
    // plus the team section, and any other status shares the raw data.
    return when (status) {
        "DONE" -> {
            // Each report line goes through LeadingQuestionMarkStripper. The lines are then joined
            // again with \n, and trailing whitespace is trimmed before the footer is added.
            val body = job.report.lineSequence().joinToString(separator = "\n") { line ->
                LeadingQuestionMarkStripper(line)
            }.trimEnd()

            buildString {
                append(body)
                append("\n\n")
                append("=====================\n\n")
                append("Download PDF laporan :\n")
                append(downloadUrl)
                append("\n\n\n=====================\n")
            }
        }
        "PENDING", "CANCEL" -> buildString {
            // PENDING and CANCEL share one template, and $status puts the actual word into the
            // header.
            append("\n=====================\n")
            append("REPROT $status\n\n")
            append("=====================\n\n")
            append(job.data)
            append("\n\n=====================\n")
            append("TEAM DAN NOTE\n")
            append("=====================\n\n")
            append(job.tim)
            append("\n\n=====================\n\n")
            append("Download PDF laporan :\n")
            append(downloadUrl)
            append("\n\n\n=====================")
        }
        else -> job.data.ifBlank { "Tiket #${job.id}" }
    }
}

internal fun Activity.copySingleJob(job: Job) {
    // Copies the raw data, never the share text that depends on the status. A blank data field
    // falls back to "Tiket #id".
    val text = job.data.ifBlank { "Tiket #${job.id}" }
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("Ticket #${job.id}", text))
    android.widget.Toast.makeText(this, "Tiket #${job.id} disalin", android.widget.Toast.LENGTH_SHORT).show()
}

private fun Activity.openExternalUrl(url: String) {
    // Catches ActivityNotFoundException when no installed app handles the URL, and shows the
    // message instead of letting the action crash.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        android.widget.Toast.makeText(this, "Tidak bisa membuka link: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
    }
}

private fun extractCoordinate(text: String?): Pair<Double, Double>? {
    if (text.isNullOrBlank()) return null

    // Latitude needs 1–2 integer digits and at least four decimals, then a comma. "-6.2088,
    // 106.8456" gives (-6.2088, 106.8456), and "-6.2, 106.8" is not matched.
    val pattern = Regex("""(-?\d{1,2}\.\d{4,}),\s*(-?\d{1,3}\.\d{4,})""")
    // Only the first match in the text is used.
    val match = pattern.find(text) ?: return null
    val lat = match.groupValues.getOrNull(1)?.toDoubleOrNull() ?: return null
    val lng = match.groupValues.getOrNull(2)?.toDoubleOrNull() ?: return null
    // Out-of-range pairs are rejected instead of searching further in the text. For example,
    // "95.1234,10.1234" gives null.
    return if (lat in -90.0..90.0 && lng in -180.0..180.0) Pair(lat, lng) else null
}

internal fun extractFieldValue(text: String?, labels: List<String>): String {
    if (text.isNullOrBlank()) return ""

    // Lines are trimmed first, so indented "  ALAMAT: x" still matches the ^ anchor.
    val lines = text.lines().map { it.trim() }.filter { it.isNotBlank() }
    // The loop is line-major: the first line carrying any label wins, whatever that label's
    // position in the list.
    lines.forEach { line ->
        labels.forEach { label ->
            val pattern = Regex(
                "^${Regex.escape(label)}\\s*[:=-]\\s*(.+)$",
                RegexOption.IGNORE_CASE
            )
            val match = pattern.find(line)
            if (match != null) {
                // Returns on the first match, even if the value after the separator is only a
                // space-trimmed fragment.
                return match.groupValues.getOrNull(1)?.trim() ?: ""
            }
        }
    }

    // Returns an empty string rather than null, so callers can chain ifBlank fallbacks.
    return ""
}

internal fun normalizeWhatsapp(raw: String?): String {
    if (raw.isNullOrBlank()) return ""

    // Only digits are kept. "+62 812-3456" becomes "628123456".
    val digits = raw.filter { it.isDigit() }
    // Input with no digits, such as "-", gives an empty result.
    if (digits.isBlank()) return ""

    return when {
        // The local trunk prefix is turned into country code 62. "08123456789" becomes
        // "628123456789" and "8123456789" becomes "628123456789". Other leading digits pass
        // through unchanged.
        digits.startsWith("0") -> "62" + digits.drop(1)
        digits.startsWith("8") -> "62$digits"
        else -> digits
    }
}

private fun findWhatsappInText(text: String?): String {
    if (text.isNullOrBlank()) return ""

    // Matches +62, 62 or 0, then 8, then 7–18 digits, spaces or hyphens, not touching other
    // digits. "0812-3456-7890" normalizes to "6281234567890".
    val pattern = Regex("""(?<!\d)(?:\+?62|0)8[0-9\s\-]{7,18}(?!\d)""")
    // With no match, the candidate is "", and normalizeWhatsapp returns "" for it.
    val candidate = pattern.find(text)?.value.orEmpty()
    return normalizeWhatsapp(candidate)
}

internal fun extractWhatsappFromJob(job: Job): String {
    val labels = listOf("No Whatsapp", "No WhatsApp", "No WA", "NOWA", "WA", "Whatsapp", "WhatsApp")
    // Priority order is the nowa field, then labeled values, then free-text matches. The first
    // non-empty normalized result wins.
    val candidates = listOf(
        job.nowa,
        extractFieldValue(job.data, labels),
        extractFieldValue(job.keterangan, labels),
        extractFieldValue(job.report, labels),
        findWhatsappInText(job.data),
        findWhatsappInText(job.keterangan),
        findWhatsappInText(job.report)
    )

    // For example, if nowa is blank and data has the line "No WA: 0812 3456 789", the result is
    // 628123456789.
    candidates.forEach { candidate ->
        val normalized = normalizeWhatsapp(candidate)
        // A labeled value is only reduced to digits. Any digits in it are accepted as the
        // number.
        if (normalized.isNotBlank()) return normalized
    }

    // Empty when all seven candidates normalize to nothing, which openWhatsApp treats as having no
    // recipient.
    return ""
}
