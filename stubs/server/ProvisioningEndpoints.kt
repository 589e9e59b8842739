// Part of the backend stand-in (see BackendStub.kt): provisioning.php.
package com.obdatix.joblist.stub

fun registerProvisioning(stub: BackendStub) {
}
