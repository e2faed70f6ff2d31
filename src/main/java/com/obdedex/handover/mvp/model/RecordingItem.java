/*
 * One recording's file path, length and a button flag, serializable so it can be passed or stored
 * whole.
 */
package com.obdedex.handover.mvp.model;

import java.io.Serializable;

/**
 * 一段录音：文件路径与时长（毫秒）
 */
public class RecordingItem implements Serializable {
    private String filePath;
    private long length;
    /**
     * An int used as a flag; no values are defined here, and unset it is 0.
     */
    private int isHideBtn;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getIsHideBtn() {
        return isHideBtn;
    }

    public void setIsHideBtn(int isHideBtn) {
        this.isHideBtn = isHideBtn;
    }
}
