/*
 * Wraps one concern user id, required by the only constructor and replaceable through its setter.
 */
package com.obdedex.handover.net.param;

/**
 *  收藏店铺
 */

public class CollectStoreParam {

    /**
     * Held exactly as passed; an empty or null id is not checked here.
     */
    private String concernUserId;

    public CollectStoreParam(String concernUserId) {
        this.concernUserId = concernUserId;
    }

    public String getConcernUserId() {
        return concernUserId;
    }

    public void setConcernUserId(String concernUserId) {
        this.concernUserId = concernUserId;
    }
}
