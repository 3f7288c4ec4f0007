/*
 * Version check request with no fields of its own; everything comes from BaseRequest.
 */
package com.calvonex.point.checkversion;

import com.calvonex.point.common.remote.request.BaseRequest;

public class VersionRequest extends BaseRequest{

    public VersionRequest(){
        super();
    }

}
