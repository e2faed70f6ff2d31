/*
 * Holds one id string; it can be built with the id, or built empty and filled later through setId.
 */
package com.obdedex.handover.net.event;

/**
 * 选中的鉴定师
 */

public class SelectProfessorEvent {
    private String id;


    public SelectProfessorEvent(String id) {
        this.id = id;
    }
    /**
     * Leaves id null until setId is called.
     */
    public SelectProfessorEvent() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
