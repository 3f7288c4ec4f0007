package com.calvonex.point.common.remote.request;

/**
 * 类描述：所有请求格式Model的基类
 */
public abstract class BaseRequest {
}
