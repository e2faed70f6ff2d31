/*
 * Holds a post's title, content and picture, each write-only and null until its setter runs.
 */
package com.obdedex.handover.net.param;

/**
 * 发布邦邦
 */
public class ReleaseBBsParam {
    private String title;
    private String content;
    private String picture;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
