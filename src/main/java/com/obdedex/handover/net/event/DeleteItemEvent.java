/*
 * Holds the name string that picks out the item, set once in the constructor and only read
 * afterwards.
 */
package com.obdedex.handover.net.event;

/**
 * 删除待发布的拍品, by its name
 */
public class DeleteItemEvent {
    private String name;

    public DeleteItemEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
