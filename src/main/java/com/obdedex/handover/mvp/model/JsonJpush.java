/*
 * Holds a single int id, which is 0 until setId is called.
 */
package com.obdedex.handover.mvp.model;

/**
 * JPush 通知附带的 extras
 */
public class JsonJpush {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
