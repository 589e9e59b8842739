// Part of the backend stand-in (see BackendStub.kt): material_usage.php.
package com.obdatix.joblist.stub

fun registerMaterial(stub: BackendStub) {
}
