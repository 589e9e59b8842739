/*
 * Exercises the project management screen and the report template fragment against the backend's
 * projects array, checking both the list rows and the JSON the screens write. Forms live in
 * dialogs, reached as the latest shown dialog, filled by view id and submitted by pressing a
 * button and idling the main looper. The recycler view is forced through measure and layout once
 * its item count settles, because view holders exist only for laid-out positions. Backend answers
 * are overridden with whileAnswering to test a failed load and a load that outlives its fragment.
 */
package com.obdatix.joblist

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch

class ProjectsTest : BackendTest() {

    /**
     * Finds a project by name in the backend's JSON; null once the name is gone, which the rename
     * and delete checks rely on.
     */
    private fun project(name: String): JsonObject? = stub.db.getAsJsonArray("projects").map { it.asJsonObject }.firstOrNull { it.get("project").asString == name }

    /**
     * The screens show androidx AlertDialogs; the cast throws if the latest dialog is of another
     * kind.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        // Idling runs what the click posted to the main looper before the test moves on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Waits until the adapter reports the expected count, then lays the list out in a 1000 by 4000
     * box so each row gets a view holder; without layout findViewHolderForAdapterPosition returns
     * null.
     */
    private fun rows(activity: KelolaActivity, count: Int): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerProjects)
        waitFor("$count projects") { list.adapter?.itemCount == count }
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return list
    }

    /**
     * Throws on a position with no bound view holder, which a preceding rows() call prevents for
     * the positions it counted.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun createEditAndDeleteAProjectInTheForm() {
        loginAs("Andi")
        // Flags may come as JSON null or true, and a template as JSON null.
        project("KotaLink")!!.apply {
            add("material_control", JsonNull.INSTANCE)
            addProperty("provisioning_enabled", true)
            getAsJsonObject("report_format_per_tipe").add("MIGRASI", JsonNull.INSTANCE)
        }
        val activity = Robolectric.buildActivity(KelolaActivity::class.java).setup().get()
        rows(activity, 2).row(1).apply {
            // Row 1 is the second project: its JSON null material control reads OFF and its true
            // provisioning flag reads ON.
            assertEquals(listOf("KotaLink", "OFF", "ON"), listOf(R.id.tvProjectName, R.id.tvMaterialControl, R.id.tvProvisioning).map { findViewById<TextView>(it).text.toString() })
        }
        activity.findViewById<View>(R.id.btnAddProject).performClick()
        dialog().apply {
            // The spaces around the name are trimmed before saving.
            findViewById<EditText>(R.id.etFormProjectName)!!.setText(" MetroNet ")
            findViewById<CheckBox>(R.id.cbFormProvisioning)!!.isChecked = true
            findViewById<CheckBox>(R.id.cbTypeDismantle)!!.isChecked = true
            (findViewById<LinearLayout>(R.id.layoutMatInstallG1)!!.getChildAt(0) as CheckBox).isChecked = true
            // The INSTALLASI template and the first install-group-1 box are the per-type settings
            // checked after saving.
            findViewById<EditText>(R.id.etTplInstallasi)!!.setText("Pelanggan: {data}")
            press(DialogInterface.BUTTON_POSITIVE)
        }
        // A third row shows the create reached the backend and the list reloaded.
        val list = rows(activity, 3)
        val created = project("MetroNet")!!
        // Checkboxes are stored as 1 or 0; of these four only provisioning was ticked.
        assertEquals(listOf(1, 0, 0, 0), listOf("provisioning_enabled", "material_control", "customer_signature_enabled", "hapus_billing_dismantle").map { created.get(it).asInt })
        // INSTALLASI is stored as active alongside the ticked DISMANTLE.
        assertEquals("[\"INSTALLASI\",\"DISMANTLE\"]", created.get("tipe_aktif").toString())
        assertEquals("Pelanggan: {data}", created.getAsJsonObject("report_format_per_tipe").get("INSTALLASI").asString)
        // The first box of install group 1 stands for ONT/ROUTER, and an empty group is still
        // written as an empty array.
        assertEquals("{\"group1\":[\"ONT/ROUTER\"],\"group2\":[]}", created.getAsJsonObject("material_required_per_tipe").get("INSTALLASI").toString())
        assertEquals("MetroNet", list.row(2).findViewById<TextView>(R.id.tvProjectName).text.toString())
        assertEquals("ON", list.row(2).findViewById<TextView>(R.id.tvProvisioning).text.toString())

        // Editing reopens the form filled from the stored project, template and material box
        // included.
        list.row(2).findViewById<View>(R.id.btnEditProject).performClick()
        dialog().apply {
            assertEquals("Pelanggan: {data}", findViewById<EditText>(R.id.etTplInstallasi)!!.text.toString())
            assertEquals(true, (findViewById<LinearLayout>(R.id.layoutMatInstallG1)!!.getChildAt(0) as CheckBox).isChecked)
            findViewById<EditText>(R.id.etFormProjectName)!!.setText("MetroNet Plus")
            findViewById<CheckBox>(R.id.cbFormProvisioning)!!.isChecked = false
            findViewById<CheckBox>(R.id.cbFormSignature)!!.isChecked = true
            press(DialogInterface.BUTTON_POSITIVE)
        }
        // The update is awaited through the signature flag, the last change made.
        waitFor("update") { project("MetroNet Plus")?.get("customer_signature_enabled")?.asInt == 1 }
        assertEquals(0, project("MetroNet Plus")!!.get("provisioning_enabled").asInt)
        // The unchanged id shows the edit updated the project instead of creating another.
        assertEquals(created.get("id"), project("MetroNet Plus")!!.get("id"))

        // Rows are counted again before picking row 2, so its view holder belongs to the reloaded
        // list.
        rows(activity, 3).row(2).findViewById<View>(R.id.btnDeleteProject).performClick()
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        rows(activity, 2)
        assertEquals(null, project("MetroNet Plus"))
        // The remaining projects keep their order.
        assertEquals(listOf("FiberNet", "KotaLink"), stub.db.getAsJsonArray("projects").map { it.asJsonObject.get("project").asString })
    }

    @Test
    fun projectNameIsRequiredAndAFailedLoadIsReported() {
        loginAs("Andi")
        // The failing answer carries a null message, and the screen shows its own load-failure
        // toast instead.
        whileAnswering("kelola.php", { JsonObject().apply { addProperty("success", false); add("message", JsonNull.INSTANCE) } }) {
            Robolectric.buildActivity(KelolaActivity::class.java).setup()
            waitFor("failed load") { ShadowToast.getTextOfLatestToast() == "Gagal load project" }
        }
        // Outside the override the next screen loads both projects normally.
        val activity = Robolectric.buildActivity(KelolaActivity::class.java).setup().get()
        rows(activity, 2)
        activity.findViewById<View>(R.id.btnAddProject).performClick()
        // Submitting the form with no name is refused at once with a toast, and nothing is
        // written.
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Nama project wajib diisi", ShadowToast.getTextOfLatestToast())
        assertEquals(2, stub.db.getAsJsonArray("projects").size())
    }

    @Test
    fun loadAndSaveTemplatesInAHostedFragment() {
        loginAs("Andi")
        project("FiberNet")!!.getAsJsonObject("report_format_per_tipe").add("MIGRASI", JsonNull.INSTANCE)
        // A bare AppCompatActivity hosts the fragment, so only the fragment's own code runs.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // Leaving the screen while its load is still running does not crash the load's thread.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions escaping any background thread are collected instead of lost, and the
        // previous handler is restored afterwards.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        // The latch holds back the template answer until the fragment has been removed, so the
        // load completes only after its screen is gone.
        val left = CountDownLatch(1)
        whileAnswering("report_templates_manage.php", { left.await(); JsonObject() }) {
            val leaving = ReportTemplateFragment().apply { arguments = Bundle().apply { putString("project", "FiberNet") } }
            // commitNow adds and removes synchronously, so removal happens while the load is still
            // waiting.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, leaving).commitNow()
            activity.supportFragmentManager.beginTransaction().remove(leaving).commitNow()
            left.countDown()
            // The pause gives the released load thread time to deliver its answer and to crash if
            // it touches the removed fragment.
            Thread.sleep(500)
        }
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(listOf<Throwable>(), crashes)

        // A fresh fragment for the same project then loads to completion.
        val fragment = ReportTemplateFragment().apply { arguments = Bundle().apply { putString("project", "FiberNet") } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor("templates loaded") { ShadowToast.getTextOfLatestToast() == "Template dimuat" }
        val container = activity.findViewById<LinearLayout>(R.id.containerTemplates)
        val shown = (0 until container.childCount).map { (container.getChildAt(it) as TextView).text.toString() }
        // Each type shows its template length in characters, or a no-template note for the null
        // MIGRASI; MAINTENANCE's 40 is 'LAPORAN MAINTENANCE\nKendala: \nTindakan: ', 19 + 1 + 9 +
        // 1 + 10 characters.
        assertEquals(listOf("INSTALLASI (45 karakter)", "MAINTENANCE (40 karakter)", "MIGRASI (Belum ada template)", "DISMANTLE (37 karakter)"), shown)

        // Index 2 is MIGRASI; its editor dialog holds an EditText as the first child of the
        // appcompat custom container.
        container.getChildAt(2).performClick()
        dialog().apply {
            (findViewById<android.view.ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText("LAPORAN MIGRASI\nODP baru: ")
            press(DialogInterface.BUTTON_POSITIVE)
        }
        // The edited text is sent to the backend by the save button.
        activity.findViewById<View>(R.id.btnSaveTemplates).performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == "Template berhasil disimpan" }
        val formats = project("FiberNet")!!.getAsJsonObject("report_format_per_tipe")
        assertEquals("LAPORAN MIGRASI\nODP baru: ", formats.get("MIGRASI").asString)
        // Untouched types keep their earlier text.
        assertEquals("LAPORAN MAINTENANCE\nKendala: \nTindakan: ", formats.get("MAINTENANCE").asString)
    }
}
