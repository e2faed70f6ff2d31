package com.obdedex.handover.net.event;

/**
 * 刷新bbs
 */

public class RefreshBbsEvent {
}
