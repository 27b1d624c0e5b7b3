/*
 * Holds the string names written into action log entries as the action or as scene fields. When
 * one is passed to ActionLogger, the exact string is stored in the entry, so changing a value
 * changes what new records contain while older stored entries keep the old text. The constants
 * fall into three runs: names for pages and features, event names, and scene names under the Scene
 * heading. All are public static final Strings, so the compiler copies them into the calling code.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.action;

/**
 * actionLog 中使用的 action 与场景名称
 */
public class ActionNames {
    /**
     * Values are kept exactly as written, including lowercase forms such as "interactivelive" and
     * "smallvideo", because a record matches only the identical string.
     */
    public static final String SEARCH = "search";
    public static final String TOP_NEWS = "topNews";
    public static final String RECOMMEND_NEWS = "recommendNews";
    public static final String TOP_RECOMMEND_NEWS = "topRecommendNews";
    public static final String ADV = "adv";
    public static final String BROKE_MINE = "brokeMine";
    public static final String BROKE_MY_CONCERN = "brokeMyConcern";
    public static final String COLLECT = "collect";
    public static final String SETTING = "setting";
    public static final String CIRCLE_USER = "circleUser";
    public static final String SHARE_QRCODE = "shareQRcode";
    public static final String CIRCLE_FANS = "circleFans";
    public static final String INTERACTIVE_LIVE = "interactivelive";
    public static final String TOWN_DETAIL = "townDetail";
    public static final String GOV_DETAIL = "govDetail";
    public static final String SPECIA_DETAIL = "speciaDetail";
    public static final String TELETEXT_DETAIL = "teletextDetail";
    public static final String TELETEXT_LIST = "teletextList";
    public static final String CIRCLE_DETAIL = "circleDetail";
    public static final String BROKE_ADD = "brokeAdd";//爆料提交
    public static final String CIRCLE_OTHER_USER = "circleOtherUser";
    public static final String CIRCLE_TOPIC = "circleTopic";
    public static final String CIRCLE_ADD = "circleAdd";
    public static final String BROKE_DETAIL = "brokeDetail";
    public static final String INFORMATION = "information";
    public static final String LIVE_LIST = "liveList";
    public static final String FIRST_START = "firstStart";
    public static final String GOOD_LIFE = "goodLife";
    public static final String GOOD_LIFE_DETAIL = "goodLifeDetail";
    public static final String SMALL_VIDEO = "smallvideo";
    public static final String MIX_LIVE = "mixLive";
    public static final String SECTIONS = "sections";
    public static final String ACTIVITY_LIST = "activityList";
    public static final String ACTIVITY_DETAIL = "activityDetail";
    public static final String PLAYER_DETAIL = "playerDetail";
    public static final String COUPON_HOME = "couponHome";//找券首页
    public static final String GOODS_DETAIL = "goodsDetail";//物品详情页
    public static final String GOODS_SPECIAL = "goodsSpecial";//商品列表
    public static final String LUCK_DRAW_HOME = "luckDrawHome";//夺宝首页
    public static final String LUCK_DRAW_DETAIL = "luckDrawDetail";//夺宝页面
    public static final String SIGN_IN_HOME = "signInHome";//签到首页
    public static final String WALLER_HOME = "wallerHome";//钱包首页
    /**
     * AD4 and CLICK_AD4 are separate strings, one naming a place and one naming a click event, and
     * must not be swapped.
     */
    public static final String AD4 = "ad4";
    public static final String LOTTERY = "lottery";
    public static final String STARTUP_PAGE = "startupPage";
    public static final String MY_COLLECTION_ACTIVITY = "myCollectionActivity";
    public static final String MY_SIGN_UP_ACTIVITY = "mySignUpActivity";

    /**
     * This run names events, and these go in the entry's action field through logAction or
     * logScene.
     */
    public static final String START_UP = "startUp";//启动
    /**
     * logShare always writes this value as the action of a share entry.
     */
    public static final String SHARE = "share";//分享事件
    /**
     * Meant for logScene together with the now and target scene names.
     */
    public static final String FLOW_SCENE = "flowScene";//场景跳转
    public static final String PHONE_LOGIN = "phoneLogin";
    public static final String ACCOUNT_LOGIN = "accountLogin";//账户登录
    public static final String REGISTER = "register";//注册流程
    /**
     * onPageEnd writes this as the action for each timed page stay, together with the duration in
     * milliseconds.
     */
    public static final String VISIT_PAGE = "visitPage";//访问页面统计
    public static final String UPDATE = "update";//版本更新
    public static final String NO_UPDATE = "noUpdate";//无需更新
    /**
     * Starts with a capital letter, unlike the other names, and records store it exactly that way.
     */
    public static final String SIGN_IN = "Signin";// 签到
    /**
     * Uses an underscore rather than camel case, and the exact text is what gets stored.
     */
    public static final String CLICK_AD4 = "click_ad4";
    public static final String COMMIT_INVITATION_CODE = "commitInvitationCode";
    public static final String EXCHANGE_GOLD = "exchangeGold";
    public static final String PUTFORWARD = "putforward"; //提现
    public static final String ACTIVITY_VOTE = "activityVote";// 活动投票
    public static final String SIGN_ACTIVITY = "signActivity"; //报名活动
    public static final String FIND_COUPON = "findCoupon"; //找券
    public static final String BUY_GOODS = "buyGoods"; //购买商品

    //Scene
    public static final String HOME = "home";
    /**
     * Scene names used as nowScene or toScene values, such as the page name given to onPageStart
     * and onPageEnd.
     */
    public static final String BROKE_HOME = "brokeHome";
    public static final String USER_CENTER = "userCenter";
    public static final String EDIT_USER_INFO = "editUserInfo";
    public static final String CIRCLE_HOME = "circleHome";
    public static final String NEWS = "news";
    public static final String NEWS_DETAIL = "newsDetail";
}
