/*
 * Keeps one shared Redirector per RedirectorType in a static map filled once at class load with
 * the APP, INTERNALHTTP and EXTERNALHTTP handlers; getRedirector looks a handler up by type, so
 * every registry instance sees the same handlers.
 */
package com.calvonex.point.common.redirect;

import com.calvonex.point.common.redirect.handler.AppRedirector;
import com.calvonex.point.common.redirect.handler.ExternalHttpRedirector;
import com.calvonex.point.common.redirect.handler.InternalHttpRedirector;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转器注册器
 * 1、动态注册页面之间的跳转路径
 * 2、方便后续扩展页面之间的跳转
 */
public class RedirectorRegistry {
    // 跳转路径集合
    private static Map<RedirectorType, Redirector> redirectors = new HashMap<RedirectorType, Redirector>();
    
    static {
    	// 注册URL跳转器
    	redirectors.put(RedirectorType.APP, new AppRedirector());
    	redirectors.put(RedirectorType.INTERNALHTTP, new InternalHttpRedirector());
    	redirectors.put(RedirectorType.EXTERNALHTTP, new ExternalHttpRedirector());

    }

    /**
     * Get the redirector by type
     * @param redirectorType
     * @return
     */
    public Redirector getRedirector(RedirectorType redirectorType)
    {
    	// Gives null for a type with no entry; all three enum values have one.
    	return redirectors.get(redirectorType);
    }
}
