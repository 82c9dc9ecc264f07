/*
 * Holds one status file as its folder, name and kind. With getCopy and setStatusFilePath, a caller
 * can build the model of the same file in another folder while keeping the name and kind.
 */
package com.sysazo.statusdownloader.models;

import com.sysazo.statusdownloader.enums.MediaType;

/**
 * One status file. statusFilePath is its folder and ends with a separator, so that
 * statusFilePath + statusFileName is the file.
 */
public class StatusModel {
    private String statusFileName;
    private String statusFilePath;
    private MediaType statusMediaType;

    public StatusModel(String statusFileName, String statusFilePath, MediaType statusMediaType) {
        this.statusFileName = statusFileName;
        this.statusFilePath = statusFilePath;
        this.statusMediaType = statusMediaType;
    }

    public String getStatusFileName() {
        return statusFileName;
    }

    public String getStatusFilePath() {
        return statusFilePath;
    }

    /**
     * Only the folder can change; the name and kind are fixed at construction.
     */
    public void setStatusFilePath(String statusFilePath) {
        this.statusFilePath = statusFilePath;
    }

    public MediaType getStatusMediaType() {
        return statusMediaType;
    }

    /**
     * A new instance with the same three values. Changing the copy's folder afterwards leaves this
     * instance as it was.
     */
    public StatusModel getCopy() {
        return new StatusModel(statusFileName, statusFilePath, statusMediaType);
    }
}
