package com.pgyersdk.update.javabean;

// Stand-in for the Pgyer update SDK's description of an available build.

public class AppBean {

    private String versionCode;
    private String releaseNote;

    public String getVersionCode() {
        return versionCode;
    }

    public String getReleaseNote() {
        return releaseNote;
    }
}
