package com.obdedex.handover.net.event;

/**
 * 选择或录制的本地视频: its path, the path of its cover frame (may be empty) and its size in bytes
 */
public class VideoUploadEvent {
    private String videoPath;
    private String framePicPath;
    private long videoSize;

    public VideoUploadEvent(String videoPath, String framePicPath, long videoSize) {
        this.videoPath = videoPath;
        this.framePicPath = framePicPath;
        this.videoSize = videoSize;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getFramePicPath() {
        return framePicPath;
    }

    public long getVideoSize() {
        return videoSize;
    }
}
