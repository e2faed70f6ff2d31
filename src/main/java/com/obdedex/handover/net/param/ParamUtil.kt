/*
 * Builds the request parameter objects that the app's network calls send. Each function creates a
 * new param object, copies its arguments onto it through setters, and returns it; the object keeps
 * no state of its own between calls. A few builders add values the caller does not pass. The login
 * and third-party register builders attach the value of JpushInit.initJpush(), and the appraisal
 * order builders read the user id from the UserInfoManager singleton. Several builders also
 * reshape input: isDefault becomes "1"/"0", image lists go through DataUtil.getPicture, and
 * picture URLs are joined with ";".
 */
package com.obdedex.handover.net.param

import com.obdedex.handover.jpush.JpushInit
import com.obdedex.handover.mvp.model.EnterpriceCertificationParam
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.net.event.AddressDefaultEvent
import com.obdedex.handover.util.DataUtil
import com.obdedex.handover.util.UserInfoManager

/**
 * @describe 请求的参数工具方法
 */
object ParamUtil {

    /**
     * 登录参数
     * @param user  输入框的用户名或者手机号
     * @param password 密码
     */
    fun getLoginParam(user: String, password: String): LoginParam {
        val param = LoginParam()
        param.setUserName(user)
        param.setPassword(password)
        // The token is whatever JpushInit.initJpush() returns on this call; getThreeLoginParam and
        // getThreeRegisterParam make the same call, so all three login-style requests carry it.
        param.setPushToken(JpushInit.initJpush())
        return param
    }

    /**
     * 三方登录参数
     * @param openId  回调的openId
     * @param type  微信weixin,qq,微博sina
     */
    fun getThreeLoginParam(openId: String, type: String): LoginParam {
        val param = LoginParam()
        // Only the exact strings "weixin", "sina" and "qq" match. Any other type, including "wx",
        // sets no third-party id, but the param is still returned with the push token, so the
        // request goes out without an openId.
        when (type) {
        // 微信
            "weixin" -> param.setWeChatLogin(openId)
        // 微博
            "sina" -> param.setMicroBlogLogin(openId)
        // QQ
            "qq" -> param.setQqLogin(openId)
        }
        param.setPushToken(JpushInit.initJpush())
        return param
    }

    /**
     * 三方注册参数
     * @param nickName  返回的用户名
     * @param avatar  返回的头像连接
     * @param openId  回调的openId
     * @param type  微信wx,qq,微博sina
     * @param userName  设置的用户名或者手机号
     * @param password  设置的密码
     * @param code  验证码
     */
    fun getThreeRegisterParam(nickName: String, avatar: String, openId: String,
                              type: String, userName: String, password: String,
                              code: String): LoginParam {
        val param = LoginParam()
        // This builder expects "wx" for WeChat, not the "weixin" used by getThreeLoginParam, so
        // callers must pass the key that matches each function. An unmatched type leaves the
        // openId unset while the user name, password, code, nickname and avatar are still filled
        // in.
        when (type) {
            "wx" -> param.setWeChatLogin(openId)
            "qq" -> param.setQqLogin(openId)
            "sina" -> param.setMicroBlogLogin(openId)
        }
        param.setUserName(userName)
        param.setPassword(password)
        param.setValidCode(code)
        param.setNickName(nickName)
        param.setAvatar(avatar)
        param.setPushToken(JpushInit.initJpush())
        return param
    }

    /**
     * 注册参数
     */
    fun getRegisterParam(nikeName: String, phone: String,
                         password: String, code: String): RegisterParam {
        val param = RegisterParam()
        // Registration stores the password through setPassword, whereas getFindPasswordParam uses
        // setNewPassword on the same RegisterParam type, so the two requests carry the password in
        // different fields.
        param.setPhoneNumber(phone)
        param.setPassword(password)
        param.setNickName(nikeName)
        param.setValidCode(code)
        return param
    }

    fun getFindPasswordParam(phone: String, password: String, code: String): RegisterParam {
        // Reuses RegisterParam for password recovery: phone plus verification code go with the new
        // password in newPassword, leaving password and nickName unset.
        val param = RegisterParam()
        param.setPhoneNumber(phone)
        param.setNewPassword(password)
        param.setValidCode(code)
        return param
    }

    fun getUpdatePasswordParam(oldPassword: String, newPassword: String): UpdatePasswordParam {
        // The old password goes into password and the replacement into newPassword; both are plain
        // Strings, so swapped arguments compile and are sent in the wrong fields.
        val param = UpdatePasswordParam()
        param.setPassword(oldPassword)
        param.setNewPassword(newPassword)
        return param
    }

    /**
     * 验证码
     */
    fun getVerificationCodeParam(phone: String): VerifycationCodeParam {
        // Only builder here that hands its value to the constructor instead of using setters.
        return VerifycationCodeParam(phone)
    }

    /**
     * 发布手到擒来需求参数
     */
    fun getReleaseHandDemandParam(artworkTypeId: String, description: String,
                                  minPrice: String, maxPrice: String,
                                  validityTerm: String, isAppraisal: String): ReleaseHandParam {
        // All values, including prices, validity term and the appraisal flag, are passed through
        // as Strings unchanged; no range or ordering check is made, so minPrice "500" with
        // maxPrice "100" is sent as given.
        val param = ReleaseHandParam()
        param.setArtworkTypeId(artworkTypeId)
        param.setDescription(description)
        param.setMinPrice(minPrice)
        param.setMaxPrice(maxPrice)
        param.setValidityTerm(validityTerm)
        param.setIsAppraisal(isAppraisal)
        return param
    }

    fun getOriginalAppraisalParam(name: String, artworkTypeId: String, description: String,
                                  imageList: List<String>): AuthenticateParam {
        val param = AuthenticateParam()
        param.setName(name)
        param.setArtworkTypeId(artworkTypeId)
        param.setDescription(description)
        // Appraisal type is fixed to "1" here and to "2" in getPhotoIdentificationParam; apart
        // from how the picture is filled, that literal is the only difference between the two
        // builders.
        param.setAppraisalType("1")
        // Only the first image is sent, taken directly rather than through DataUtil.getPicture; an
        // empty imageList throws IndexOutOfBoundsException, and any further images are dropped.
        param.setPicture(imageList[0])
        return param
    }

    fun getPhotoIdentificationParam(name: String, artworkTypeId: String, description: String,
                                    imageList: List<String>): AuthenticateParam {
        val param = AuthenticateParam()
        param.setName(name)
        param.setArtworkTypeId(artworkTypeId)
        param.setDescription(description)
        param.setAppraisalType("2")
        // The whole list is reduced to the single picture value by DataUtil.getPicture, the same
        // conversion used by the goods, auction, post and upload builders below.
        param.setPicture(DataUtil.getPicture(imageList))
        return param
    }

    fun commitGoodParam(demandId: String, name: String, price: String, description: String,
                        certificate: String, shippingFee: String,
                        shippingInsur: String, imageList: List<String>): CommitGoodParam {
        // demandId links this goods submission to a demand; price, shipping fee, insurance and
        // certificate stay as the caller's Strings.
        val param = CommitGoodParam()
        param.setName(name)
        param.setDemandId(demandId)
        param.setPrice(price)
        param.setDescription(description)
        param.setCertificate(certificate)
        param.setShippingFee(shippingFee)
        param.setShippingInsur(shippingInsur)
        param.setPicture(DataUtil.getPicture(imageList))
        return param
    }


    /**
     * 竞价
     */
    fun releaseOneAuctionParam(name: String, artworkTypeId: String, brand: String,
                               model: String, material: String, color: String,
                               weight: String, size: String, quality: String,
                               description: String, startPrice: String,
                               validityTerm: String, certificate: String,
                               deposit: String, bidLimitAmount: String,
                               videoPath: String, imageList: List<String>): ReleaseAuctionParam {
        // Auction listing: sets startPrice, validityTerm, deposit and bidLimitAmount and leaves
        // price, stock and the shipping fields unset. releaseMoreAuctionParam fills the same
        // ReleaseAuctionParam type the other way round, so which group of fields is present is
        // what separates the two requests.
        val param = ReleaseAuctionParam()
        param.setName(name)
        param.setArtworkTypeId(artworkTypeId)
        param.setBrand(brand)
        param.setModel(model)
        param.setMaterial(material)
        param.setColor(color)
        param.setSize(size)
        param.setQuality(quality)
        param.setWeight(weight)
        param.setDescription(description)
        // The certificate argument is stored through setIsCertificate here, unlike
        // commitGoodParam, which uses setCertificate.
        param.setIsCertificate(certificate)
        param.setStartPrice(startPrice)
        param.setValidityTerm(validityTerm)
        param.setDeposit(deposit)
        param.setBidLimitAmount(bidLimitAmount)
        param.setVideo(videoPath)
        param.setPicture(DataUtil.getPicture(imageList))
        return param
    }

    /**
     * 一口价
     */
    fun releaseMoreAuctionParam(name: String, artworkTypeId: String, brand: String,
                                model: String, material: String, color: String,
                                weight: String, size: String, quality: String,
                                description: String, price: String,
                                stock: String, shippingFee: String,
                                shippingInsur: String, sevenDaysReturn: String,
                                certificate: String, videoPath: String,
                                imageList: List<String>): ReleaseAuctionParam {
        // Fixed-price listing: price, stock, shipping fee, shipping insurance and sevenDaysReturn
        // are set, while startPrice, deposit, bidLimitAmount and validityTerm stay unset.
        val param = ReleaseAuctionParam()
        param.setName(name)
        param.setArtworkTypeId(artworkTypeId)
        param.setBrand(brand)
        param.setModel(model)
        param.setMaterial(material)
        param.setColor(color)
        param.setSize(size)
        param.setQuality(quality)
        param.setWeight(weight)
        param.setDescription(description)
        param.setIsCertificate(certificate)
        param.setPrice(price)
        param.setStock(stock)
        param.setShippingFee(shippingFee)
        param.setShippingInsur(shippingInsur)
        param.setSevenDaysReturn(sevenDaysReturn)
        param.setVideo(videoPath)
        param.setPicture(DataUtil.getPicture(imageList))
        return param
    }




    fun getUpdateAvater(preSignedUrl: String): UserInfoParam {
        // Only the avatar is set, so the request carries just that one change; getUpdateBgImage
        // does the same for the background. Both store the URL exactly as given.
        val param = UserInfoParam()
        param.setAvatar(preSignedUrl)
        return param
    }

    fun getUpdateBgImage(preSignedUrl: String): UserInfoParam {
        val param = UserInfoParam()
        param.setBackground(preSignedUrl)
        return param
    }




    /**
     * 版馆详情
     */
    fun getPavilionDetail(id: String?): PavilionParam {
        val param = PavilionParam()
        // The id is nullable and handed on unchanged, so a null id reaches setVenueId as null.
        param.setVenueId(id)
        return param
    }


    /***************************计算接口*******************************/

    /**
     * 商城计算接口
     * @param userId 会员索引
     * @param goodsId 商品索引
     * @param balancePaySwitch 金额抵扣开关  true是
     * @param integralSwitch 积分抵扣开关
     * @param orderType 订单类型
     * @param buyShippingInsur 是否购买运费险
     */
    fun getCalculatedOrderParam(userId: String, goodsId: String,
                                integralSwitch: Boolean,
                                balancePaySwitch: Boolean,
                                orderType: String,
                                buyShippingInsur: String): CalculatedOrderParam {
        // Mall calculation identifies the item by goodsId. The signature takes integralSwitch
        // before balancePaySwitch, the reverse of the doc comment's order; both are Booleans, so
        // positional callers that swap them get no compile error.
        val param = CalculatedOrderParam()
        param.setUserId(userId)
        param.setGoodsId(goodsId)
        param.setBalancePaySwitch(balancePaySwitch)
        param.setIntegralSwitch(integralSwitch)
        param.setOrderType(orderType)
        param.setBuyShippingInsur(buyShippingInsur)

        return param
    }

    /**
     * 原件鉴定计算接口
     * @param userId 会员索引
     * @param balancePaySwitch 金额抵扣开关  true是
     * @param integralSwitch 积分抵扣开关
     * @param orderType 订单类型
     * @param appraisalType 鉴定类别
     */
    fun getCalculatedAuthencateOrderParam(userId: String,
                                          integralSwitch: Boolean,
                                          balancePaySwitch: Boolean,
                                          orderType: String,
                                          appraisalType: String): CalculatedOrderParam {
        // Appraisal calculation sends appraisalType in place of goodsId or orderId and sets no
        // shipping insurance field.
        val param = CalculatedOrderParam()
        param.setUserId(userId)
        param.setAppraisalType(appraisalType)
        param.setBalancePaySwitch(balancePaySwitch)
        param.setIntegralSwitch(integralSwitch)
        param.setOrderType(orderType)
        return param
    }


    fun getCommitOrderParam(mallGoodsId: String,addressId: String,memo: String,
                            integralSwitch: Boolean, balancePaySwitch: Boolean,
                            buyShippingInsur: String): CommitOrderParam {
        // Mall order submission identifies the goods by mallGoodsId; getDemandCommitOrderParam
        // sends the same fields but with demandResponseId in its place.
        val param = CommitOrderParam()
        param.setMallGoodsId(mallGoodsId)
        param.setMemo(memo)
        param.setAddressId(addressId)
        param.setBalancePaySwitch(balancePaySwitch)
        param.setIntegralSwitch(integralSwitch)
        param.setBuyShippingInsur(buyShippingInsur)
        return param
    }

    fun getDemandCommitOrderParam(demandResponseId: String,addressId: String,memo: String,
                            integralSwitch: Boolean, balancePaySwitch: Boolean,
                            buyShippingInsur: String): CommitOrderParam {
        // Identical to getCommitOrderParam except that the target is demandResponseId.
        val param = CommitOrderParam()
        param.setDemandResponseId(demandResponseId)
        param.setMemo(memo)
        param.setAddressId(addressId)
        param.setBalancePaySwitch(balancePaySwitch)
        param.setIntegralSwitch(integralSwitch)
        param.setBuyShippingInsur(buyShippingInsur)
        return param
    }

    /**
     * 拍品支付计算
     */
    fun getCalculatedAuctionOrderParam(userId: String, orderId: String,
                                       integralSwitch: Boolean,
                                       balancePaySwitch: Boolean,
                                       orderType: String): CalculatedOrderParam {
        // Auction payment calculation references the existing order by orderId, with no goodsId or
        // shipping insurance.
        val param = CalculatedOrderParam()
        param.setUserId(userId)
        param.setOrderId(orderId)
        param.setBalancePaySwitch(balancePaySwitch)
        param.setIntegralSwitch(integralSwitch)
        param.setOrderType(orderType)
        return param
    }

    fun getAuctionCommitOrderParam(orderId: String, addressId: String,memo: String,
                            integralSwitch: Boolean, balancePaySwitch: Boolean
                           ): CommitOrderParam {
        val param = CommitOrderParam()
        // The auction order id goes into the generic id field, and no buyShippingInsur is sent for
        // auction orders.
        param.setId(orderId)
        param.setMemo(memo)
        param.setAddressId(addressId)
        param.setBalancePaySwitch(balancePaySwitch)
        param.setIntegralSwitch(integralSwitch)
        return param
    }


    /**
     * 添加收货地址
     */

    fun getAddAddressParam(regionName: String, address: String,isDefault: Boolean,
                            contacts: String, phone: String): AddressParam {
        val param = AddressParam()
        param.setRegionName(regionName)
        param.setAddress(address)
        // The Boolean is sent as "1" for default and "0" otherwise, the same encoding
        // getEditAddressParam uses.
        if (isDefault) param.setIsDefault("1") else param.setIsDefault("0")
        param.setContacts(contacts)
        param.setPhone(phone)
        return param
    }

    /**
     * 编辑收货地址
     */

    fun getEditAddressParam(addressId: String,regionName: String, address: String,isDefault: Boolean,
                           contacts: String, phone: String): AddressParam {
        val param = AddressParam()
        // Editing differs from adding only by the address id, which identifies the stored address
        // the request refers to.
        param.setId(addressId)
        param.setRegionName(regionName)
        param.setAddress(address)
        if (isDefault) param.setIsDefault("1") else param.setIsDefault("0")
        param.setContacts(contacts)
        param.setPhone(phone)
        return param
    }

    fun getEditAddressParam1(event: AddressDefaultEvent): AddressParam {
        val param = AddressParam()
        // Both id and isDefault are turned into text with "" + value. isDefault is therefore sent
        // as the event's own value in text form, not mapped through the "1"/"0" rule used by the
        // two builders above.
        param.setId("" + event.id)
        param.setRegionName(event.regionName)
        param.setAddress(event.address)
        param.setIsDefault("" + event.isDefault)
        param.setContacts(event.contacts)
        param.setPhone(event.phone)
        return param
    }

    /**
     * 鉴定订单下单
     */

    fun getPIOrderParam(pa: PIOrderLocalParam): AuthenticateOrderParam {
        val param = AuthenticateOrderParam()
        // The user id comes from the UserInfoManager singleton, not from pa. userInfo is declared
        // non-null, so a null from the manager throws at this assignment; user info must be stored
        // before this order is built.
        val userInfos: UserInfoManager = UserInfoManager.getInstance()
        val userInfo: LoginModel.DataBean = userInfos.userInfo
        param.setUserId("" +userInfo.id)
        param.setDescription(pa.description)
        param.setExpertUserId(pa.professorId)
        // Order type "2" is used here and "1" in getSendAuthOrderParam.
        param.setOrderType("2")
        // The six picture fields are joined with ";" in a fixed order: positive, reverse,
        // inscriptions, then details 1 to 3. An empty field still keeps its slot, so only the
        // first, second and fourth set gives "a;b;;d;;".
        param.setPictureUrl(pa.positive_url + ";" + pa.reverse_url + ";" + pa.inscriptions_url + ";" + pa
                .detail1_url + ";" + pa.detail2_url + ";" + pa.detail3_url)
        // serList is a comma-separated list of service kind ids, and empty segments are skipped.
        // For example, "3,,5," yields ids "3" and "5", and an empty serList gives an empty
        // relation list.
        val list = pa.serList.split(",")
        val serviceKindRelationList = ArrayList<AuthenticateOrderParam
        .ServiceKindRelationListBean>()
        for (serviceKindId in list) {
            if (serviceKindId != "") {
                val rlb = AuthenticateOrderParam.ServiceKindRelationListBean()
                rlb.setServiceKindId(serviceKindId)
                serviceKindRelationList.add(rlb)
            }
        }
        param.setServiceKindRelationList(serviceKindRelationList)
        return param
    }

    fun getSendAuthOrderParam(pa: PIOrderLocalParam): AuthenticateOrderParam {
        val param = AuthenticateOrderParam()
        val userInfos: UserInfoManager = UserInfoManager.getInstance()
        val userInfo: LoginModel.DataBean = userInfos.userInfo
        param.setUserId("" +userInfo.id)
        param.setExpertUserId(pa.professorId)
        // Order type "1". Unlike getPIOrderParam, no top-level description or pictureUrl is set;
        // pictures travel per collection item, and contact name, phone and message are added at
        // the end.
        param.setOrderType("1")

        // 鉴定的拓展字段封装
        val list = pa.serList.split(",")
        // Same parsing as in getPIOrderParam: each non-empty id from the comma split becomes one
        // ServiceKindRelationListBean, in input order.
        val serviceKindRelationList = ArrayList<AuthenticateOrderParam
        .ServiceKindRelationListBean>()

        for (serviceKindId in list) {
            if (serviceKindId != "") {
                val rlb = AuthenticateOrderParam.ServiceKindRelationListBean()
                rlb.setServiceKindId(serviceKindId)
                serviceKindRelationList.add(rlb)
            }
        }

        val collectionList = ArrayList<AuthenticateOrderParam
        .PictureAppraisalOrderCollectionListBean>()

        // Builds one collection bean per entry of pa.listCollect, each with its own description
        // and a six-slot ";"-joined picture string built as in getPIOrderParam. An empty
        // listCollect sends an empty list, not null.
        for (model in pa.listCollect) {
            val rlb = AuthenticateOrderParam.PictureAppraisalOrderCollectionListBean()
            rlb.setCollectionDescription(model.description)
            rlb.setPictureUrl(model.positive_url + ";" + model
                    .reverse_url + ";" + model.inscriptions_url + ";" + model.detail1_url + ";" + model.detail2_url + ";" + model.detail3_url)
            collectionList.add(rlb)
        }
        param.setPictureAppraisalOrderCollectionList(collectionList)
        param.setServiceKindRelationList(serviceKindRelationList)
        param.setUserName(pa.userName)
        param.setPhone(pa.phone)
        param.setMessage(pa.message)
        return param
    }


    /**
     * 鉴定订单发货
     */
    fun getConfirmDeliverParam(orderId: String,type: String, companyCode: String,
                                  number: String): ConfirmDeliveryParam {
        val param = ConfirmDeliveryParam()
        // The type argument is passed through as orderType and number becomes shippingNo; neither
        // value is checked here.
        param.setOrderId(orderId)
        param.setOrderType(type)
        param.setCompanyCode(companyCode)
        param.setShippingNo(number)
        return param
    }

    /**
     * 发布邦邦
     */

    fun releaseBBsParam(title: String, content: String,
                            imageList: List<String>): ReleaseBBsParam {
        val param = ReleaseBBsParam()
        // Post pictures go through DataUtil.getPicture like the listings; the list is handed over
        // as is, even when empty.
        param.setTitle(title)
        param.setContent(content)
        param.setPicture(DataUtil.getPicture(imageList))
        return param
    }

    /**
     * 个人店铺认证
     */
    fun getPersonalReviewParam(type: String, realName: String,
                               phoneNumber: String, idNumber: String,
                               idCardFace: String, idCardBack: String): PersonalShopReviewParam {
        val param = PersonalShopReviewParam()
        // Personal review sends only these six identity fields; getCompanyReviewParam reuses
        // PersonalShopReviewParam and adds enterprise, banking and shop fields.
        param.setType(type)
        param.setRealName(realName)
        param.setPhoneNumber(phoneNumber)
        param.setIdNumber(idNumber)
        param.setIdCardFace(idCardFace)
        param.setIdCardBack(idCardBack)
        return param
    }

    fun getCompanyReviewParam(type: String, model:
    EnterpriceCertificationParam): PersonalShopReviewParam {
        val param = PersonalShopReviewParam()
        param.setType(type)
        // Field names do not line up one to one. The contact's name, phone, id number and card
        // photos fill the personal fields; company_yyzzhao goes to businessLicense and
        // businessLicenseLocal to license; bank_name goes to accountName and bank_address to
        // depositBank. Changes to either class must keep this mapping.
        param.setRealName(model.contactName)
        param.setPhoneNumber(model.contactPhone)
        param.setIdNumber(model.contactIdcard)
        param.setIdCardFace(model.contactIdentityCardFront)
        param.setIdCardBack(model.contactIdentityCardReverse)
        param.setEnterprise(model.companyName)
        param.setLegalPerson(model.legalPersonName)
        param.setLicense(model.businessLicenseLocal)
        param.setLpIdCardFace(model.identityCardPhotoFront)
        param.setLpIdCardBack(model.identityCardPhotoReverse)
        param.setBusinessLicense(model.company_yyzzhao)
        param.setPublicAccounts(model.corporate_account_info)
        param.setBankAccount(model.bank_account)
        param.setAccountName(model.bank_name)
        param.setDepositBank(model.bank_address)
        param.setNickName(model.nickName)
        param.setPassword(model.password)
        param.setShopName(model.shopName)
        param.setShopDescription(model.shopDescription)
        param.setShopLogo(model.shopLogo)
        return param
    }

    /**
     * 战略赞助伙伴报名
     */

    fun getDBHApplyParam(societyInfoId: String, name: String, sex: String,
                         area: String, postcode: String,
                         profession: String, position: String,
                         email: String, phone: String,
                         companyName: String, companyAddress: String
                         , remark: String,
                               idCardFace: String,
                               idCardBack: String): DBHActivityApplyParam {
        val param = DBHActivityApplyParam()
        // The type is fixed to "insert" here and in getDBHUploadParam, so these two builders only
        // produce insert requests.
        param.setType("insert")
        param.setUserName(name)
        param.setSocietyInfoId(societyInfoId)
        param.setArea(area)
        param.setPostalCode(postcode)
        param.setJob(profession)
        param.setPosition(position)
        param.setEmail(email)
        param.setPhone(phone)
        param.setSex(sex)
        param.setCompanyName(companyName)
        param.setCompanyAddress(companyAddress)
        param.setMemo(remark)
        // idCardFace is stored as fullFacePhoto and idCardBack as theOtherPhoto.
        param.setFullFacePhoto(idCardFace)
        param.setTheOtherPhoto(idCardBack)
        return param
    }

    fun getDBHUploadParam(societyInfoId: String,
                          workName: String, typeId: String,
                          size: String, weight: String,
                          designerName: String, designerAge: String,
                          designerSex: String, designerEducation: String,
                          producerInfo: String, producerAge: String,
                          producerSex: String, producerEducation: String,
                          exhibitionRequirements: String, description: String,
                          imageList: List<String>): DBHUploadGoodsParam {
        val param = DBHUploadGoodsParam()
        param.setType("insert")
        param.setWorkName(workName)
        param.setSocietyInfoId(societyInfoId)
        param.setTypeId(typeId)
        param.setSize(size)
        param.setWeight(weight)
        param.setDesignerName(designerName)
        param.setDesignerAge(designerAge)
        param.setDesignerSex(designerSex)
        param.setDesignerEducation(designerEducation)
        param.setProducerInfo(producerInfo)
        param.setProducerAge(producerAge)
        param.setProducerSex(producerSex)
        param.setProducerEducation(producerEducation)
        param.setExhibitionRequirements(exhibitionRequirements)
        param.setDescription(description)
        // The fifteen String arguments are copied unchanged, and only imageList is converted,
        // through DataUtil.getPicture.
        param.setPicture(DataUtil.getPicture(imageList))
        return param
    }

}
