package com.obdedex.handover.net.event;

/**
 * 点击录音
 */

public class TapeOut {
}
