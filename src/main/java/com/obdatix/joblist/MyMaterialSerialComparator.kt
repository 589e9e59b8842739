/*
 * Works like the nama comparator but breaks ties on lowercased serial. Items equal on both keys
 * compare as 0, so a stable sort keeps their order.
 */
package com.obdatix.joblist

import java.util.Locale

class MyMaterialSerialComparator(private val primary: Comparator<MaterialActivity.MyMaterial>) : Comparator<MaterialActivity.MyMaterial> {
    override fun compare(a: MaterialActivity.MyMaterial, b: MaterialActivity.MyMaterial): Int {
        val c = primary.compare(a, b)
        if (c != 0) return c
        return compareValues(a.serial.lowercase(Locale.ROOT), b.serial.lowercase(Locale.ROOT))
    }
}
