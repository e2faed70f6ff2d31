/*
 * Wraps the id of one article, set only through the constructor.
 */
package com.obdedex.handover.net.param;

/**
 * 收藏或取消收藏文章
 */
public class CollectArticleParam {
    private String infoId;

    public CollectArticleParam(String infoId) {
        this.infoId = infoId;
    }
}
