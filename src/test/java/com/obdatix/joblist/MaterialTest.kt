/*
 * Drives the material stock screen under Robolectric against the test backend and checks both what
 * it shows and what each action writes to the backend's JSON stock. Helpers log an account in,
 * build the activity and wait for its progress view to go. They then flatten the view tree to read
 * texts or to find a row's button, and confirm dialogs by clicking the positive button and idling
 * the main looper. Stock is read straight from stub.db, where it is an object of arrays keyed by
 * account name. Transfers are requested either through the row dialog or by posting oper_create to
 * the API, and stay pending until the receiver confirms them.
 */
package com.obdatix.joblist

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obdatix.joblist.utils.ApiClient
import com.obdatix.joblist.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class MaterialTest : BackendTest() {

    /**
     * Logs the account in before building the activity, so the loaded stock belongs to that
     * account; returns only once the progress view is GONE, so callers see the filled table.
     */
    private fun open(nama: String): MaterialActivity {
        loginAs(nama)
        val activity = Robolectric.buildActivity(MaterialActivity::class.java).setup().get()
        waitFor("materials") { activity.findViewById<View>(R.id.progressMaterial).visibility == View.GONE }
        return activity
    }

    /**
     * Flattens a view tree in pre-order, the view itself first and then each child's subtree; a
     * non-ViewGroup yields just itself, so a container holding A and B, where A holds C, gives
     * [container, A, C, B].
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Buttons are TextViews too, so they are filtered out and row action labels such as Retur
     * never enter the expected lists.
     */
    private fun MaterialActivity.texts(id: Int) = findViewById<View>(id).all().filter { it is TextView && it !is Button }.map { (it as TextView).text.toString() }

    private fun MaterialActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Presses a row's button ("Retur", "Oper", "Edit SN") in the row of [nama]. */
    private fun MaterialActivity.press(nama: String, button: String): AlertDialog {
        // A row is the first ViewGroup whose first child is a TextView holding exactly the
        // material name; the search covers the table itself too, and first throws
        // NoSuchElementException when no row matches.
        val row = findViewById<ViewGroup>(R.id.layoutMaterialTable).all().first { r -> r is ViewGroup && r.getChildAt(0).let { it is TextView && it.text == nama } }
        // The button is searched for only inside that row, so the same label on other rows is
        // never pressed.
        row.all().first { it is Button && it.text == button }.performClick()
        // The dialog the click opened is the latest one the shadow recorded.
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun AlertDialog.yes() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs what the positive click posted to the main looper before the caller
        // continues; work that finishes later is still awaited with waitFor, as the tests do.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the account's stock array from the backend's JSON database.
     */
    private fun stock(nama: String) = stub.db.getAsJsonObject("stock").getAsJsonArray(nama).map { it.asJsonObject }

    /**
     * Quantity of the first entry with that material name, or null when the account holds none of
     * it.
     */
    private fun qty(nama: String, material: String) = stock(nama).firstOrNull { it.get("nama_material").asString == material }?.get("jumlah")?.asDouble

    /**
     * Requests a transfer by posting oper_create directly under a token made for the sender, so a
     * test can set up pending incoming transfers without the sender's screen; the test fails
     * unless the answer's success is true.
     */
    private fun operByApi(from: String, materialId: Int, to: String, jumlah: Int) {
        val body = JsonObject().apply { addProperty("action", "oper_create"); addProperty("material_id", materialId); addProperty("ke_user", to); addProperty("jumlah", jumlah) }
        val answer = ApiClient.post("${Constants.BASE_URL}material_usage.php", body.toString(), stub.newToken(from)).body!!.string()
        assertEquals(true, JsonParser.parseString(answer).asJsonObject.get("success").asBoolean)
    }

    /**
     * Accepts every incoming transfer through the confirmation dialog and returns once the
     * empty-incoming view is visible.
     */
    private fun MaterialActivity.confirmAll() {
        findViewById<View>(R.id.btnConfirmAllIncoming).performClick()
        ShadowAlertDialog.getLatestAlertDialog().yes()
        waitFor("incoming emptied") { findViewById<View>(R.id.tvEmptyIncoming).visibility == View.VISIBLE }
    }

    @Test
    fun stockAndTotalsAreShownGroupedSortedAndFiltered() {
        // The two extra entries cover the formatting cases: a fractional quantity with null
        // category, serial and note, and a lower-case category with empty serial and note.
        stub.db.getAsJsonObject("stock").getAsJsonArray("Budi").add(JsonParser.parseString(
            """{"id":9,"nama_material":"Klem","kategori":null,"serial_number":null,"jumlah":2.5,"satuan":"pcs","keterangan":null}"""))
        stub.db.getAsJsonObject("stock").getAsJsonArray("Budi").add(JsonParser.parseString(
            """{"id":10,"nama_material":"Router TP-Link","kategori":"ont/router","serial_number":"","jumlah":1,"satuan":"unit","keterangan":""}"""))
        val activity = open("Budi")
        // Five entries, the three seeded plus the two added; the item total is their quantity sum,
        // 150 + 2 + 5 + 2.5 + 1 = 160.5, printed with two decimals because it is fractional, while
        // whole amounts such as 150 print without them.
        assertEquals("5", activity.text(R.id.tvTotalJenis))
        assertEquals("160.50", activity.text(R.id.tvTotalItem))
        // Four header texts come first, then each category heading followed by its rows of name,
        // serials and quantity with unit: a null category lands under Lainnya, lower-case
        // ont/router joins the seeded ONT under the upper-case heading, null or empty serials show
        // '-', and several serials are joined by newlines.
        assertEquals(listOf("Nama Material", "Serial Number", "Qty", "Aksi",
            "Kategori: Lainnya", "Klem", "-", "2.50 pcs",
            "Kategori: Kabel Fiber Optic (FO)", "Dropcore 1 core", "-", "150 meter",
            "Kategori: ONT/ROUTER", "ONT ZTE F609", "ZTE001\nZTE002", "2 unit", "Router TP-Link", "-", "1 unit",
            "Kategori: Patchcord Fiber", "Patchcord SC-UPC", "-", "5 pcs"), activity.texts(R.id.layoutMaterialTable))
        activity.findViewById<EditText>(R.id.etMaterialFilter).setText("KLEM")
        // KLEM still finds Klem, so the filter ignores case, and drop(4) skips the four header
        // texts that stay shown.
        assertEquals(listOf("Kategori: Lainnya", "Klem", "-", "2.50 pcs"), activity.texts(R.id.layoutMaterialTable).drop(4))
    }

    @Test
    fun returLeavesTheStock() {
        val activity = open("Budi")
        // Retur removes the patchcord's whole 5 pcs entry rather than lowering its quantity.
        activity.press("Patchcord SC-UPC", "Retur").yes()
        // Waiting on the kinds count covers the round trip to the backend after the dialog closes.
        waitFor("totals") { activity.text(R.id.tvTotalJenis) == "2" }
        assertEquals(listOf(1, 2), stock("Budi").map { it.get("id").asInt })
        // Only the patchcord entry, id 3, is gone, so the item total falls to 150 + 2 = 152.
        assertEquals("152", activity.text(R.id.tvTotalItem))
    }

    @Test
    fun editSnSplitsTheSerialNumbers() {
        val activity = open("Budi")
        // The Edit SN dialog's view is the EditText itself, hence the cast of the shadow's view.
        val dialog = activity.press("ONT ZTE F609", "Edit SN")
        (shadowOf(dialog).view as EditText).setText("A1, A2|A3\nA4")
        dialog.yes()
        // Commas, pipes and newlines all separate serials and the spaces around them are trimmed,
        // so 'A1, A2|A3\nA4' is stored and shown as four newline-joined numbers.
        waitFor("table") { "A1\nA2\nA3\nA4" in activity.texts(R.id.layoutMaterialTable) }
        // Index 0 of the stock is the ONT entry, the one carrying serial numbers.
        assertEquals("A1\nA2\nA3\nA4", stock("Budi")[0].get("serial_number").asString)
    }

    @Test
    fun operConfirmedByTheReceiverMovesTheQuantity() {
        val budi = open("Budi")
        // The sender asks to move 40 of its 150 meters to a receiver typed in the list's 'name
        // (role)' form; the toast names the receiver alone.
        budi.press("Dropcore 1 core", "Oper").apply {
            findViewById<EditText>(R.id.etOperTarget).setText("Citra (Teknisi)")
            findViewById<EditText>(R.id.etOperQty).setText("40")
            yes()
        }
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "Oper material ke Citra diajukan, menunggu konfirmasi" }
        // A request alone moves nothing: the sender keeps all 150 until the receiver confirms.
        assertEquals(150.0, qty("Budi", "Dropcore 1 core"))

        val citra = open("Citra")
        // A second screen opened as the receiver shows the pending transfer as an incoming card
        // headed by material name and category.
        assertEquals("Dropcore 1 core (Kabel Fiber Optic (FO))", citra.texts(R.id.layoutIncomingCards)[0].lines()[0])
        citra.findViewById<View>(R.id.layoutIncomingCards).all().first { it is Button && it.text == "Konfirmasi Terima" }.performClick()
        ShadowAlertDialog.getLatestAlertDialog().yes()
        waitFor("received") { citra.text(R.id.tvTotalJenis) == "2" }
        // After confirmation 150 − 40 = 110 stays with the sender and 40 reaches the receiver; the
        // receiver's item total of 41 means the rest of its stock comes to 1, hence 2 kinds.
        assertEquals(110.0, qty("Budi", "Dropcore 1 core"))
        assertEquals(40.0, qty("Citra", "Dropcore 1 core"))
        assertEquals("41", citra.text(R.id.tvTotalItem))
    }

    @Test
    fun confirmAllReceivesEveryIncomingTransfer() {
        // Two transfers to the receiver: one unit of material 1, the ONT holding two serial
        // numbers, and two of material 3, the patchcord.
        operByApi("Budi", 1, "Citra", 1)
        operByApi("Budi", 3, "Citra", 2)
        val citra = open("Citra")
        // Each pending transfer gets its own card.
        assertEquals(2, citra.findViewById<ViewGroup>(R.id.layoutIncomingCards).childCount)
        citra.confirmAll()
        // The single ONT unit moves with its first serial number while the second stays with the
        // sender, and the patchcord splits 5 into 2 received, carrying an empty serial, and 3
        // kept.
        assertEquals(listOf("ONT Huawei HG8245" to "HW001", "ONT ZTE F609" to "ZTE001", "Patchcord SC-UPC" to ""),
            stock("Citra").map { it.get("nama_material").asString to it.get("serial_number").asString })
        assertEquals("ZTE002", stock("Budi")[0].get("serial_number").asString)
        assertEquals(3.0, qty("Budi", "Patchcord SC-UPC"))
    }

    @Test
    fun newIncomingTransfersAreNotified() {
        // Granting POST_NOTIFICATIONS lets the screen's notification be observed through the
        // shadow NotificationManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // A transfer in the other direction makes the first account the receiver.
        operByApi("Citra", 4, "Budi", 1)
        val budi = open("Budi")
        // Opening the screen with one pending incoming transfer posts exactly one notification;
        // single() fails on none or several, and android.text holds the notification's body text.
        assertEquals("Ada 1 permintaan oper material masuk", notifications.allNotifications.single().extras.getString("android.text"))
        budi.confirmAll()
        // Confirming everything removes that notification.
        assertEquals(0, notifications.allNotifications.size)
    }

    @Test
    fun operNeedsATargetFromTheListAndAQuantity() {
        val activity = open("Budi")
        // Each case fills the transfer dialog and expects its toast: an empty receiver and a
        // quantity of 0 both count as missing, and a receiver not taken from the list is refused.
        for ((target, jumlah, toast) in listOf(Triple("", "1", "Penerima dan jumlah wajib diisi"), Triple("Citra (Teknisi)", "0", "Penerima dan jumlah wajib diisi"),
                Triple("Joko", "1", "Penerima harus dipilih dari daftar"))) {
            // The dialog is opened afresh for every case.
            activity.press("Patchcord SC-UPC", "Oper").apply {
                findViewById<EditText>(R.id.etOperTarget).setText(target)
                findViewById<EditText>(R.id.etOperQty).setText(jumlah)
                yes()
            }
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // No refused request reached the backend; an absent opers array counts as zero.
        assertEquals(0, stub.db.getAsJsonArray("opers")?.size() ?: 0)
    }
}
