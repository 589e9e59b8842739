// Part of the backend stand-in (see BackendStub.kt): dashboard.php.
package com.obdatix.joblist.stub

fun registerDashboard(stub: BackendStub) {
}
