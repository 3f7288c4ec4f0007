/*
 * Plain bean for the version-check result: five fields whose getters and setters copy values in
 * and out without checks.
 */
package com.calvonex.point.checkversion;

import com.calvonex.point.common.remote.response.model.BaseModel;

public class VersionModel extends BaseModel {

    private String latestVersionName;
    /**
     * Boxed Integer, so it stays null when not set, and unboxing null to int throws
     * NullPointerException.
     */
    private Integer latestVersionCode;
    /**
     * Same null rule as latestVersionCode, so check it before any numeric comparison.
     */
    private Integer minSupportedVersionCode;
    private String message;
    private String appUrl;

    public String getAppUrl() {
        return appUrl;
    }

    public Integer getLatestVersionCode() {
        return latestVersionCode;
    }

    public String getLatestVersionName() {
        return latestVersionName;
    }

    public String getMessage() {
        return message;
    }

    public Integer getMinSupportedVersionCode() {
        return minSupportedVersionCode;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setLatestVersionCode(Integer latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public void setLatestVersionName(String latestVersionName) {
        this.latestVersionName = latestVersionName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMinSupportedVersionCode(Integer minSupportedVersionCode) {
        this.minSupportedVersionCode = minSupportedVersionCode;
    }
}
