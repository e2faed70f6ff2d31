/*
 * Plain carrier of one address's seven fields, id through postcode, with getters and setters and
 * no checks.
 */
package com.obdedex.handover.net.event;

/**
 * 设为默认地址: a copy of the address row, with isDefault set to 1.
 */
public class AddressDefaultEvent {
    /**
     * An int, so an id that was never set reads 0.
     */
    private int id;
    private String regionName;
    private String address;
    /**
     * isDefault is an int flag rather than a boolean, and this class accepts any int value.
     */
    private int isDefault;
    private String contacts;
    /**
     * phone and postcode are strings, so leading zeros are kept; their format is not checked.
     */
    private String phone;
    private String postcode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }
}
