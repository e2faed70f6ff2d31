package com.obdedex.handover.util.db;

/**
 * One province, city or district: its code and its full name.
 */
public class District {
    private final String id;
    private final String fullName;

    public District(String id, String fullName) {
        this.id = id;
        this.fullName = fullName;
    }

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    /** The text a picker shows. */
    public String getPickerViewText() {
        return fullName;
    }

    @Override
    public String toString() {
        return fullName;
    }
}
