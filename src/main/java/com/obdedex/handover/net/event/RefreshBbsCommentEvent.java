package com.obdedex.handover.net.event;

/**
 * 帖子评论刷新
 */

public class RefreshBbsCommentEvent {
}
