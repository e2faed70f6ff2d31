package com.obdedex.handover.net.event;

/**
 * 提交成功
 */

public class CommitSuccessEvent {
}
