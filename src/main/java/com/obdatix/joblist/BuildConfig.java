package com.obdatix.joblist;

/** The build's constants; the backend address is the system property joblist.baseUrl where it is set. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.obdatix.joblist";
    public static final String JOBLIST_BASE_URL =
            System.getProperty("joblist.baseUrl", "https://api-host.example/crm/joblist/mobile_api/");

    private BuildConfig() {
    }
}
