/*
 * Shows a single padded TextView with fixed descriptive text for the tipe aktif tab, built in code
 * without inflating a layout or using the container.
 */
package com.obdatix.joblist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class TipeAktifFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val textView = TextView(requireContext())
        textView.text = "Tipe Aktif Management\n\nTab untuk mengelola tipe pekerjaan aktif per project"
        // The padding is in raw pixels, the same as in MaterialWajibFragment.
        textView.setPadding(32, 32, 32, 32)
        textView.textSize = 16f
        return textView
    }
}
