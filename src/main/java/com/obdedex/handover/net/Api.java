/*
 * Gathers every string the client uses to reach the server: a root read from a system property
 * when Api is initialised, plus the web pages, storage paths and REST endpoints made by joining a
 * relative path onto it. Nothing here sends anything. Callers hand these strings to RequestUtil or
 * MyOSSUtils, and for the pages ending in "=" they append an id or order number first. The
 * property has to be set before any code touches Api, because the class reads it once and fixes
 * every URL below from that single read.
 */
package com.obdedex.handover.net;

/**
 * 接口地址. Every URL hangs off one server address, the system property "handover.server"
 * (default http://127.0.0.1:8086/, this machine). Endpoints take the JSON body that RequestUtil
 * sends; the folders name where MyOSSUtils stores an upload, under IMAGE_BASE_URL.
 */
public class Api {
    /**
     * Paths are appended with no separator, so the root must end in "/": a root R/ yields
     * R/user/login, while R without the slash would yield Ruser/login. This value comes from a
     * method call, so the fields built from it are not compile-time constants and callers read
     * them at run time. The folder names, the key names and head are constants that javac copies
     * into each caller, so changing one of those means rebuilding the callers.
     */
    private static final String BASE = System.getProperty("handover.server", "http://127.0.0.1:8086/");

    /**
     * WeChat's sign-in server (api.weixin.qq.com for the real app), the system property "handover.wechat";
     * by default the backend stand-in on this machine, which answers its two calls (WXEntryActivity).
     */
    public static final String WX_API = System.getProperty("handover.wechat", BASE);

    /** Stored files: IMAGE_BASE_URL + a path that starts with "/" */
    public static final String IMAGE_BASE_URL = BASE + "oss";
    /** Upload folders */
    public static final String AVATAR_NAME = "/avatar/";
    /**
     * Each folder starts and ends with "/", which lets MyOSSUtils join IMAGE_BASE_URL, folder and
     * file name with plain +. For example, AVATAR_NAME and "a.jpg" give IMAGE_BASE_URL +
     * "/avatar/a.jpg", and only the folder + name part is returned to the caller.
     */
    public static final String AUTHENTICATE_NAME = "/authenticate/";
    public static final String IDENTIFICATION = "/identification/";
    public static final String PRODUCT_IMAGE = "/product/";
    public static final String VIDEO = "/video/";
    public static final String ACTIVITY_APPLY = "/activityApply/";

    /** Keys (placeholders) */
    public static final String UMENG_KEY = "UMENG_KEY";
    public static final String UDESK_DOMAIN = "UDESK_DOMAIN";
    public static final String UDESK_APP_KEY = "UDESK_APP_KEY";
    public static final String UDESK_APP_ID = "UDESK_APP_ID";

    /** Head of the html fragments shown by WebHtmlDetailActivity */
    public static final String head = "<head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
            + "<style>img{max-width:100%;height:auto}</style></head>";

    /** Web pages; the ones ending in "=" take an id or order number */
    public static final String ABOUT_HTML = BASE + "web/about.html";
    /**
     * These pages take no parameter and are used as they stand; they share the web/ segment with
     * the share pages below.
     */
    public static final String USER_AGREEMENT = BASE + "web/userAgreement.html";
    public static final String TRANSACTION_SERVICEUSER_AGREEMENT = BASE + "web/transactionServiceUserAgreement.html";
    public static final String DISCLAIMER_URL = BASE + "web/disclaimer.html";
    public static final String BIDDING_INSTRUCTIONS_URL = BASE + "web/biddingInstructions.html";
    public static final String INSTITUTO_AUTOR_LOGIN = BASE + "web/institutoAutorLogin.html";
    /**
     * Takes an order number, not an id. The value is appended as given and nothing here encodes
     * it, so the caller must encode any character that is special in a query string.
     */
    public static final String LOGISTICS_INFORMATION = BASE + "web/logistics.html?orderNumber=";
    /**
     * Example: CAROUSEL_DETAILS + 12 gives the root followed by web/carouselDetails.html?id=12.
     */
    public static final String CAROUSEL_DETAILS = BASE + "web/carouselDetails.html?id=";
    /**
     * Unlike its neighbours, SHARE_URL ends in .html with no query, so nothing should be appended
     * to it.
     */
    public static final String SHARE_URL = BASE + "web/share.html";
    /**
     * From here through SHARE_ASSOCIATION_MODULE_INFO_URL each page ends in ?id=, so each needs
     * exactly one id appended; any further parameter would need &name=value added after it.
     */
    public static final String SHARE_GOOD_DETAIL_NEW = BASE + "web/goodDetail.html?id=";
    public static final String SHARE_PM_DETAIL_NEW = BASE + "web/auctionDetail.html?id=";
    public static final String SHARE_INFO_URL = BASE + "web/info.html?id=";
    public static final String SHARE_APPRECIATE_INFO_URL = BASE + "web/appreciateInfo.html?id=";
    public static final String SHARE_ARTIST_INFO_URL = BASE + "web/artistInfo.html?id=";
    public static final String SHARE_ASSOCIATION_INFO_URL = BASE + "web/associationInfo.html?id=";
    public static final String SHARE_ASSOCIATION_MODULE_INFO_URL = BASE + "web/associationModuleInfo.html?id=";

    /** 用户 */
    public static final String LOGIN = BASE + "user/login";
    /**
     * All user endpoints sit under user/; the server sees the path's last segment, not the
     * constant's name.
     */
    public static final String REGISTER = BASE + "user/register";
    public static final String FORGET_PASSWORD = BASE + "user/forgetPassword";
    public static final String UPDATE_PASSWORD = BASE + "user/updatePassword";
    public static final String GET_VERIFICATIONCODE = BASE + "user/getVerificationCode";
    public static final String BIND_ACCOUNT = BASE + "user/bindAccount";
    public static final String GET_USER_INFO = BASE + "user/getUserInfo";
    public static final String UPDATE_NICKNAME_AVATAR = BASE + "user/updateNicknameAvatar";
    public static final String CHECK_IN = BASE + "user/checkIn";
    public static final String GET_CHECK_IN_LIST = BASE + "user/getCheckInList";
    public static final String GET_CHECK_IN_STATUS = BASE + "user/getCheckInStatus";
    public static final String GET_USER_AUTHENTICATE_INFO_BYID = BASE + "user/getUserAuthenticateInfoById";
    public static final String GET_SELECT = BASE + "user/getSelect";
    public static final String PERSONAL_SHOP_REVIEW = BASE + "user/personalShopReview";
    public static final String MODIFY_LINK_MAN = BASE + "user/modifyLinkMan";
    /**
     * CONCERN_USER and GET_CONCERN_USER differ only by the get prefix in their paths, concernUser
     * against getConcernUser. Picking the wrong one calls a different route, and this class raises
     * no error.
     */
    public static final String CONCERN_USER = BASE + "user/concernUser";
    public static final String GET_CONCERN_USER = BASE + "user/getConcernUser";
    public static final String SUMBIT_REQUESTION = BASE + "user/submitQuestion";

    /** 钱包 */
    public static final String GET_WALLET_BILLS = BASE + "wallet/getWalletBills";
    public static final String SELECT_INCOME_LIST_BYUSERID = BASE + "wallet/selectIncomeListByUserId";
    public static final String SELECT_CASH_BYUSERID = BASE + "wallet/selectCashByUserId";
    public static final String CASH_OPERATION = BASE + "wallet/cashOperation";
    /**
     * Order submission is split across segments rather than kept under order/. This one is under
     * wallet/, SUBMIT_CARDS_ORDER under cart/, SUBMIT_AUCTION_DEPOSIT_ORDER under auction/,
     * SUBMIT_APPRAISAL_ORDER under appraisal/ and SUBMIT_MALL_GOODS_ORDER under order/.
     */
    public static final String SUBMIT_RECHARGE_ORDER = BASE + "wallet/submitRechargeOrder";

    /** 收货地址 */
    public static final String GET_MY_ADDRESS = BASE + "address/getMyAddress";
    /**
     * Adding and updating an address are separate paths under address/, so one cannot stand in for
     * the other.
     */
    public static final String ADD_USER_ADDRESS = BASE + "address/addUserAddress";
    public static final String UPDATE_USER_ADDRESS = BASE + "address/updateUserAddress";
    public static final String DELETE_ADDRESS_BYID = BASE + "address/deleteAddressById";

    /** 应用与分类 */
    public static final String SELECT_APP_STATE = BASE + "app/selectAppState";
    /**
     * APP_VERSION breaks the SELECT_/GET_ naming of its group but is still under app/, at
     * app/getAppVersion.
     */
    public static final String APP_VERSION = BASE + "app/getAppVersion";
    public static final String SELECT_ADVERTISEMENT_STATE = BASE + "app/selectAdvertisementState";
    public static final String SELECT_BY_TYPE = BASE + "app/selectByType";
    public static final String GET_AD_CAROUSELS = BASE + "app/getAdCarousels";
    public static final String GET_ARTWORK_TYPE = BASE + "app/getArtworkType";
    public static final String GET_PRICERANGE = BASE + "app/getPriceRange";

    /** 商城 */
    public static final String MALL_GOODS_RECOMMEND = BASE + "mall/mallGoodsRecommend";
    public static final String GET_FIXEDPRICEGOODS_BY_ARTWORKTYPEID = BASE + "mall/getFixedPriceGoodsByArtworkTypeId";
    public static final String GET_MALL_GOODS_BYID = BASE + "mall/getMallGoodsById";
    public static final String GET_MALL_GOODSBY_USERID = BASE + "mall/getMallGoodsByUserId";
    public static final String GET_CELEBRITY_GOODS = BASE + "mall/getCelebrityGoods";
    public static final String MY_RELEASE_MALLGOODS = BASE + "mall/myReleaseMallGoods";
    public static final String RELEASE_TRADE_GOODS = BASE + "mall/releaseTradeGoods";
    public static final String OFF_SHELVES_MY_MALLGOODS = BASE + "mall/offShelvesMyMallGoods";
    public static final String ON_SHELVES_MYMALL_GOODS = BASE + "mall/onShelvesMyMallGoods";
    public static final String SEARCH_MALL_GOODS = BASE + "mall/searchMallGoods";
    public static final String HOT_SEARCH = BASE + "mall/hotSearch";
    public static final String COLLECTION_MALL_GOODS = BASE + "mall/collectionMallGoods";
    /**
     * GET_MY_COLLECTION (mall/getMyCollection) and GET_MYCOLLECTION (gallery/getMyCollection)
     * differ in name only by an underscore and end in the same segment. They sit under different
     * prefixes, so they are different routes.
     */
    public static final String GET_MY_COLLECTION = BASE + "mall/getMyCollection";
    public static final String SHARE_PRODUCT = BASE + "mall/shareProduct";

    /** 购物车 */
    public static final String GET_MYCART = BASE + "cart/getMyCart";
    public static final String GET_MYCART_GOODS_COUNT = BASE + "cart/getMyCartGoodsCount";
    public static final String ADD_CART_GOODS = BASE + "cart/addCartGoods";
    public static final String SUBTRACT_CART_GOODS = BASE + "cart/subtractCartGoods";
    public static final String DELETE_CART_GOODS = BASE + "cart/deleteCartGoods";
    public static final String COLLECTION_CART_GOODS = BASE + "cart/collectionCartGoods";
    /**
     * Price calculation has two routes: this one under cart/, and CALCULATED_ORDER_PRICE under
     * order/.
     */
    public static final String CALCULATED_CARDS_PRICE = BASE + "cart/calculatedCardsPrice";
    public static final String SUBMIT_CARDS_ORDER = BASE + "cart/submitCardsOrder";

    /** 订单 */
    public static final String CALCULATED_ORDER_PRICE = BASE + "order/calculatedOrderPrice";
    public static final String SUBMIT_MALL_GOODS_ORDER = BASE + "order/submitMallGoodsOrder";
    /**
     * Mall, auction and demand order lists each come as a pair, one name without and one with the
     * SELLER_ prefix; DELETE_ORDER and SELLER_DELETE_ORDER pair the same way. Each member of a
     * pair is its own path.
     */
    public static final String GET_MYMALL_ORDER = BASE + "order/getMyMallOrder";
    public static final String SELLER_GET_MYMALL_ORDER = BASE + "order/sellerGetMyMallOrder";
    public static final String GET_MALL_ORDER_BYID = BASE + "order/getMallOrderById";
    public static final String GET_MYBID_ORDER = BASE + "order/getMyBidOrder";
    public static final String SELLER_GET_MYAUCTION_ORDER = BASE + "order/sellerGetMyAuctionOrder";
    /**
     * The three single-order lookups, GET_MALL_ORDER_BYID, this one and GET_DEMAND_ORDER_BYID, are
     * separate routes under order/, one per kind of order.
     */
    public static final String GET_AUCTION_ORDE_BYID = BASE + "order/getAuctionOrderById";
    public static final String GET_MYDEMAND_ORDER = BASE + "order/getMyDemandOrder";
    public static final String SELLER_GET_MYDEMAND_ORDER = BASE + "order/sellerGetMyDemandOrder";
    public static final String GET_DEMAND_ORDER_BYID = BASE + "order/getDemandOrderById";
    public static final String CANCEL_ORDER = BASE + "order/cancelOrder";
    public static final String DELETE_ORDER = BASE + "order/deleteOrder";
    public static final String SELLER_DELETE_ORDER = BASE + "order/sellerDeleteOrder";
    public static final String RECEIVE_ORDER = BASE + "order/receiveOrder";
    public static final String CONFIRM_SHIPMENT = BASE + "order/confirmShipment";
    public static final String SELECT_ALLLOGISTICS_COMPANY = BASE + "order/selectAllLogisticsCompany";

    /** 支付 */
    public static final String ALI_PAY = BASE + "pay/aliPay";
    /**
     * The cart has its own payment routes, CART_ALI_PAY and CART_WE_CHAT_PAY, separate from
     * ALI_PAY and WE_CHAT_PAY here. This class has no cart route for unionPay, balancePay or
     * integralPayment.
     */
    public static final String WE_CHAT_PAY = BASE + "pay/weChatPay";
    public static final String UNION_PAY = BASE + "pay/unionPay";
    public static final String BALANCE_PAY = BASE + "pay/balancePay";
    public static final String CART_ALI_PAY = BASE + "pay/cartAliPay";
    public static final String CART_WE_CHAT_PAY = BASE + "pay/cartWeChatPay";
    public static final String INTEGRAL_PAYMENT = BASE + "pay/integralPayment";

    /** 拍卖 */
    public static final String ZERO_YUAN_AUCTION = BASE + "auction/zeroYuanAuction";
    public static final String AUCTION_RECOMMEND = BASE + "auction/auctionRecommend";
    public static final String SPECIAL_AUCTION = BASE + "auction/specialAuction";
    public static final String GET_SPECIAL_AUCTION_GOODS = BASE + "auction/getSpecialAuctionGoods";
    public static final String WEEKLY_AUCTION = BASE + "auction/weeklyAuction";
    public static final String GET_AUCTION_GOODSINFO_BYID = BASE + "auction/getAuctionGoodsInfoById";
    public static final String GET_ALLBID_BYAUCTIONGOODSID = BASE + "auction/getAllBidByAuctionGoodsId";
    public static final String USER_BID = BASE + "auction/userBid";
    public static final String SUBMIT_AUCTION_DEPOSIT_ORDER = BASE + "auction/submitAuctionDepositOrder";
    public static final String GIVE_UP_AUCTION = BASE + "auction/giveUpAuction";
    public static final String DELETE_AUCTION = BASE + "auction/deleteAuction";
    public static final String CONFIRM_AUCTION = BASE + "auction/confirmAuction";
    /**
     * GET_MY_AUCTION and GET_MYHISTORICAL_AUCTION are distinct routes under auction/; the demand
     * group uses the same style for GET_MYHISTORICAL_DEMAND.
     */
    public static final String GET_MY_AUCTION = BASE + "auction/getMyAuction";
    public static final String GET_MYHISTORICAL_AUCTION = BASE + "auction/getMyHistoricalAuction";
    public static final String SELECT_AUTION_GOODEBY_USERID = BASE + "auction/selectAuctionGoodsByUserId";
    public static final String RELEASE_AUCTION_GOODS = BASE + "auction/releaseAuctionGoods";

    /** 手到擒来 */
    public static final String RELEASE_DEMAND = BASE + "demand/releaseDemand";
    public static final String GET_TRADE_DEMAND = BASE + "demand/getTradeDemand";
    /**
     * Its path, demand/getTradeDemandBy, differs from GET_TRADE_DEMAND's only by the trailing By,
     * so the two are easy to swap.
     */
    public static final String GET_TRADE_DEMANDBY = BASE + "demand/getTradeDemandBy";
    public static final String GET_MYHISTORICAL_DEMAND = BASE + "demand/getMyHistoricalDemand";
    public static final String CANCEL_MY_DEMAND = BASE + "demand/cancelMyDemand";
    public static final String DEMAND_RESPONSE = BASE + "demand/demandResponse";
    public static final String GET_DEMANDRESPONSE_BYID = BASE + "demand/getDemandResponseById";
    public static final String DEMAND_CONFIRM_TRADE = BASE + "demand/demandConfirmTrade";

    /** 鉴定 */
    public static final String SELECT_ALL = BASE + "appraisal/selectAll";
    /**
     * SELECT_ALL and SELECT_ALL_KIND both sit under appraisal/ despite their generic names; the
     * SELECT_ names in other groups point elsewhere.
     */
    public static final String SELECT_ALL_KIND = BASE + "appraisal/selectAllKind";
    public static final String GET_APPRAISAL_ARTWORK_TYPE = BASE + "appraisal/getAppraisalArtworkType";
    public static final String APPRAISAL_PRICE = BASE + "appraisal/appraisalPrice";
    public static final String SUBMIT_APPRAISAL_ORDER = BASE + "appraisal/submitAppraisalOrder";
    public static final String COLLECT_ARTWORK = BASE + "appraisal/collectArtwork";
    public static final String INSERT_APPRAISAL = BASE + "appraisal/insertAppraisal";
    public static final String SELECT_LIMIT_BY_USERID = BASE + "appraisal/selectLimitByUserId";
    public static final String PICTURE_APPRAISAL_ORDER = BASE + "appraisal/pictureAppraisalOrder";
    public static final String UPDATE_SUPPLEMENT_PICTUREURL = BASE + "appraisal/updateSupplementPictureUrl";
    public static final String CANCEL_PICTURE_APPRAISAL_BYUSERID = BASE + "appraisal/cancelPictureAppraisalByUserId";
    public static final String DELETE_APPRAISALORDER_BYID = BASE + "appraisal/deleteAppraisalOrderById";
    public static final String UPDATE_PCITURE_APPRAISAL = BASE + "appraisal/updatePictureAppraisal";
    public static final String SELECT_WEB_LIMIT_BY_EXPERTUSERID = BASE + "appraisal/selectWebLimitByExpertUserId";
    /**
     * Do not confuse this with SELECT_LIMTI_BYSELECTIVE in the expert group. The names differ by
     * one underscore, and the paths are appraisal/selectLimitBySelective against
     * expert/selectCaseLimitBySelective.
     */
    public static final String SELECT_LIMTI_BY_SELECTIVE = BASE + "appraisal/selectLimitBySelective";

    /** 鉴定师 */
    public static final String SELECT_LIMIT = BASE + "expert/selectLimit";
    public static final String SELECT_BY_SELECTIVE = BASE + "expert/selectBySelective";
    public static final String SELECT_BY_USERID = BASE + "expert/selectByUserId";
    public static final String SELECT_LIMTI_BYSELECTIVE = BASE + "expert/selectCaseLimitBySelective";
    /**
     * Routes with Integral in their names use two segments: this one is under expert/, and
     * INTEGRAL_PAYMENT is under pay/.
     */
    public static final String UPDATE_INTEGRAL_BYID = BASE + "expert/updateIntegralById";

    /** 艺廊 */
    public static final String SELECT_ARTWORKVENUE = BASE + "gallery/selectArtworkVenue";
    public static final String SELECT_MODULE_BYVENUEID = BASE + "gallery/selectModuleByVenueId";
    public static final String SELECT_CONTENT_BYMODULEID = BASE + "gallery/selectContentByModuleId";
    public static final String GET_ART_HOMEPAGE = BASE + "gallery/getArtHomepage";
    public static final String GET_INFORMATION_BYID = BASE + "gallery/getInformationById";
    public static final String GET_MYCOLLECTION = BASE + "gallery/getMyCollection";
    public static final String COLLECTION_ARTICLE = BASE + "gallery/collectionArticle";
    public static final String UPDATE_PLAY_COUNTBYID = BASE + "gallery/updatePlayCountById";

    /** 邦邦 */
    public static final String GET_AUDIT_PASS_TOPIC = BASE + "topic/getAuditPassTopic";
    /**
     * Liking a topic and liking a review are separate paths under topic/, LIKED_TOPIC and
     * LIKED_REVIEW.
     */
    public static final String INSERT_TOPIC = BASE + "topic/insertTopic";
    public static final String LIKED_TOPIC = BASE + "topic/likedTopic";
    public static final String GET_TOPIC_REVIEW_BYTOPICID = BASE + "topic/getTopicReviewByTopicId";
    public static final String TOPIC_REVIEW = BASE + "topic/topicReview";
    public static final String GET_TOPIC_AGAIN_REVIEW_BYREVIEWID = BASE + "topic/getTopicAgainReviewByReviewId";
    public static final String REVIEW_AGAIN_REVIEW = BASE + "topic/reviewAgainReview";
    public static final String LIKED_REVIEW = BASE + "topic/likedReview";

    /** 协会 */
    public static final String GET_SOCIETY_INFO = BASE + "society/getSocietyInfo";
    public static final String GET_SOCIETY_ACTIVITY = BASE + "society/getSocietyActivity";
    /**
     * Three similarly named routes live here: GET_SOCIETY_INFO, this one with ById, and
     * GET_SOCIETY_SOCIETY_INFO at society/getSocietySocietyInfo.
     */
    public static final String GET_SOCIETY_INFO_BYID = BASE + "society/getSocietyInfoById";
    public static final String GET_AVAILABLE_SOCIETY = BASE + "society/getAvailableSociety";
    public static final String GET_SOCIETY_SOCIETY_INFO = BASE + "society/getSocietySocietyInfo";
    public static final String GET_SOCIETY_NOTICE = BASE + "society/getSocietyNotice";
    public static final String GET_SOCIETY_VIDEO = BASE + "society/getSocietyVideo";
    public static final String GET_CELEBRITY_CATAGORY_BYSOCIETYID = BASE + "society/getCelebrityCatagoryBySocietyId";
    public static final String GET_SOCIETY_CELEBRITY_BYCATAGORYID = BASE + "society/getSocietyCelebrityByCatagoryId";
    public static final String GET_ALL_ACTIVITY = BASE + "society/getAllActivity";
    public static final String GET_ALL_ACTIVITY_GOODS = BASE + "society/getAllActivityGoods";
    public static final String ACTIVITY_OPERATION = BASE + "society/activityOperation";
    public static final String ACTIVITY_UPLOAD_GOOD = BASE + "society/activityUploadGood";
    public static final String SELECT_BYUSERID_AND_SOCIETYINFOID = BASE + "society/selectByUserIdAndSocietyInfoId";
    public static final String SELECT_ACTIVITY_BY_USERID = BASE + "society/selectActivityByUserId";
    public static final String PRAISE_OPERATION = BASE + "society/praiseOperation";
    public static final String COPYRIGHT_REGISTER = BASE + "society/copyrightRegister";
    public static final String COPYRIGHT_REGISTER_STATUS = BASE + "society/copyrightRegisterStatus";

    /** 特别活动 */
    public static final String SELECT_NEWS_EVENTS = BASE + "events/selectNewsEvents";
    /**
     * INSERT_BY_USERID is under events/, so its name alone does not tell which segment it uses.
     */
    public static final String INSERT_BY_USERID = BASE + "events/insertByUserId";
    public static final String SPECIAL_EVENTS_ORDER = BASE + "events/specialEventsOrder";

    /** 消息 */
    public static final String SELECT_SYSTEM_NEWSLIST_BYUSERID = BASE + "news/selectSystemNewsListByUserId";
    /**
     * The news count and the news list are separate routes under news/.
     */
    public static final String SELECT_SYSTEM_NEWS_COUNT_BYUSERID = BASE + "news/selectSystemNewsCountByUserId";
    public static final String SELECT_BYSYSTEM_NEWSID = BASE + "news/selectBySystemNewsId";

    /** 积分礼品 */
    public static final String SELECT_ALL_GIFT = BASE + "gift/selectAllGift";
    /**
     * Gift routes sit under gift/ and, like every route above, are the root plus a relative path.
     */
    public static final String INSERT_ORDER_GIFT = BASE + "gift/insertOrderGift";
}
