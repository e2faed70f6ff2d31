/*
 * A single item in an order being built: its position, description and picture URL, given all at
 * once to the constructor and changeable through the setters.
 */
package com.obdedex.handover.mvp.model;

/**
 * 送鉴订单中的一件藏品
 */
public class MySendCollectionModel {
    private int pos;
    private String collectionDescription;
    private String pictureUrl;

    /**
     * The only constructor, so the class has no no-argument form and every instance must be given
     * all three values.
     */
    public MySendCollectionModel(int pos, String collectionDescription, String pictureUrl) {
        this.pos = pos;
        this.collectionDescription = collectionDescription;
        this.pictureUrl = pictureUrl;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getCollectionDescription() {
        return collectionDescription;
    }

    public void setCollectionDescription(String collectionDescription) {
        this.collectionDescription = collectionDescription;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
