/*
 * Collects the fields of an appraisal order: who orders, which expert, the order type, the chosen
 * services and the pictured items with their descriptions. Every field is write-only through
 * setters and starts as null, so a field that is never set stays null. The two lists hold
 * instances of the nested static classes, and each setter stores the caller's list reference, so
 * later changes to that list show up in this object.
 */
package com.obdedex.handover.net.param;

import java.util.List;

/**
 * 鉴定订单下单
 */
public class AuthenticateOrderParam {
    private String userId;
    private String description;
    private String expertUserId;
    private String orderType;
    /**
     * A single picture for the whole order, separate from the per-item picture in the collection
     * list.
     */
    private String pictureUrl;
    private List<ServiceKindRelationListBean> serviceKindRelationList;
    private List<PictureAppraisalOrderCollectionListBean> pictureAppraisalOrderCollectionList;
    private String userName;
    private String phone;
    private String message;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpertUserId(String expertUserId) {
        this.expertUserId = expertUserId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setServiceKindRelationList(List<ServiceKindRelationListBean> serviceKindRelationList) {
        this.serviceKindRelationList = serviceKindRelationList;
    }

    public void setPictureAppraisalOrderCollectionList(List<PictureAppraisalOrderCollectionListBean> pictureAppraisalOrderCollectionList) {
        this.pictureAppraisalOrderCollectionList = pictureAppraisalOrderCollectionList;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * One selected service, identified only by its id.
     */
    public static class ServiceKindRelationListBean {
        private String serviceKindId;

        public void setServiceKindId(String serviceKindId) {
            this.serviceKindId = serviceKindId;
        }
    }

    /**
     * One pictured item in the order, with its own description and picture, independent of the
     * order-level description and pictureUrl.
     */
    public static class PictureAppraisalOrderCollectionListBean {
        private String collectionDescription;
        private String pictureUrl;

        public void setCollectionDescription(String collectionDescription) {
            this.collectionDescription = collectionDescription;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }
    }
}
