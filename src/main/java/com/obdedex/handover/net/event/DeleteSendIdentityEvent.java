/*
 * Carries a list position that is set once and never changed; it is not range-checked here, so a
 * negative or too large index passes through.
 */
package com.obdedex.handover.net.event;

/**
 * 删除送鉴藏品, by its position
 */
public class DeleteSendIdentityEvent {
    private int pos;

    public DeleteSendIdentityEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
