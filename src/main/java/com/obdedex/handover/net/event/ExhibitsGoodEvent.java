package com.obdedex.handover.net.event;

/**
 * 展品
 */

public class ExhibitsGoodEvent {
}
