/*
 * Pairs two image references, a background and a character, with no reply wrapper and no
 * constructor beyond the default.
 */
package com.obdedex.handover.mvp.model;

/**
 * 服务卡片：背景图与人物图
 */
public class ServiceModel {
    private String bgImage;
    private String character;

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }
}
