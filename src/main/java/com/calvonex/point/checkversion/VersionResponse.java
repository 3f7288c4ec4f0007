/*
 * Adds a typed VersionModel result to the common response fields; result stays null until set.
 */
package com.calvonex.point.checkversion;

import com.calvonex.point.common.remote.response.CommonResponse;

public class VersionResponse extends CommonResponse {

    private VersionModel result;

    public VersionModel getResult() {
        return result;
    }

    public void setResult(VersionModel result) {
        this.result = result;
    }
}
