/*
 * Holds one reply made of a return code, a message and a list of followed accounts, each with an
 * id, nickname, avatar and authentication type. Getters hand back exactly what the setters stored,
 * with no checks or copies.
 */
package com.obdedex.handover.mvp.model;

import java.util.List;

/**
 * 我关注的店铺（用户）列表
 */
public class MyCollectStoreUserModel {
    private String returnCode;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Unset it reads as 0, which cannot be told apart from a real id of 0.
         */
        private int concernUserId;
        private String nickName;
        private String avatar;
        /**
         * Kept as free text; nothing here limits which values it may hold.
         */
        private String authenticateType;

        public int getConcernUserId() {
            return concernUserId;
        }

        public void setConcernUserId(int concernUserId) {
            this.concernUserId = concernUserId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAuthenticateType() {
            return authenticateType;
        }

        public void setAuthenticateType(String authenticateType) {
            this.authenticateType = authenticateType;
        }
    }
}
