/*
 * Holds one lottery activity as listed in a paged reply, with id, itemId, entryPoint,
 * entrantCount, status, title, imageBaseUrl and three Long time values. It is a plain bean:
 * setters store values as given and getters return them unchanged. Every field is boxed and stays
 * null when absent, so callers must check before unboxing.
 */
package com.calvonex.point.lottery.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

public class LotteryActivityModel extends BaseModel {
    /**
     * Java serialization compares this id; changing it breaks reading of earlier serialized
     * copies.
     */
    private static final long serialVersionUID = -3849956245288753757L;
    private Long drawTime;
    private Long endTime;
    private Long entryPoint;
    private Long id;
    private Long itemId;
    private Long startTime;
    /**
     * Kept verbatim; this class builds no address from it.
     */
    private String imageBaseUrl;
    private String title;
    private Integer entrantCount;
    /**
     * Raw integer code; no values are defined or checked in this class.
     */
    private Integer status;

    public Long getDrawTime() {
        return drawTime;
    }

    public void setDrawTime(Long drawTime) {
        this.drawTime = drawTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getEntryPoint() {
        return entryPoint;
    }

    public void setEntryPoint(Long entryPoint) {
        this.entryPoint = entryPoint;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getEntrantCount() {
        return entrantCount;
    }

    public void setEntrantCount(Integer entrantCount) {
        this.entrantCount = entrantCount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
