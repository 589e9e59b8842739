/*
 * Builds a vertical LinearLayout in code that holds one TextView of static text listing report
 * template variables. Nothing is read or saved here, and the placeholders are only displayed.
 */
package com.obdatix.joblist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

class ReportTemplateFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = LinearLayout(requireContext())
        layout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        layout.orientation = LinearLayout.VERTICAL
        // The padding is in raw pixels, so it looks smaller on denser screens.
        layout.setPadding(16, 16, 16, 16)

        val infoText = TextView(requireContext())
        // Names in braces such as {tipe} appear literally in the text, and this fragment does not
        // substitute them.
        infoText.text = "Report Template Management\n\nFitur ini memungkinkan mengelola template laporan untuk setiap project dan tipe tiket.\n\nTemplate Variables:\n• {tipe} - Tipe tiket\n• {nama_project} - Nama project\n• {tanggal} - Tanggal saat ini\n• {nama} - Nama user\n• {data} - Data tiket\n\nPengaturan template dapat dilakukan melalui Kelola Project di web atau dengan mendataftar request melalui admin."
        infoText.textSize = 14f
        infoText.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        layout.addView(infoText)
        return layout
    }
}
