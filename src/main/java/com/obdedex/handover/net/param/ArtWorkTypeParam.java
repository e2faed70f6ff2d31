package com.obdedex.handover.net.param;

/**
 * 艺术品分类或轮播图: label names the list
 */
public class ArtWorkTypeParam {
    private String label;

    public ArtWorkTypeParam(String label) {
        this.label = label;
    }
}
