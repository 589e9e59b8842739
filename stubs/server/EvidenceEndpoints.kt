// Part of the backend stand-in (see BackendStub.kt): evidence.php.
package com.obdatix.joblist.stub

fun registerEvidence(stub: BackendStub) {
}
