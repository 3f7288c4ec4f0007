/*
 * Carries one analytics event as string fields plus a numeric row id. The store fills it when
 * reading rows and reads it when inserting, and the uploader reads it when building its JSON.
 * Every string field starts as an empty string, so a field that is never set is stored and sent as
 * empty text rather than null. Instances are Serializable and can therefore go through Java object
 * serialization.
 */
package com.hd.log.android.event;

import java.io.Serializable;

public class HDEvent implements Serializable {
    /**
     * Row id from the table's autoincrement. It is set only when reading rows back, has no getter,
     * and is neither written on insert nor used for deletion.
     */
    private int eventId;
    private String currEvent = "";
    private String isFirst = "";
    private String eventTime = "";
    private String duration = "";
    private String defineId = "";
    private String sessionId = "";
    private String params = ""; // 事件参数

    /**
     * Stored in the activityid column but sent under the pageid key.
     */
    private String pageId = "";
    private String pageDuration = "";
    private String prePageId = ""; // 上一个页面的Id

    private String moduleId = "";
    /**
     * Text that the uploader tries to parse as a JSON object before sending; any other text is
     * sent unchanged.
     */
    private String moduleCount = "";

    /**
     * Event kind labels. Because they are compile-time constants, they can be read as
     * HDEvent.Type.START without an instance of this inner class.
     */
    public class Type {
        public static final String START = "start";
        public static final String DEFINE = "define";
        public static final String MODULE = "module";
        public static final String PAGE = "page";
        public static final String LOGIN = "login";
        public static final String STOP = "stop";
    }

    public String getCurrEvent() {
        return currEvent;
    }

    public void setCurrEvent(String currEvent) {
        this.currEvent = currEvent;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDefineId() {
        return defineId;
    }

    public void setDefineId(String defineId) {
        this.defineId = defineId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageDuration() {
        return pageDuration;
    }

    public void setPageDuration(String pageDuration) {
        this.pageDuration = pageDuration;
    }

    public String getPrePageId() {
        return prePageId;
    }

    public void setPrePageId(String prePageId) {
        this.prePageId = prePageId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleCount() {
        return moduleCount;
    }

    public void setModuleCount(String moduleCount) {
        this.moduleCount = moduleCount;
    }

    /**
     * Category and label have no column in the store and no key in the upload, so they are not kept.
     */
    public void setEventCategory(String eventCategory) {
    }

    public void setEventLabel(String eventLabel) {
    }
}
