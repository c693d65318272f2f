/*
 * Holds one release's version string, download location and file name, filled through its setters
 * and read back through its getters. Each field stays null until its setter is called.
 */
package com.lm.sdk.mode;

/**
 * A firmware release as the version server describes it.
 */
public class VersionBean {
    private String version;
    private String download;
    private String fileName;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
