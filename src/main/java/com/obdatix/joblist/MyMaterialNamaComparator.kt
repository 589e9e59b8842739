/*
 * Wraps a primary comparator whose result wins. Only its ties are broken by nama lowercased with
 * Locale.ROOT, so it can sort by kategori, then nama.
 */
package com.obdatix.joblist

import java.util.Locale

class MyMaterialNamaComparator(private val primary: Comparator<MaterialActivity.MyMaterial>) : Comparator<MaterialActivity.MyMaterial> {
    override fun compare(a: MaterialActivity.MyMaterial, b: MaterialActivity.MyMaterial): Int {
        val c = primary.compare(a, b)
        if (c != 0) return c
        return compareValues(a.nama.lowercase(Locale.ROOT), b.nama.lowercase(Locale.ROOT))
    }
}
