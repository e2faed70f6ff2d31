/*
 * Holds the details sent when uploading an artwork to a society: type and owning society, size and
 * weight, the work's name, description and picture, display requirements, and two separate sets of
 * person fields (designer and producer). Every field is a String and is stored as given, so values
 * such as size, weight or age are kept as text and never parsed or range-checked. Fields not
 * filled by the chosen constructor stay null until their setter is called.
 */
package com.obdedex.handover.net.param;

public class DBHUploadGoodsParam {
    /**
     * Filled together with societyInfoId by the two-argument constructor, which is the only
     * constructor that sets anything.
     */
    private String type;
    private String societyInfoId;
    private String typeId;//艺术品类型id
    private String size;//尺寸
    private String weight;//重量
    private String designerName;//作者姓名
    private String designerSex;//性别
    private String designerAge;//作者年龄
    private String designerEducation;//作者学历
    private String producerInfo;//作者简介
    /**
     * The producer sex, age and education fields are independent of the designer ones above, so
     * setting one group never fills the other.
     */
    private String producerSex;//性别
    private String producerAge;//年龄
    private String producerEducation;//学历
    private String exhibitionRequirements;//会场要求
    private String description;//描述
    /**
     * A single String, so one picture reference per upload.
     */
    private String picture;
    private String workName;//名称

    public String getProducerEducation() {
        return producerEducation;
    }

    public void setProducerEducation(String producerEducation) {
        this.producerEducation = producerEducation;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSocietyInfoId() {
        return societyInfoId;
    }

    public void setSocietyInfoId(String societyInfoId) {
        this.societyInfoId = societyInfoId;
    }

    /**
     * Leaves every field null, so each value must come from a setter.
     */
    public DBHUploadGoodsParam() {
    }

    /**
     * Sets only type and societyInfoId; the remaining fifteen fields stay null until set.
     */
    public DBHUploadGoodsParam(String type, String societyInfoId) {
        this.type = type;
        this.societyInfoId = societyInfoId;
    }


    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getDesignerSex() {
        return designerSex;
    }

    public void setDesignerSex(String designerSex) {
        this.designerSex = designerSex;
    }

    public String getDesignerAge() {
        return designerAge;
    }

    public void setDesignerAge(String designerAge) {
        this.designerAge = designerAge;
    }

    public String getDesignerEducation() {
        return designerEducation;
    }

    public void setDesignerEducation(String designerEducation) {
        this.designerEducation = designerEducation;
    }

    public String getProducerInfo() {
        return producerInfo;
    }

    public void setProducerInfo(String producerInfo) {
        this.producerInfo = producerInfo;
    }

    public String getProducerSex() {
        return producerSex;
    }

    public void setProducerSex(String producerSex) {
        this.producerSex = producerSex;
    }

    public String getProducerAge() {
        return producerAge;
    }

    public void setProducerAge(String producerAge) {
        this.producerAge = producerAge;
    }

    public String getExhibitionRequirements() {
        return exhibitionRequirements;
    }

    public void setExhibitionRequirements(String exhibitionRequirements) {
        this.exhibitionRequirements = exhibitionRequirements;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

}
