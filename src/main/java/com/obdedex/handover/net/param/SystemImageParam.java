/*
 * Wraps the type string that picks which system images a request refers to.
 */
package com.obdedex.handover.net.param;

/**
 * 系统图片
 */
public class SystemImageParam {
    private String type;

    public SystemImageParam(String type) {
        this.type = type;
    }
}
