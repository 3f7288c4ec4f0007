/*
 * Sends a GET to URLConfig.VERSION_CHECK_URL through ApiClient, parsing the reply as
 * VersionResponse and handing it to the callback.
 */
package com.calvonex.point.checkversion;

import com.calvonex.point.common.remote.client.ApiClient;
import com.calvonex.point.common.remote.config.URLConfig;

public class VersionCheckService extends ApiClient {

    public VersionCheckService(){
        super();
    }

    public void checkVersion(VersionRequest request, VersionCheckCallback callback){
        getByPath(URLConfig.VERSION_CHECK_URL,callback,VersionResponse.class);
    }
}
