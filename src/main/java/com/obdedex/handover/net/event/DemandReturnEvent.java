package com.obdedex.handover.net.event;

/**
 * 申请退货
 */

public class DemandReturnEvent {
}
