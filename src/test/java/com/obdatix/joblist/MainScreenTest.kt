/*
 * Tests the main ticket list and its actions for logged-in users. open logs in and starts the list
 * screen, and rows measures and lays out the RecyclerView so its row views exist. expect waits
 * until the shown ticket ids match, newest first, then asserts so that a mismatch shows both
 * lists. The tests cover tabs, search and the filter dialog, paging and pull to refresh, bulk
 * delete, assigning, row share and link actions, and a late logo on a recycled row. They also
 * cover adding, logout and a missing session.
 */
package com.obdatix.joblist

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.obdatix.joblist.adapter.JobAdapter
import com.obdatix.joblist.stub.Raw
import com.obdatix.joblist.stub.int
import com.obdatix.joblist.stub.str
import com.obdatix.joblist.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import javax.imageio.ImageIO

/** Adds a ticket at the stand-in and gives its id. */
fun BackendTest.seedTicket(data: String, vararg fields: Pair<String, String>): Int =
    stub.addTicket(JsonObject().apply { addProperty("data", data); fields.forEach { addProperty(it.first, it.second) } }).int("id")

/**
 * Presses a dialog button, the positive one unless another is given.
 */
fun AlertDialog.tap(which: Int = DialogInterface.BUTTON_POSITIVE) = getButton(which).performClick()

class MainScreenTest : BackendTest() {

    private fun open(nama: String = "Andi"): MainActivity {
        loginAs(nama)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Lays the list out [height] tall, by default enough for every loaded row, and gives the row views. */
    private fun MainActivity.rows(height: Int = 200_000): List<View> {
        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        // Without an explicit measure and layout, the list creates no row views. The width is
        // fixed at 1080, and only rows that fit in the height are laid out.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, height)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun MainActivity.expect(vararg ids: Int) {
        val want = ids.map { "#$it" }
        val shown = { rows().map { it.findViewById<TextView>(R.id.tvId).text.toString() } }
        // The wait's timeout is swallowed so that the assertion below reports both the expected
        // and the shown lists.
        runCatching { waitFor("rows $want") { shown() == want } }
        assertEquals(want, shown())
    }

    private fun MainActivity.row(id: Int): View = rows().first { it.findViewById<TextView>(R.id.tvId).text == "#$id" }

    private fun MainActivity.next(): Intent = shadowOf(this).nextStartedActivity

    @Test
    fun tabsSearchAndFilterNarrowTheList() {
        val a = seedTicket("Pasang ONT Budi", "tim" to "Tim A", "project" to "FiberNet")
        seedTicket("Tiket tim lain", "tim" to "Tim B")
        val c = seedTicket("Gangguan", "tim" to "Tim A", "status" to "PENDING", "keterangan" to "kabel putus", "project" to "KotaLink", "tipe" to "MAINTENANCE")
        val d = seedTicket("Selesai", "tim" to "Tim A", "status" to "DONE", "report" to "?ODP: 3")
        val main = open()
        // The newest id comes first, and the Tim B ticket is not in this list.
        main.expect(d, c, a)

        // The fourth tab keeps only the PENDING ticket.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        main.expect(c)
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        main.expect(d, c, a)
        // Search ignores case and matches the keterangan as well as the project.
        for (query in listOf("PUTUS", "kotalink")) {
            main.findViewById<TextView>(R.id.etSearch).text = query
            main.expect(c)
            main.findViewById<TextView>(R.id.etSearch).text = ""
            main.expect(d, c, a)
        }

        shadowOf(main).clickMenuItem(R.id.action_filter)
        waitFor("filter dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val project = dialog.findViewById<Spinner>(R.id.spinnerProject)
        // An all option comes first, followed by each project once.
        assertEquals(listOf("Semua Project", "FiberNet", "KotaLink"), (0 until project.count).map { project.getItemAtPosition(it) })
        project.setSelection(2)
        dialog.findViewById<Spinner>(R.id.spinnerTipe).setSelection(2)
        dialog.findViewById<Spinner>(R.id.spinnerTim).setSelection(1)
        dialog.tap()
        // The project, type and team choices together leave only the MAINTENANCE ticket.
        main.expect(c)
        shadowOf(main).clickMenuItem(R.id.action_filter)
        // A new dialog instance is built each time the filter opens.
        waitFor("filter dialog again") { ShadowAlertDialog.getLatestAlertDialog() != dialog }
        // The neutral button clears the filter.
        ShadowAlertDialog.getLatestAlertDialog().tap(DialogInterface.BUTTON_NEUTRAL)
        main.expect(d, c, a)

        // A search typed while the tab's load is still running is not dropped.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        main.findViewById<TextView>(R.id.etSearch).text = "Budi"
        // The only ticket matching the query is not PENDING, so the tab shows nothing.
        main.expect()
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageAndSwipeRefreshReloads() {
        repeat(35) { seedTicket("Tiket $it", "tim" to "Tim A") }
        val main = open()
        // 35 tickets give a first page of 30.
        waitFor("first page") { main.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 30 }
        // A next page that fails is asked for again on the next scroll.
        whileAnswering("jobs.php", { Raw("text/html", "<html>502 Bad Gateway</html>".toByteArray()) }) {
            // Laying out every loaded row reaches the end of the list, which asks for the next
            // page.
            main.rows()
            waitFor("failed next page") { ShadowToast.getTextOfLatestToast()?.startsWith("Error: ") == true }
        }
        main.rows(1000)
        // After the retry, all 35 tickets are shown from 35 down to 1.
        main.expect(*(35 downTo 1).toList().toIntArray())
        assertEquals(35, main.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        // Removing the newest ticket at the backend makes the reload visible in the list.
        stub.tickets.remove(stub.ticket(35))
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // There is no swipe gesture here, so the layout's private refresh listener is called
        // directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        main.expect(*(34 downTo 1).toList().toIntArray())
        // The refresh indicator is turned off once the reload finishes.
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun selectAllThenBulkDelete() {
        val ids = listOf(seedTicket("satu", "tim" to "Tim A"), seedTicket("dua", "tim" to "Tim A"))
        val other = seedTicket("tim lain", "tim" to "Tim B")
        val main = open()
        main.expect(*ids.reversed().toIntArray())
        main.findViewById<View>(R.id.cbSelectAll).performClick()
        // Selecting all counts only the two tickets in this list.
        assertEquals("Hapus (2)", main.findViewById<TextView>(R.id.btnDelete).text.toString())
        whileAnswering("delete_selected.php", emptyBody) {
            main.findViewById<View>(R.id.btnDelete).performClick()
            ShadowAlertDialog.getLatestAlertDialog().tap()
            // An empty reply fails the delete and keeps the selection, so the next press asks
            // about both tickets again.
            waitFor("empty reply") { ShadowToast.getTextOfLatestToast() == "Error hapus: Respon server kosong" }
        }
        main.findViewById<View>(R.id.btnDelete).performClick()
        assertEquals("Hapus 2 tiket yang dipilih?", latestDialogMessage())
        ShadowAlertDialog.getLatestAlertDialog().tap()
        main.expect()
        assertEquals("2 tiket berhasil dihapus", ShadowToast.getTextOfLatestToast())
        // Only the other team's ticket remains at the backend.
        assertEquals(listOf(other), stub.tickets.map { it.asJsonObject.int("id") })
    }

    @Test
    fun assignTheSelectedTicketOnlyForThoseAllowed() {
        val a = seedTicket("satu", "tim" to "Tim A")
        val b = seedTicket("dua", "tim" to "Tim A")
        val main = open()
        main.expect(b, a)
        main.row(a).findViewById<View>(R.id.cbSelect).performClick()
        main.findViewById<View>(R.id.btnAssign).performClick()
        val intent = main.next()
        // Only the checked row's id is passed on.
        assertEquals(arrayListOf(a), intent.getIntegerArrayListExtra("job_ids"))

        val assign = Robolectric.buildActivity(AssignActivity::class.java, intent).setup().get()
        assertEquals("$a", assign.findViewById<TextView>(R.id.etAssignJobIds).text.toString())
        val team = assign.findViewById<Spinner>(R.id.spinnerAssignTeam)
        // Two team entries are expected once loaded, and index 1 assigns to the other team.
        waitFor("teams") { team.count == 2 }
        team.setSelection(1)
        assign.findViewById<Spinner>(R.id.spinnerAssignStatus).setSelection(2)
        assign.findViewById<View>(R.id.btnAssignSubmit).performClick()
        waitFor("assigned") { assign.isFinishing }
        assertEquals("Assign berhasil", ShadowToast.getTextOfLatestToast())
        // Team position 1 and status position 2 become Tim B and PENDING.
        assertEquals("Tim B" to "PENDING", stub.ticket(a)!!.let { it.str("tim") to it.str("status") })
        shadowOf(main).receiveResult(intent, android.app.Activity.RESULT_OK, null)
        // An OK result reloads the list, and the reassigned ticket leaves it.
        main.expect(b)

        val budi = open("Budi")
        assertEquals(View.GONE, budi.findViewById<View>(R.id.btnAssign).visibility)
        // Opened directly by a technician, the assign screen closes itself with a toast.
        val refused = Robolectric.buildActivity(AssignActivity::class.java).setup().get()
        assertTrue(refused.isFinishing)
        assertEquals("Akses Anda tidak diizinkan untuk assign tiket", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rowActionsShareCopyWhatsappAndMaps() {
        val id = seedTicket("Nama: Rudi\nAlamat: Jl. Merdeka 1\nTikor: -6.2088, 106.8456", "tim" to "Tim A", "status" to "DONE",
            "nowa" to "0812-3456-7890", "report" to "?LAPORAN INSTALASI\n??ODP: 3\nRedaman: -20")
        val main = open()
        main.expect(id)
        val row = main.row(id)

        row.findViewById<View>(R.id.btnShare).performClick()
        val shared = main.next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The PDF link is the base URL without its mobile_api/ suffix, followed by
        // lookup.php?cariid=<id>.
        val link = "${stub.baseUrl.removeSuffix("mobile_api/")}lookup.php?cariid=$id"
        assertTrue(shared, shared.startsWith("LAPORAN INSTALASI\n?ODP: 3\nRedaman: -20\n\n"))
        assertTrue(shared, shared.contains("Download PDF laporan :\n$link\n"))

        row.findViewById<View>(R.id.btnCopy).performClick()
        val clip = (main.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString()
        // Copy puts the ticket's raw data text on the clipboard.
        assertEquals(stub.ticket(id)!!.str("data"), clip)
        assertEquals("Tiket #$id disalin", ShadowToast.getTextOfLatestToast())

        row.findViewById<View>(R.id.btnWa).performClick()
        // The WhatsApp number drops its dashes and turns the leading 0 into 62, and the ticket
        // data follows URL-encoded as the text.
        assertTrue(main.next().dataString!!.startsWith("https://wa.me/6281234567890?text=Nama%3A%20Rudi"))
        row.findViewById<View>(R.id.btnMapsAddress).performClick()
        // The address is the Alamat line of the data, URL-encoded into a maps search.
        assertEquals("https://www.google.com/maps/search/?api=1&query=Jl.%20Merdeka%201", main.next().dataString)
        row.findViewById<View>(R.id.btnMapsCoordinate).performClick()
        // The Tikor line gives the coordinates, with the space after the comma removed.
        assertEquals("https://www.google.com/maps?q=-6.2088,106.8456", main.next().dataString)
    }

    @Test
    fun aRecycledRowDropsTheLogoStillLoadingForItsFormerTicket() {
        // A tiny valid PNG that the held logo request returns.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val without = seedTicket("Tanpa logo", "tim" to "Tim A")
        val withLogo = seedTicket("Dengan logo", "tim" to "Tim A", "project_logo" to "${stub.baseUrl}kmz_file.php?name=logo.png")
        val held = CountDownLatch(1)
        lateinit var project: TextView
        // Every logo request blocks on the latch until the row has been rebound.
        whileAnswering("kmz_file.php", { held.await(); Raw("image/png", png) }) {
            val main = open()
            main.expect(withLogo, without)
            val list = main.findViewById<RecyclerView>(R.id.recyclerView)
            val holder = list.findViewHolderForAdapterPosition(0) as JobAdapter.ViewHolder
            // Keeps the row's project label, then rebinds the logo ticket's holder to the ticket
            // without a logo while the image is still held.
            project = holder.binding.tvProject
            (list.adapter as JobAdapter).onBindViewHolder(holder, 1)
            held.countDown()
            // Gives the released request time to finish before the normal reply is restored.
            Thread.sleep(500)
        }
        // Runs the main-thread work that the late image load posted.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The late image was not set on the row that now shows another ticket.
        assertEquals(null, project.compoundDrawables[0])
    }

    @Test
    fun addFromBothButtonsAndLogout() {
        val main = open()
        main.findViewById<View>(R.id.fabAdd).performClick()
        assertEquals(AddEditJobActivity::class.java.name, main.next().component?.className)
        main.findViewById<View>(R.id.btnInputTiket).performClick()
        // Both the floating button and the input button open the ticket form.
        assertEquals(AddEditJobActivity::class.java.name, main.next().component?.className)

        val token = SessionManager(main).token
        shadowOf(main).clickMenuItem(R.id.action_logout)
        ShadowAlertDialog.getLatestAlertDialog().tap()
        waitFor("login screen") { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, main.next().component?.className)
        // Logout removes the token at the backend and clears it locally.
        assertFalse(stub.tokens.containsKey(token))
        assertEquals("", SessionManager(main).token)
    }

    @Test
    fun failedListLoadShowsTheMessage() {
        // No login happens first, so the list load fails with the session message.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Sesi tidak valid, silakan login ulang", ShadowToast.getTextOfLatestToast())
    }
}
