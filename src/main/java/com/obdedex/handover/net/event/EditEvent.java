package com.obdedex.handover.net.event;

/**
 * 编辑收货人信息
 */

public class EditEvent {
}
