/*
 * Holds one delivery address as plain strings, with a getter and a setter for each field, so it
 * can be filled step by step after either constructor.
 */
package com.obdedex.handover.net.param;

/**
 * 收货地址
 */
public class AddressParam {
    private String id;
    private String regionName;
    private String address;
    /**
     * Kept as text rather than a boolean; whatever string the caller sets is stored unchanged.
     */
    private String isDefault;
    private String contacts;
    private String phone;

    /**
     * Leaves every field null, so a new address is built through the setters.
     */
    public AddressParam() {
    }

    /**
     * Sets only the id, for requests that name an existing address; the other fields stay null.
     */
    public AddressParam(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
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
}
