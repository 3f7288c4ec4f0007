/*
 * Wraps one boxed serverTime for ServerTimeResponse; it stays null when the reply omits it, and no
 * unit is applied.
 */
package com.calvonex.point.lottery.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

public class ServerTimeModel extends BaseModel {
    private static final long serialVersionUID = -7497844328480746669L;
    private Long serverTime;

    public Long getServerTime() {
        return serverTime;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }
}
