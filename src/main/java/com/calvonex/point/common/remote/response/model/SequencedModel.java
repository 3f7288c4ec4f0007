/*
 * Response model carrying one nullable Byte sort number, read and written without any validation.
 */
package com.calvonex.point.common.remote.response.model;

/**
 * 类描述：用于排序的基类
 */
public class SequencedModel extends BaseModel {

    private Byte sequence;   //排序号

    public Byte getSequence() {
        return sequence;
    }

    public void setSequence(Byte sequence) {
        this.sequence = sequence;
    }
}
