/*
 * Shows a single padded TextView with fixed descriptive text for the material wajib tab. It is
 * built in code, without inflating a layout or using the container, and holds no state.
 */
package com.obdatix.joblist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class MaterialWajibFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val textView = TextView(requireContext())
        textView.text = "Material Wajib Management\n\nTab untuk mengelola material yang wajib digunakan per project"
        // Padding values are raw pixels, not dp.
        textView.setPadding(32, 32, 32, 32)
        textView.textSize = 16f
        return textView
    }
}
