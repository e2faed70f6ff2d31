package com.obdedex.handover.net.event;

/**
 * 审核发布成功
 */

public class AuctionReleaseSucEvent {
}
