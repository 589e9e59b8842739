package com.obdatix.joblist

import java.util.Locale

class MyMaterialKategoriComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Orders MyMaterial by kategori, ignoring case; any other type throws.
        val A = (a as MaterialActivity.MyMaterial).kategori.lowercase(Locale.ROOT)
        val B = (b as MaterialActivity.MyMaterial).kategori.lowercase(Locale.ROOT)
        return compareValues(A, B)
    }
}
