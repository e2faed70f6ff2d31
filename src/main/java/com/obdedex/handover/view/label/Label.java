package com.obdedex.handover.view.label;

import java.io.Serializable;

/**
 * A label (an artwork type) the user can follow. Two labels with the same id are equal.
 */
public class Label implements Serializable {
    private final int id;
    private final String name;

    public Label(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Label && ((Label) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
