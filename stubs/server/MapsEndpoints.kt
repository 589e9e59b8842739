// Part of the backend stand-in (see BackendStub.kt): ticket_maps.php.
package com.obdatix.joblist.stub

fun registerMaps(stub: BackendStub) {
}
