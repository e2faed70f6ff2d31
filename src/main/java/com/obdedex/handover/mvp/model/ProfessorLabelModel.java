/*
 * A label with an id, a display name and a selection flag, built through the one constructor and
 * flipped through setChoice.
 */
package com.obdedex.handover.mvp.model;

/**
 * 专家筛选标签
 */
public class ProfessorLabelModel {
    /**
     * A String id, unlike the int ids in the list replies, so matching it against those needs a
     * conversion.
     */
    private String id;
    private String typeName;
    private boolean isChoice;

    public ProfessorLabelModel(String id, String typeName, boolean isChoice) {
        this.id = id;
        this.typeName = typeName;
        this.isChoice = isChoice;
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

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }
}
