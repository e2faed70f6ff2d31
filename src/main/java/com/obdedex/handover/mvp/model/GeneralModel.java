/*
 * Holds a response with only returnCode and msg and no payload, so a caller learns the outcome
 * from returnCode alone.
 */
package com.obdedex.handover.mvp.model;

/**
 * 只带返回码和信息的通用应答
 */
public class GeneralModel {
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
