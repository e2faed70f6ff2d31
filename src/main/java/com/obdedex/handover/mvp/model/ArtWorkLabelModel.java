/*
 * Pairs a String id with a display name for one selectable item.
 */
package com.obdedex.handover.mvp.model;

/**
 * 选择器里的一项：id 与名称
 */
public class ArtWorkLabelModel {
    private String id;
    private String typeName;

    /**
     * Both values are stored as given, with no null check; unlike the int ids in the other models,
     * id is a String.
     */
    public ArtWorkLabelModel(String id, String typeName) {
        this.id = id;
        this.typeName = typeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /** The picker shows this text for the item. */
    @Override
    public String toString() {
        return typeName;
    }
}
