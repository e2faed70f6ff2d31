package com.obdedex.handover.net.event;

/**
 * 上传展品
 */

public class UploadExhibitsEvent {
}
