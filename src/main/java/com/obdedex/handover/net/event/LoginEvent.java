package com.obdedex.handover.net.event;

/**
 * 登录
 */

public class LoginEvent {
}
