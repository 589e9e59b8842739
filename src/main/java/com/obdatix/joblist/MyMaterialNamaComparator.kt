package com.obdatix.joblist

import java.util.Locale

class MyMaterialNamaComparator<T>(private val primary: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Tie-breaker: nama decides only when primary returns 0, for example within the same
        // kategori.
        val c = primary.compare(a, b)
        if (c != 0) return c
        val A = (a as MaterialActivity.MyMaterial).nama.lowercase(Locale.ROOT)
        val B = (b as MaterialActivity.MyMaterial).nama.lowercase(Locale.ROOT)
        return compareValues(A, B)
    }
}
