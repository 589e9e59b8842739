package com.obdatix.joblist

import java.util.Locale

class OperTargetNameComparator : Comparator<MaterialActivity.OperTargetOption> {
    override fun compare(a: MaterialActivity.OperTargetOption, b: MaterialActivity.OperTargetOption): Int {
        // Locale.ROOT keeps the order the same on every device.
        return compareValues(a.name.lowercase(Locale.ROOT), b.name.lowercase(Locale.ROOT))
    }
}
