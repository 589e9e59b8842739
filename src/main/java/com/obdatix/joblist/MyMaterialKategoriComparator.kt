/*
 * Compares MyMaterial by kategori lowercased with Locale.ROOT, and can be passed as the primary
 * comparator to the nama and serial comparators.
 */
package com.obdatix.joblist

import java.util.Locale

class MyMaterialKategoriComparator : Comparator<MaterialActivity.MyMaterial> {
    override fun compare(a: MaterialActivity.MyMaterial, b: MaterialActivity.MyMaterial): Int {
        // Orders MyMaterial by kategori, ignoring case.
        return compareValues(a.kategori.lowercase(Locale.ROOT), b.kategori.lowercase(Locale.ROOT))
    }
}
