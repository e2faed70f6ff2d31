/*
 * Carries only a return code and a message from sending a verification code; there is no data
 * field, so the result is judged from these two strings alone.
 */
package com.obdedex.handover.mvp.model;

/**
 * 发送验证码的返回
 */
public class VerificationCodeModel {
    private String returnCode;
    private String msg;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
