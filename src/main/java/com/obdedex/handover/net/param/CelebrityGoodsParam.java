/*
 * Wraps a single celebrity id, required at construction; its setter lets a caller reuse the
 * instance with another id.
 */
package com.obdedex.handover.net.param;

/**
 * 名人参数
 */

public class CelebrityGoodsParam {

    private String celebrityId;

    public CelebrityGoodsParam(String celebrityId) {
        this.celebrityId = celebrityId;
    }

    public String getCelebrityId() {
        return celebrityId;
    }

    public void setCelebrityId(String celebrityId) {
        this.celebrityId = celebrityId;
    }

}
