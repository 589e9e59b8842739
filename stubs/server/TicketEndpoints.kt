// Part of the backend stand-in (see BackendStub.kt): jobs.php, delete_selected.php, assign.php, projects.php and teams.php.
package com.obdatix.joblist.stub

fun registerTickets(stub: BackendStub) {
}
