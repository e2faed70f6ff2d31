package com.obdedex.handover.net.event;

/**
 * 注册
 */

public class RegisterEvent {
}
