/*
 * Holds one goods entry with its stock, chosen count, status and a selection flag. It is a plain
 * mutable holder whose only behaviour is getting and setting fields. It can pass through Java
 * serialization because it implements Serializable and every field is a String, int or boolean.
 */
package com.obdedex.handover.mvp.model;

import java.io.Serializable;

/**
 * 购物车里的一件商品
 */
public class GoodsInfo implements Serializable {
    private String id;
    private String name;
    private String desc;
    private String goodsImg;
    private String price;
    private String typeName;
    private int stock;
    private int count;
    private int status;
    /**
     * Not set by the constructor, so every new instance starts with false until setChoosed is
     * called.
     */
    private boolean isChoosed;

    /**
     * Declaring this constructor leaves the class without a no-arg constructor. Arguments are
     * stored as given, with no check that count stays within stock or that price parses as a
     * number.
     */
    public GoodsInfo(String id, String name, String desc, String goodsImg, String price, String typeName, int stock, int count, int status) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.goodsImg = goodsImg;
        this.price = price;
        this.typeName = typeName;
        this.stock = stock;
        this.count = count;
        this.status = status;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    /**
     * Together with isChoosed, this pair forms the JavaBeans boolean property named choosed.
     */
    public void setChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }
}
