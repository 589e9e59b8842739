package com.obdatix.joblist

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.obdatix.joblist.databinding.ActivityEvidenceBinding
import com.obdatix.joblist.model.Job
import java.util.Locale

class EvidenceActivity : AppCompatActivity() {

    data class SearchableDropdownItem(
        val label: String,
        val value: String,
        val groupLabel: String = "",
        val searchableText: String = "",
        val isHeader: Boolean = false
    ) {
        override fun toString(): String = label
    }

    data class ProvisioningServerItem(val id: Int, val pemilik: String, val brand: String, val area: String)

    data class StockMaterialItem(
        val id: Int,
        val kategori: String,
        val nama: String,
        val serial: String,
        val satuan: String,
        val jumlah: Double,
        var qtyToUse: String = ""
    )

    data class ReturnMaterialItem(
        var kategori: String = "",
        var nama: String = "",
        var serial: String = "",
        var jumlah: Double = 0.0,
        var satuan: String = "",
        var keterangan: String = ""
    )

    data class ProvisioningSummary(val title: String, val lines: List<String>)

    data class ProvisioningFormSnapshot(val fields: Map<String, String>)

    class SearchableDropdownAdapter(
        private val activity: EvidenceActivity,
        val sourceItems: List<SearchableDropdownItem>
    ) : ArrayAdapter<SearchableDropdownItem>(activity, R.layout.item_dropdown_location), Filterable {
        val renderedItems = mutableListOf<SearchableDropdownItem>()

        fun withHeaders(items: List<SearchableDropdownItem>): List<SearchableDropdownItem> {
            val out = mutableListOf<SearchableDropdownItem>()
            items.groupBy { it.groupLabel }.forEach { (group, groupItems) ->
                if (group.isNotBlank()) out += SearchableDropdownItem(group, "", group, "", isHeader = true)
                out += groupItems
            }
            return out
        }

        override fun getCount(): Int = renderedItems.size
        override fun getItem(position: Int): SearchableDropdownItem = renderedItems[position]
        override fun isEnabled(position: Int): Boolean = !renderedItems[position].isHeader
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = (convertView as? TextView) ?: super.getView(position, null, parent) as TextView
            view.text = renderedItems[position].label
            return view
        }
        override fun getFilter(): Filter = EvidenceActivitySearchableDropdownFilter(activity, this)
    }

    lateinit var binding: ActivityEvidenceBinding
    val provisioningServers = mutableListOf<ProvisioningServerItem>()
    var selectedProvisionServer: ProvisioningServerItem? = null
    var selectedProvisionServerValue = ""
    var selectedProvisionPackageValue = ""
    var selectedProvisionOdpValue = ""
    val materialCategoryToUnit = mutableMapOf<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEvidenceBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    fun normalizeDropdownKey(value: String): String = value.trim().lowercase(Locale.ROOT)

    fun resetProvisionPackageAndOdpSelections(clearText: Boolean) {
        selectedProvisionPackageValue = ""
        selectedProvisionOdpValue = ""
    }

    fun loadPackagesAndOdps(pemilik: String, area: String) {
    }

    fun updateActionButtonsState() {
    }

    fun formatQty(value: Double): String =
        if (value % 1.0 == 0.0) value.toLong().toString() else String.format(Locale.US, "%.2f", value)

    fun saveEvidenceNative() {
    }

    companion object {
        fun onProvisioningSummaryClick(btnPrimary: Button, btnSecondary: Button, activity: EvidenceActivity, summary: ProvisioningSummary, dialog: AlertDialog, view: View) {
        }

        fun onSubmitProvisioning(activity: EvidenceActivity, requestBody: String, job: Job, isBackground: Boolean, teknisiId: Int, noInet: String, message: String, detail: String) {
        }

        fun onSendRequestToApi(request: String, activity: EvidenceActivity, updateUrl: String, job: Job, snapshot: ProvisioningFormSnapshot, isBackground: Boolean) {
        }

        fun onSendReleaseRequest(count: Int, activity: EvidenceActivity, items: List<*>, requestBody: String, noInet: String, message: String) {
        }

        fun onSendReleaseRequestResult(count: Int, activity: EvidenceActivity, items: List<*>, requestBody: String, noInet: String, message: String) {
        }

        fun onSendReleaseRequestBatch(activity: EvidenceActivity, items: List<*>, requestBody: String, noInet: String, message: String, detail: String) {
        }

        fun onSendReleaseRequestInternal(activity: EvidenceActivity, result: Boolean, noInet: String, message: String, detail: String) {
        }
    }
}
