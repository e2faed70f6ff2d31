/*
 * Holds a booking for a special event: who books, how many, the contact name and phone, and which
 * event.
 */
package com.obdedex.handover.net.param;

/**
 * 预约特别活动
 */
public class BookEventsCommitParam {
    private String userId;
    /**
     * A count held as text; it is neither parsed nor checked, so zero, negative or non-numeric
     * values pass through.
     */
    private String number;
    private String phone;
    private String userName;
    /**
     * Identifies the event being booked.
     */
    private String specialEventsId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSpecialEventsId() {
        return specialEventsId;
    }

    public void setSpecialEventsId(String specialEventsId) {
        this.specialEventsId = specialEventsId;
    }
}
