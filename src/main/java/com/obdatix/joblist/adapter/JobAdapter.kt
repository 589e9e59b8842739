/*
 * Binds a list of Job records into RecyclerView rows, showing text fields, a status color, a type
 * badge and action buttons whose visibility depends on the job's data and on predicates passed in.
 * Row selection is kept by job id in a set that survives rebinding and list replacement, and each
 * change reports the new count through onSelectionChanged. Button icons and project logos are
 * downloaded on background threads, cached in process-wide maps keyed by URL, and applied on the
 * view's thread through post. Callers fill the list with setJobs or addJobs, then read or change
 * the selection with the remaining public methods.
 */
package com.obdatix.joblist.adapter

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.obdatix.joblist.BuildConfig
import com.obdatix.joblist.R
import com.obdatix.joblist.databinding.ItemJobBinding
import com.obdatix.joblist.model.Job
import com.obdatix.joblist.normalizeWhatsapp
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt

/**
 * The click callbacks receive the Job bound to the row, while hasAddressMap and hasCoordinateMap
 * are asked again on every bind to decide whether the map buttons show; the last three callbacks
 * default to doing nothing.
 */
class JobAdapter(
    private val onActionClick: (Job) -> Unit,
    private val onWaClick: (Job) -> Unit,
    private val onAddressMapsClick: (Job) -> Unit,
    private val onCoordinateMapsClick: (Job) -> Unit,
    private val hasAddressMap: (Job) -> Boolean,
    private val hasCoordinateMap: (Job) -> Boolean,
    private val onShareClick: (Job) -> Unit = {},
    private val onCopyClick: (Job) -> Unit = {},
    private val onSelectionChanged: (Int) -> Unit = {}
) : RecyclerView.Adapter<JobAdapter.ViewHolder>() {

    companion object {
        private const val WHATSAPP_ICON_URL = "https://img.icons8.com/color/48/whatsapp--v1.png"
        private const val MAPS_ICON_URL = "https://img.icons8.com/stickers/100/place-marker.png"
        private const val COPY_ICON_URL = "https://img.icons8.com/color/48/copy--v1.png"
        /**
         * Lives in the companion, so it is shared by every adapter instance for the life of the
         * process; a concurrent map is used because download threads write to it while the main
         * thread reads it, and entries are never removed here.
         */
        private val iconCache = ConcurrentHashMap<String, Drawable>()
        /**
         * Keyed by resolved logo URL, not by project name, so projects that resolve to the same
         * URL share one cached drawable.
         */
        private val projectLogoCache = ConcurrentHashMap<String, Drawable>()
    }

    // Backing list whose index is the adapter position.
    private val jobs = ArrayList<Job>()
    // Selection is stored by id rather than position, so it survives list replacement; the linked
    // set keeps insertion order, which getSelectedIds returns, and jobs sharing an id share one
    // checked state.
    private val selectedIds = linkedSetOf<Int>()

    inner class ViewHolder(val binding: ItemJobBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        val binding = ItemJobBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val job = jobs[position]
        val ctx = holder.itemView.context
        val binding = holder.binding

        // The old listener is removed before isChecked is set; otherwise a recycled row's
        // listener, still bound to its previous job, would fire and add or remove that other job's
        // id.
        binding.cbSelect.setOnCheckedChangeListener(null)
        binding.cbSelect.isChecked = job.id in selectedIds
        binding.cbSelect.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectedIds.add(job.id)
            } else {
                selectedIds.remove(job.id)
            }
            // Fires on every user toggle with the size after the change.
            onSelectionChanged(selectedIds.size)
        }

        // ID
        binding.tvId.text = "#${job.id}"

        // Data
        binding.tvData.text = job.data
        binding.tvData.movementMethod = ScrollingMovementMethod.getInstance()
        // While a finger is down or moving, the parent chain is asked not to intercept, so the
        // data text can scroll inside the scrolling list; the request is released on up or cancel.
        // Returning false lets the text view still handle the event with its scrolling movement
        // method.
        binding.tvData.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    v.parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }

        // Project
        val project = job.project
        // Only null or empty shows "-"; a string of spaces is shown as is.
        binding.tvProject.text = (if (project.isNullOrEmpty()) "-" else project)
        bindProjectLogo(binding.tvProject, job.project, job.projectLogo)

        // Tim
        val tim = job.tim
        binding.tvTim.text = (if (tim.isNullOrEmpty()) "-" else tim)

        // Tipe
        val tipe = job.tipe
        binding.tvTipe.text = (if (tipe.isNullOrEmpty()) "-" else tipe)
        applyTipeBadgeStyle(binding.tvTipe, job.tipe)

        // Waktu / Created
        val waktu = job.waktu
        binding.tvWaktu.text = (if (waktu.isNullOrEmpty()) "-" else waktu)
        val createdAt = job.createdAt
        binding.tvCreated.text = (if (createdAt.isNullOrEmpty()) "-" else createdAt)

        // Running (dari running_time, fallback runningSeconds, fallback hitung created->waktu)
        binding.tvRunning.text = resolveRunningText(job)
        // OPEN in any letter case is shown as BARU; every other status is shown exactly as
        // received.
        val displayStatus = if (job.status.equals("OPEN", ignoreCase = true)) "BARU" else job.status
        binding.tvStatus.text = displayStatus

        // Warna per status
        val statusColor = when (displayStatus) {
            "OPEN"      -> ctx.getColor(R.color.status_open)
            "BARU"      -> ctx.getColor(R.color.status_open)
            "DONE"      -> ctx.getColor(R.color.status_done)
            "CANCEL"    -> ctx.getColor(R.color.status_cancel)
            "PENDING"   -> ctx.getColor(R.color.status_pending)
            "PRIORITAS" -> ctx.getColor(R.color.status_prioritas)
            else        -> ctx.getColor(R.color.status_open)
        }
        // The color match is case-sensitive, so a lowercase "done" falls to the else branch, while
        // the stop-time check below ignores case.
        binding.tvStatus.setBackgroundColor(statusColor)

        // Jam berhenti hanya untuk status selesai/tertunda/cancel.
        val showStopTime =
            displayStatus.equals("PENDING", ignoreCase = true) ||
                displayStatus.equals("CANCEL", ignoreCase = true) ||
                displayStatus.equals("DONE", ignoreCase = true)
        // GONE, not INVISIBLE, so rows without a stop time take no space for it.
        binding.tvStopLabel.visibility = if (showStopTime) android.view.View.VISIBLE else android.view.View.GONE
        binding.tvStop.visibility = if (showStopTime) android.view.View.VISIBLE else android.view.View.GONE
        binding.tvStop.text = if (showStopTime) {
            // Falls back from stopTime to waktu to "-": an empty stopTime with waktu "10:00" shows
            // "10:00"; other statuses get empty text so a recycled row keeps no old value.
            job.stopTime.ifEmpty { job.waktu.ifEmpty { "-" } }
        } else {
            ""
        }

        // Klik card + tombol aksi
        binding.root.setOnClickListener { onActionClick(job) }
        // The whole card and the action button call the same callback.
        binding.btnAction.setOnClickListener { onActionClick(job) }

        // Icon WhatsApp, lokasi alamat, lokasi koordinat dan salin dari static image URL
        bindRemoteIcon(binding.btnWa, WHATSAPP_ICON_URL, android.R.drawable.ic_dialog_email)
        // Each button first gets a platform fallback icon and swaps in the downloaded one later;
        // both map buttons use one URL and so one cache entry.
        bindRemoteIcon(binding.btnMapsAddress, MAPS_ICON_URL, android.R.drawable.ic_dialog_map)
        bindRemoteIcon(binding.btnMapsCoordinate, MAPS_ICON_URL, android.R.drawable.ic_dialog_map)
        bindRemoteIcon(binding.btnCopy, COPY_ICON_URL, android.R.drawable.ic_menu_save)

        // WA hanya tampil jika nomor WhatsApp ditemukan di data job
        val whatsappNumber = extractWhatsappFromJob(job)
        // The listener is only set when a number is found; a hidden button keeps an older listener
        // but cannot be clicked while GONE.
        if (whatsappNumber.isNotBlank()) {
            binding.btnWa.visibility = android.view.View.VISIBLE
            binding.btnWa.setOnClickListener { onWaClick(job) }
        } else {
            binding.btnWa.visibility = android.view.View.GONE
        }

        // Maps alamat hanya tampil jika ada referensi alamat
        val showAddressMap = hasAddressMap(job)
        binding.btnMapsAddress.visibility =
            if (showAddressMap) android.view.View.VISIBLE else android.view.View.GONE
        // The listener is set even when the button is hidden; a GONE view receives no clicks.
        binding.btnMapsAddress.setOnClickListener { onAddressMapsClick(job) }

        // Maps koordinat hanya tampil jika ada koordinat
        val showCoordinateMap = hasCoordinateMap(job)
        binding.btnMapsCoordinate.visibility =
            if (showCoordinateMap) android.view.View.VISIBLE else android.view.View.GONE
        binding.btnMapsCoordinate.setOnClickListener { onCoordinateMapsClick(job) }

        // Tombol share & salin
        binding.btnShare.setOnClickListener { onShareClick(job) }
        binding.btnCopy.setOnClickListener { onCopyClick(job) }
    }

    // Tries three sources in order: a non-blank runningTime, then a positive runningSeconds, then
    // the gap between createdAt and waktu. Both timestamps must match the pattern below; for
    // example, two values 90 seconds apart pass 90 to formatDuration, while a zero or negative
    // gap, a null parse or any parse exception yields "-".
    private fun resolveRunningText(job: Job): String {
        if (!job.runningTime.isNullOrBlank()) {
            return job.runningTime
        }
        if (job.runningSeconds > 0) {
            return formatDuration(job.runningSeconds)
        }

        if (job.createdAt.isNullOrBlank() || job.waktu.isNullOrBlank()) {
            return "-"
        }

        return try {
            // A new formatter per call avoids sharing a SimpleDateFormat, which keeps mutable
            // parse state.
            val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val start = fmt.parse(job.createdAt)
            val stop = fmt.parse(job.waktu)
            // Integer division drops milliseconds, so a 999 ms gap becomes 0 and shows "-".
            val diffSeconds = if (start != null && stop != null) {
                (stop.time - start.time) / 1000
            } else {
                0L
            }
            if (diffSeconds > 0L) formatDuration(diffSeconds) else "-"
        } catch (_: Exception) {
            "-"
        }
    }

    // Trimmed and uppercased with Locale.ROOT so the device locale cannot change letters before
    // matching. Branches are checked in order and contains is used, so a value holding both
    // DISMANTLE and MAINTENANCE gets the DISMANTLE colors, and null falls to the else pair. In
    // each pair, first is the background color and second the text color.
    private fun applyTipeBadgeStyle(target: TextView, tipe: String?) {
        val normalized = tipe?.trim()?.uppercase(Locale.ROOT).orEmpty()
        val colors = when {
            normalized.contains("DISMANTLE") -> 0xFFF44336.toInt() to 0xFFFFFFFF.toInt()       // MERAH
            normalized.contains("MAINTENANCE") -> 0xFFFFC107.toInt() to 0xFF212529.toInt()     // KUNING
            normalized.contains("INSTALLASI") -> 0xFF4CAF50.toInt() to 0xFFFFFFFF.toInt()      // HIJAU
            normalized.contains("MIGRASI") -> 0xFF4CAF50.toInt() to 0xFFFFFFFF.toInt()         // HIJAU
            else -> 0xFFEEEEEE.toInt() to 0xFF666666.toInt()
        }

        // 12dp turned into pixels: at density 2 the radius is 24px. A new drawable is built on
        // each bind.
        val radius = target.resources.displayMetrics.density * 12f
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(colors.first)
        }
        target.background = drawable
        target.setTextColor(colors.second)
    }

    // Splits a second count into parts: 3725 gives h=1, m=2, s=5.
    private fun formatDuration(seconds: Long): String {
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        return "".format(h, m, s)
    }

    // Splits the text into trimmed, non-blank lines and tries each line against each label,
    // anchored at line start and ignoring case; escape makes regex characters in a label literal.
    // Line order beats label order, and the first hit returns its first capture group trimmed, or
    // an empty string when the match has no such group. The regex is rebuilt for every line and
    // label pair.
    private fun extractFieldValue(text: String?, labels: List<String>): String {
        if (text.isNullOrBlank()) return ""
        val lines = text.lines().map { it.trim() }.filter { it.isNotBlank() }
        for (line in lines) {
            for (label in labels) {
                val regex = Regex("^" + Regex.escape(label) + "", RegexOption.IGNORE_CASE)
                val match = regex.find(line)
                if (match != null) {
                    return match.groupValues.getOrNull(1)?.trim().orEmpty()
                }
            }
        }
        return ""
    }

    private fun findWhatsappInText(text: String?): String {
        if (text.isNullOrBlank()) return ""
        val phoneRegex = Regex("")
        // A missing match passes null into normalizeWhatsapp.
        return normalizeWhatsapp(phoneRegex.find(text)?.value)
    }

    // Candidates in priority order: the nowa field, labelled values in data, keterangan and
    // report, then free-text matches in those same three fields. Each is normalized and the first
    // non-blank one wins; all candidates are computed up front even when nowa already holds a
    // number.
    private fun extractWhatsappFromJob(job: Job): String {
        val labels = listOf(
            "No Whatsapp", "No WhatsApp", "", "NOWA", "",
            "Whatsapp", "WhatsApp"
        )
        val candidates = listOf(
            job.nowa,
            extractFieldValue(job.data, labels),
            extractFieldValue(job.keterangan, labels),
            extractFieldValue(job.report, labels),
            findWhatsappInText(job.data),
            findWhatsappInText(job.keterangan),
            findWhatsappInText(job.report)
        )
        for (candidate in candidates) {
            val normalized = normalizeWhatsapp(candidate)
            if (normalized.isNotBlank()) {
                return normalized
            }
        }
        return ""
    }

    // The tint is cleared so the colored image is not recolored, and the fallback is set before
    // the cache check so a recycled button never shows a stale icon. On a miss, each bind starts
    // its own thread, so rows bound before the first download ends fetch the same URL again.
    // Failures are swallowed and leave the fallback in place. Every button bound to a URL shows
    // the same image, so a late result landing on a recycled button is still correct, and no tag
    // check is needed.
    private fun bindRemoteIcon(button: MaterialButton, iconUrl: String, fallbackRes: Int) {
        button.iconTint = null
        button.icon = AppCompatResources.getDrawable(button.context, fallbackRes)

        val cached = iconCache[iconUrl]
        if (cached != null) {
            button.icon = cached
            return
        }

        Thread {
            try {
                // use closes the stream; decodeStream returns null for data it cannot decode, and
                // then nothing is cached.
                val drawable = URL(iconUrl).openStream().use { input ->
                    BitmapFactory.decodeStream(input)?.let { bitmap ->
                        BitmapDrawable(button.resources, bitmap)
                    }
                }
                if (drawable != null) {
                    iconCache[iconUrl] = drawable
                    // post moves the update onto the view's thread; a detached button is skipped.
                    button.post {
                        if (button.isAttachedToWindow) {
                            button.icon = drawable
                            button.iconTint = null
                        }
                    }
                }
            } catch (_: Exception) {
            }
        }.start()
    }

    // The left drawable is cleared first so a recycled row does not show the previous project's
    // logo. On a cache miss, the candidates are tried in order on one thread, stopping at the
    // first that decodes; failed candidates are not cached, so every later bind retries them.
    private fun bindProjectLogo(target: TextView, projectName: String?, projectLogo: String?) {
        target.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        val logoCandidates = resolveProjectLogoCandidates(projectName, projectLogo)
        // A recycled row drops a download still running for the job it showed before.
        target.tag = logoCandidates
        if (logoCandidates.isEmpty()) {
            return
        }

        // The first cached candidate in list order is used, even if an earlier candidate would
        // load but is not cached yet.
        logoCandidates.firstNotNullOfOrNull { projectLogoCache[it] }?.let {
            applyProjectDrawable(target, it)
            return
        }

        Thread {
            for (logoUrl in logoCandidates) {
                try {
                    val drawable = URL(logoUrl).openStream().use { input ->
                        BitmapFactory.decodeStream(input)?.let { bitmap ->
                            BitmapDrawable(target.resources, bitmap)
                        }
                    }
                    if (drawable != null) {
                        projectLogoCache[logoUrl] = drawable
                        target.post {
                            // The tag check uses list equality, so a row rebound to a job with the
                            // same candidate list still accepts the result.
                            if (target.isAttachedToWindow && target.tag == logoCandidates) {
                                applyProjectDrawable(target, drawable)
                            }
                        }
                        // Ends the whole thread after the first success so later candidates are
                        // not fetched.
                        return@Thread
                    }
                } catch (_: Exception) {
                }
            }
        }.start()
    }

    // Sizes the logo to 44dp high with its aspect ratio kept, clamping width to 36–56dp. At
    // density 2, a 200×100 image gives 88 high, ratio 2 gives 176 wide, clamped to 112. A drawable
    // reporting no positive size, such as a color drawable, is treated as square: 88×88.
    private fun applyProjectDrawable(target: TextView, drawable: Drawable) {
        val targetHeight = (44 * target.resources.displayMetrics.density).roundToInt()
        val maxWidth = (56 * target.resources.displayMetrics.density).roundToInt()
        val minWidth = (36 * target.resources.displayMetrics.density).roundToInt()

        val intrinsicWidth = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else targetHeight
        val intrinsicHeight = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else targetHeight
        val scaledWidth = ((intrinsicWidth.toFloat() / intrinsicHeight.toFloat()) * targetHeight).roundToInt()
        val finalWidth = scaledWidth.coerceIn(minWidth, maxWidth)

        drawable.setBounds(0, 0, finalWidth, targetHeight)
        // setCompoundDrawables uses the bounds set above, unlike the intrinsic-bounds variant used
        // when clearing.
        target.setCompoundDrawables(drawable, null, null, null)
        target.compoundDrawablePadding = (10 * target.resources.displayMetrics.density).roundToInt()
    }

    // Builds download candidates in priority order: the job's own logo path, then files named
    // after the project in each extension, then a default logo. The default entry is always added,
    // and distinct drops repeats while keeping the first position.
    private fun resolveProjectLogoCandidates(projectName: String?, projectLogo: String?): List<String> {
        val candidates = mutableListOf<String>()

        val raw = projectLogo?.trim()
        if (!raw.isNullOrBlank()) {
            val resolvedPrimary = resolveProjectLogoUrl(raw)
            if (resolvedPrimary.isNotBlank()) {
                candidates += resolvedPrimary
            }
        }

        // Ambil root domain dan selalu arahkan fallback logo ke folder joblist.
        val baseUrl = BuildConfig.JOBLIST_BASE_URL.trimEnd(*charArrayOf())
        val domainRoot = baseUrl.substringBefore("")
        val joblistRoot = "$domainRoot/crm/joblist"

        val fallbackFile = projectName?.trim()
            ?.replace(Regex(""), "_")
            .orEmpty()
        if (fallbackFile.isNotBlank()) {
            // One candidate per extension, in this order, which is also the order the download
            // thread tries them.
            listOf("png", "jpg", "jpeg", "", "gif", "bmp", "svg").forEach { ext ->
                candidates += "$joblistRoot/$fallbackFile.$ext"
            }
        }

        // Fallback generik
        candidates += "$joblistRoot/default_logo.png"

        return candidates.distinct()
    }

    // Turns a stored logo path into a full URL: an http or https value, with the scheme matched
    // ignoring case, is returned unchanged. Otherwise backslashes become slashes, one leading "./"
    // is removed and the domain root is prefixed according to the path's shape.
    private fun resolveProjectLogoUrl(projectLogo: String): String {
        val raw = projectLogo.trim()
        if (raw.isBlank()) return ""

        if (raw.startsWith("http://", ignoreCase = true) || raw.startsWith("https://", ignoreCase = true)) {
            return raw
        }

        val baseUrl = BuildConfig.JOBLIST_BASE_URL.trimEnd(*charArrayOf())
        val domainRoot = baseUrl.substringBefore("")
        val clean = raw.replace('\\', '/').removePrefix("./")

        return when {
            clean.startsWith("/") -> "$domainRoot$clean"
            // One "../" is removed; doubled slashes anywhere are collapsed, then the pair after
            // "https:" is restored.
            clean.startsWith("../") -> "$domainRoot/${clean.removePrefix("../")}".replace("//", "/").replace("https:/", "https://")
            clean.startsWith("", ignoreCase = true) -> "$domainRoot/$clean"
            clean.startsWith("joblist/", ignoreCase = true) -> domainRoot + "" + clean
            clean.startsWith("panel/", ignoreCase = true) -> domainRoot + "" + clean
            else -> domainRoot + "" + clean
        }
    }

    override fun getItemCount(): Int = jobs.size

    // Ids no longer in the list are dropped from the selection, so the count and getSelectedJobs
    // stay consistent: selected {3, 7} with new ids 1 to 5 leaves {3} and reports 1.
    fun setJobs(newJobs: List<Job>) {
        jobs.clear()
        jobs.addAll(newJobs)
        selectedIds.retainAll(jobs.map { it.id }.toSet())
        notifyDataSetChanged()
        onSelectionChanged(selectedIds.size)
    }

    // Only the appended positions are announced, so existing rows are not rebound; the selection
    // is unchanged, but its count is still reported.
    fun addJobs(newJobs: List<Job>) {
        val start = jobs.size
        jobs.addAll(newJobs)
        notifyItemRangeInserted(start, newJobs.size)
        onSelectionChanged(selectedIds.size)
    }

    // Returns a copy in the order ids were selected.
    fun getSelectedIds(): List<Int> = selectedIds.toList()

    // Returns jobs in list order; every job sharing a selected id is included.
    fun getSelectedJobs(): List<Job> = jobs.filter { it.id in selectedIds }

    fun clearSelection() {
        // Skips the refresh and the callback when nothing is selected.
        if (selectedIds.isEmpty()) return
        selectedIds.clear()
        // A full refresh rebinds every visible checkbox to unchecked.
        notifyDataSetChanged()
        onSelectionChanged(0)
    }

    // Clearing first means false empties the selection, and true selects every current id; the
    // reported count can be lower than getItemCount when ids repeat.
    fun setAllSelected(selected: Boolean) {
        selectedIds.clear()
        if (selected) {
            selectedIds.addAll(jobs.map { it.id })
        }
        notifyDataSetChanged()
        onSelectionChanged(selectedIds.size)
    }
}
