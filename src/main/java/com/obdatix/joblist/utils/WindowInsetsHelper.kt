/*
 * Pads a screen for the system bars. With a toolbar, the top inset goes into the toolbar's padding
 * and, when its height is fixed, its height as well, and the root takes only the bottom inset.
 * Without a toolbar, the root takes both.
 */
package com.obdatix.joblist.utils

import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object WindowInsetsHelper {

    fun apply(root: View, toolbar: View? = null) {
        // Captured once, before the listener is set, so each inset pass adds to the original
        // padding instead of stacking.
        val rootBaseTop    = root.paddingTop
        val rootBaseBottom = root.paddingBottom

        val toolbarBaseTop    = toolbar?.paddingTop ?: 0
        val toolbarBaseHeight = toolbar?.layoutParams?.height ?: 0

        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            if (toolbar != null) {
                toolbar.setPadding(toolbar.paddingLeft, bars.top + toolbarBaseTop,
                    toolbar.paddingRight, toolbar.paddingBottom)
                // Heights of 0 or below, such as match_parent or wrap_content, are left unchanged.
                if (toolbarBaseHeight > 0) {
                    toolbar.layoutParams = toolbar.layoutParams.also {
                        it.height = bars.top + toolbarBaseHeight
                    }
                }
                root.setPadding(root.paddingLeft, rootBaseTop,
                    root.paddingRight, bars.bottom + rootBaseBottom)
            } else {
                root.setPadding(root.paddingLeft, bars.top + rootBaseTop,
                    root.paddingRight, bars.bottom + rootBaseBottom)
            }
            insets
        }
        ViewCompat.requestApplyInsets(root)
    }
}
