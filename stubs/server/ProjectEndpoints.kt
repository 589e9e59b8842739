// Part of the backend stand-in (see BackendStub.kt): kelola.php, report_templates_manage.php, kmz_upload.php and import_file.php.
package com.obdatix.joblist.stub

fun registerProjects(stub: BackendStub) {
}
