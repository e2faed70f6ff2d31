/*
 * Carries the id of one address to delete; the id is set once in the constructor and cannot change
 * afterwards.
 */
package com.obdedex.handover.net.event;

/**
 * 删除地址
 */
public class AddressDeleteEvent {
    private String addressId;

    public AddressDeleteEvent(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressId() {
        return addressId;
    }
}
