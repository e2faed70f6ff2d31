/*
 * Wraps a single society id, required at construction and replaceable through its setter.
 */
package com.obdedex.handover.net.param;

/**
 * 名人分类参数
 */

public class CelebrityCatagoryParam {

    /**
     * No default; it is null only if null is passed in.
     */
    private String societyId;

    public CelebrityCatagoryParam(String societyId) {
        this.societyId = societyId;
    }

    public String getSocietyId() {
        return societyId;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }
}
