package com.obdatix.joblist

import java.util.Locale

class MyMaterialSerialComparator<T>(private val primary: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Tie-breaker: serial decides only when primary returns 0, for example for two items with
        // the same nama.
        val c = primary.compare(a, b)
        if (c != 0) return c
        val A = (a as MaterialActivity.MyMaterial).serial.lowercase(Locale.ROOT)
        val B = (b as MaterialActivity.MyMaterial).serial.lowercase(Locale.ROOT)
        return compareValues(A, B)
    }
}
