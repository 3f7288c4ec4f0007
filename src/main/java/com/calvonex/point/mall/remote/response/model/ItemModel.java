/*
 * Base data of one item inside ItemDetailModel: id, titles, description, list price, organisation,
 * category, active flag and type.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

public class ItemModel extends BaseModel {

    private Long id;
    private String title;
    /**
     * Three fields start with defaults, an empty subTitle, listPrice 0 and catId 0, so a new
     * ItemModel returns those instead of null, while title, description, orgId, activeFlag and
     * type return null; a setter can still store null in any of them.
     */
    private String subTitle = "";
    private String description;
    private Long listPrice = 0l;
    private Long orgId;
    private Integer catId = 0;
    private Boolean activeFlag;
    /**
     * Byte, so the type value lies between -128 and 127, or is null when not given.
     */
    private Byte type;

    public Boolean getActiveFlag() {
        return activeFlag;
    }

    public Integer getCatId() {
        return catId;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public Long getListPrice() {
        return listPrice;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public Byte getType() {
        return type;
    }

    public void setActiveFlag(Boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setListPrice(Long listPrice) {
        this.listPrice = listPrice;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Byte type) {
        this.type = type;
    }
}
