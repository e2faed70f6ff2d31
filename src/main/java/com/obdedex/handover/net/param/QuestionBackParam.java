/*
 * Carries one feedback submission: user id, real name, phone and text, all set once in the
 * constructor with no setters.
 */
package com.obdedex.handover.net.param;

/**
 * 意见反馈
 */
public class QuestionBackParam {
    private String userId;
    private String realName;
    private String phone;
    private String description;

    public QuestionBackParam(String userId, String realName, String phone, String description) {
        this.userId = userId;
        this.realName = realName;
        this.phone = phone;
        this.description = description;
    }
}
