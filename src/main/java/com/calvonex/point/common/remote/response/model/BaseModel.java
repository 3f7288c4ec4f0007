package com.calvonex.point.common.remote.response.model;

import java.io.Serializable;

/**
 * 类描述：所有响应数据Model的基类
 */
public abstract class BaseModel implements Serializable {
}
