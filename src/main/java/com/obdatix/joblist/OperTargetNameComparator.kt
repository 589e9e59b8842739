package com.obdatix.joblist

import java.util.Locale

class OperTargetNameComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Only for OperTargetOption; any other type throws. Locale.ROOT keeps the order the same
        // on every device.
        val A = (a as MaterialActivity.OperTargetOption).name.lowercase(Locale.ROOT)
        val B = (b as MaterialActivity.OperTargetOption).name.lowercase(Locale.ROOT)
        return compareValues(A, B)
    }
}
