/*
 * Holds one store shown as a group in the cart, with an id, name and avatar plus two flags for
 * whether it is chosen and whether it is in editing mode. The flags start false and change only
 * through their setters.
 */
package com.obdedex.handover.mvp.model;

/**
 * 购物车中的店铺（组元素）
 */
public class StoreInfo {
    private String id;
    private String name;
    private String avatar;
    private boolean isChoosed;
    private boolean isActionBarEditor;

    /**
     * There is no no-argument constructor, so code that builds one must supply all three values;
     * both flags begin as false.
     */
    public StoreInfo(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    public boolean isActionBarEditor() {
        return isActionBarEditor;
    }

    public void setActionBarEditor(boolean isActionBarEditor) {
        this.isActionBarEditor = isActionBarEditor;
    }
}
