/*
 * Carries only a return code and a message, with no data field, so any payload beyond these two
 * has nowhere to go.
 */
package com.obdedex.handover.mvp.model;

/**
 * 注册、找回及修改密码的返回
 */
public class RegisterModel {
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
