/*
 * One image of an item, listed in ItemDetailModel's itemImages, with its own id, the owning itemId
 * and a base URL stored exactly as given, with no path joined to it here.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.SequencedModel;

public class ItemImageModel extends SequencedModel {

    private Long id;
    private Long itemId;

    private String imageBaseUrl;

    public Long getId() {
        return id;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }
}
