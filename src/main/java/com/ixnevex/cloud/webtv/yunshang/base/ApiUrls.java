/*
 * Keeps the server addresses the app calls as static String fields on ApiUrls, so any class can
 * read them without creating an instance. Most fields are public static final String literals.
 * Java copies such compile-time constants into every class that reads them, so changing one means
 * recompiling those readers as well. The addresses are grouped by host: one host serves volunteer
 * activities, organisations, streets, points shop and orders, and a configuration host serves app
 * setup, news, users, advertising, phone lists and more. Further hosts serve recommendations, live
 * broadcasts, voting activities, coupons, a mall and lottery draws. The lottery addresses are the
 * only ones built from another class's value, and a few fields are non-final and can be reassigned
 * while the app runs.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;

/**
 * Has no methods and no instance state. Apart from siteCode, each literal value is an absolute
 * http address. Some are complete endpoints, and a few are bare prefixes that callers extend.
 */
public class ApiUrls {


    /**
     * The fields from here up to the shop block all target the civilizedapi host. Their paths are
     * grouped by the first segment: act for activities, vol for volunteers, street for streets,
     * and comment for comments.
     */
    public static final String actList = "http://civilizedapi.cityapp.example/act/list";
    public static final String actListByOrg = "http://civilizedapi.cityapp.example/act/listByOrg";
    public static final String actListBySite = "http://civilizedapi.cityapp.example/act/listBySite";
    public static final String actDetail = "http://civilizedapi.cityapp.example/act/detail";
    public static final String volMass = "http://civilizedapi.cityapp.example/vol/mass";
    public static final String volJoin = "http://civilizedapi.cityapp.example/vol/join";
    public static final String volOption = "http://civilizedapi.cityapp.example/vol/option";
    public static final String actLike = "http://civilizedapi.cityapp.example/act/like";
    public static final String volIsVol = "http://civilizedapi.cityapp.example/vol/isVol";
    public static final String streetSearch = "http://civilizedapi.cityapp.example/street/search";
    public static final String streetSimpleList = "http://civilizedapi.cityapp.example/street/simpleList";
    /**
     * This comment/add path on the civilizedapi host is a different endpoint from commentActAdd on
     * the actapi host and from recCommentAdd on the recommendation host, even though the path text
     * is similar. Choose by host, not by path.
     */
    public static final String commentAdd = "http://civilizedapi.cityapp.example/comment/add";
    public static final String volSearchByPhone = "http://civilizedapi.cityapp.example/vol/searchByPhone";
    public static final String commentList = "http://civilizedapi.cityapp.example/comment/list";
    public static final String volCheckType = "http://civilizedapi.cityapp.example/vol/checkType";
    public static final String volCheckScore = "http://civilizedapi.cityapp.example/vol/checkScore";

    /**
     * These three volunteer endpoints share the vol prefix with the block above. They differ only
     * in the last path segment, which the server matches exactly.
     */
    public static final String volDetails = "http://civilizedapi.cityapp.example/vol/details";
    public static final String volBriefInfo = "http://civilizedapi.cityapp.example/vol/briefInfo";
    public static final String volJoinAct = "http://civilizedapi.cityapp.example/vol/joinAct";

    //    积分商城
    public static final String shopList = "http://civilizedapi.cityapp.example/shop/list";
    /**
     * The shop endpoints stay on the same civilizedapi host as the volunteer calls, so any change
     * of that host has to be repeated in every one of these literals.
     */
    public static final String shopExcList = "http://civilizedapi.cityapp.example/shop/excList";
    public static final String shopDetails = "http://civilizedapi.cityapp.example/shop/details";
    public static final String shopExchange = "http://civilizedapi.cityapp.example/shop/exchange";

    /**
     * These lists filter activities by volunteer or by mass, and the order endpoint creates an
     * order. All of them still use the civilizedapi host.
     */
    public static final String actListByVol = "http://civilizedapi.cityapp.example/act/listByVol";
    public static final String actListByMass = "http://civilizedapi.cityapp.example/act/listByMass";
    public static final String orderAdd = "http://civilizedapi.cityapp.example/order/add";

    /**
     * This is a bare prefix on a separate user-centre host, and it has no trailing slash. A path
     * appended to it must start with one: ucenterBase + "/x" gives .../interface/x, while
     * ucenterBase + "x" gives .../interfacex.
     */
    public static final String ucenterBase = "http://ucenter.cityapp.example/interface";
    /**
     * Holds exactly the same address as streetSimpleList. Both names reach one endpoint, but each
     * is its own literal, so editing one leaves the other unchanged.
     */
    public static final String streetSimpleListAlt = "http://civilizedapi.cityapp.example/street/simpleList";
    public static final String streetSiteStreetList = "http://civilizedapi.cityapp.example/street/siteStreetList";
    public static final String volUpdateLogo = "http://civilizedapi.cityapp.example/vol/updateLogo";
    public static final String actListByStatus = "http://civilizedapi.cityapp.example/act/listByStatus";
    public static final String insTsSendCoin = "http://civilizedapi.cityapp.example/ins/TSsendCoin";

    /**
     * Unlike its neighbours, this field is not final. Any code can reassign it, and because it is
     * not a compile-time constant, every reader gets whatever value is stored at the moment of the
     * read.
     */
    public static String reportAdd = "http://conf.cityapp.example/App_Config/report/add";
    /***************************************** 直播 ********************************************************/
    public static final String liveRoomBySite = "http://conf.cityapp.example/Live_Interactive/room/getRoomBySite";
    /**
     * The Live_Interactive paths on the configuration host are written out in full. They are not
     * built from liveInteractiveBase further down, so changing that base does not move them.
     */
    public static final String liveRoom = "http://conf.cityapp.example/Live_Interactive/room/getRoom";

    public static final String liveRoomClick = "http://conf.cityapp.example/Live_Interactive/room/click";


    public static final String liveCommentGet = "http://conf.cityapp.example/Live_Interactive/comment/getComment";
    public static final String liveCommentAdd = "http://conf.cityapp.example/Live_Interactive/comment/addCom";

    public static final String liveAlipayOrderInfo = "http://conf.cityapp.example/Live_Interactive/alipay/orderInfo";
    /**
     * Although the name says live, this address sits under App_Config rather than Live_Interactive
     * on the same host.
     */
    public static final String liveList = "http://conf.cityapp.example/App_Config/live/liveList";
    public static final String newsImageNews = "http://conf.cityapp.example/App_Config/news/imageNews";


    /***************************************** app配置 ********************************************************/
    public static final String appConfigGet = "http://conf.cityapp.example/App_Config/appConfig/getAppCinfig";
    /**
     * The configuration host exposes two separate app-configuration endpoints. Each path segment
     * must match the server character for character, so the spelling in these literals has to stay
     * as written.
     */
    public static final String appConfigNew = "http://conf.cityapp.example/App_Config/appConfig/getAppConfigNew";
    public static final String appHome = "http://conf.cityapp.example/App_Config/app/home";
    public static final String appHomeNews = "http://conf.cityapp.example/App_Config/app/homeNews";
    public static final String newsCommonNews = "http://conf.cityapp.example/App_Config/news/commonNews";
    public static final String appAllSections = "http://conf.cityapp.example/App_Config/app/allSections";
    public static final String newsComments = "http://conf.cityapp.example/App_Config/news/comments";
    public static final String newsAdv = "http://conf.cityapp.example/App_Config/news/newsAdv";
    /**
     * The counting endpoints use capitalised path segments (AdvCount, NewsCount). This differs
     * from the lower-camel segments used elsewhere and must be kept as is.
     */
    public static final String newsAdvCount = "http://conf.cityapp.example/App_Config/news/AdvCount";
    public static final String newsCount = "http://conf.cityapp.example/App_Config/news/NewsCount";
    public static final String menuSecList = "http://conf.cityapp.example/App_Config/menuSec/getMenuSecList";
    public static final String newsShow = "http://conf.cityapp.example/App_Config/news/showNews";
    //    订单管理 / 已加入活动列表 / 申请义工活动
    public static final String orderOption = "http://civilizedapi.cityapp.example/order/option";
    /**
     * The order list endpoints are on the civilizedapi host, even though they sit between
     * configuration and ranking fields in this file.
     */
    public static final String orderList = "http://civilizedapi.cityapp.example/order/list";
    public static final String orderListByMass = "http://civilizedapi.cityapp.example/order/listByMass";
    /*****************************************排行榜******************************************************/
    public static final String volVolRank = "http://civilizedapi.cityapp.example/vol/volRank";
    /**
     * The ranking endpoints are all volunteer paths. Volunteers, organisations and score history
     * each have their own last segment.
     */
    public static final String volListByScore = "http://civilizedapi.cityapp.example/vol/listByScore";
    public static final String volOrgRank = "http://civilizedapi.cityapp.example/vol/orgRank";
    public static final String volScoreList = "http://civilizedapi.cityapp.example/vol/scoreList";

    public static final String volStatistical = "http://civilizedapi.cityapp.example/vol/statistical";


    /**
     * Search and listing for volunteers and organisations. Joining and leaving an organisation are
     * separate endpoints, volJoinOrg and volExitOrg.
     */
    public static final String volSearch = "http://civilizedapi.cityapp.example/vol/search";
    public static final String orgSearch = "http://civilizedapi.cityapp.example/org/search";
    public static final String volSearchByOrg = "http://civilizedapi.cityapp.example/vol/searchByOrg";
    public static final String orgListBySite = "http://civilizedapi.cityapp.example/org/listBySite";
    /**
     * Holds exactly the same address as orgListBySite. Both names call one endpoint, but they are
     * kept as independent literals.
     */
    public static final String orgListBySiteAlt = "http://civilizedapi.cityapp.example/org/listBySite";
    public static final String orgListByActNums = "http://civilizedapi.cityapp.example/org/listByActNums";
    public static final String orgListByActTime = "http://civilizedapi.cityapp.example/org/listByActTime";
    public static final String orgDetails = "http://civilizedapi.cityapp.example/org/details";
    public static final String volJoinOrg = "http://civilizedapi.cityapp.example/vol/joinOrg";
    public static final String volExitOrg = "http://civilizedapi.cityapp.example/vol/exitOrg";
    public static final String orgTags = "http://civilizedapi.cityapp.example/org/tags";

    /*****************************************签到******************************************************/
    public static final String actNotCheckList = "http://civilizedapi.cityapp.example/act/notCheckList";/*可签到的活动列表*/
    /**
     * The donation endpoints use their own don path prefix on the civilizedapi host. One lists
     * donations by site and the other adds one.
     */
    public static final String donListBySite = "http://civilizedapi.cityapp.example/don/listBySite"; /*爱心捐赠 列表*/
    public static final String donAdd = "http://civilizedapi.cityapp.example/don/add"; /*爱心捐赠 */

    /**
     * Timed sign-in, sign-in and sign-out are three distinct endpoints. A caller picks one by
     * action, not by passing a mode to a shared address.
     */
    public static final String volSwSign = "http://civilizedapi.cityapp.example/vol/volSwSign";/*活动计时签到*/
    public static final String volSign = "http://civilizedapi.cityapp.example/vol/volSign";/*签到*/
    public static final String volSignOut = "http://civilizedapi.cityapp.example/vol/volSignOut";/*签退*/

    /**
     * This ranking address uses a separate rank path, distinct from the vol ranking endpoints
     * above.
     */
    public static final String rankList = "http://civilizedapi.cityapp.example/rank/rankList";/*排行榜接口*/

    /**
     * Points to an .html page on its own host rather than to an API path. It is therefore an
     * address to load as a page, not one to post parameters to.
     */
    public static final String agreeIndexPage = "http://testlivenewsapi.cityapp.example/agreeIndex.html";


    public static final String newsShopDetail = "http://conf.cityapp.example/App_Config/news/shopNewsDetail";
    /**
     * Click reporting goes to two different hosts: recommended-news clicks to the recommendation
     * host, and advert clicks to the configuration host.
     */
    public static final String recommendOnClick = "http://recnews.cityapp.example/NewsControl/recommendNews/onClick";
    public static final String advClick = "http://conf.cityapp.example/App_Config/adv/advClick";

    public static final String appLifeNews = "http://conf.cityapp.example/App_Config/app/lifeNews";

    /**************************************************
     * 广告相关
     *******************************************/
    public static final String advHome = "http://conf.cityapp.example/App_Config/adv/getHomeAdv";
    /**
     * The three advert fetch endpoints differ only by their last segment. All three are on the
     * configuration host under adv.
     */
    public static final String advBanner = "http://conf.cityapp.example/App_Config/adv/getBanerAdv";
    public static final String advList = "http://conf.cityapp.example/App_Config/adv/getListAdv";


    /**
     * 资讯频道
     **/
    public static final String recommendListBySection = "http://recnews.cityapp.example/NewsControl/recommendNews/listBySection";
    //资讯频道子栏目栏目列表
    public static final String newsSubSection = "http://conf.cityapp.example/App_Config/news/subSection";
    /**
     * The town list sits under app on the configuration host, beside the sub-section list above.
     */
    public static final String appTown = "http://conf.cityapp.example/App_Config/app/town";
    //栏目置顶
    public static final String appSectionsTop = "http://conf.cityapp.example/App_Config/app/sectionsTop";

    /**
     * 资讯频道：评论相关
     **/
    public static final String recCommentList = "http://recnews.cityapp.example/NewsControl/comment/list";
    /**
     * Comments on recommended news are listed and added through the recommendation host.
     * newsComments on the configuration host is a different endpoint.
     */
    public static final String recCommentAdd = "http://recnews.cityapp.example/NewsControl/comment/addCom";


    //资讯频道详情
    public static final String newsRecDetail = "http://conf.cityapp.example/App_Config/news/recNewsDetail";

    /**
     * 热门推荐随机推荐
     **/
    public static final String recommendRandomBySection = "http://recnews.cityapp.example/NewsControl/recommendNews/randomBySection";

    /**
     * 最新专题列表
     **/
    public static final String appTopicNews = "http://conf.cityapp.example/App_Config/app/topicNews";


    //直播场次 列表
    public static final String liveSceneList = "http://livenewsapi.cityapp.example/scene/liveList";
    //直播场次 详情
    public static final String liveSceneDetail = "http://livenewsapi.cityapp.example/scene/detail";
    //直播场次 内容加密
    public static final String liveSceneDetailEncrypt = "http://livenewsapi.cityapp.example/scene/detailEncrypt";
    //活动 详情
    public static final String actDetailSAct = "http://actapi.cityapp.example/sAct/detail";
    //活动投票 - 投票接口
    public static final String actVoteAddEncrypt = "http://actapi.cityapp.example/sAct/vote/addEncrypt";
    //直播内容 列表
    public static final String liveContentList = "http://livenewsapi.cityapp.example/content/list";
    //直播场次 点赞
    public static final String liveSceneLike = "http://livenewsapi.cityapp.example/scene/like";
    //直播场次 点击 阅读数即人气
    public static final String liveSceneClick = "http://livenewsapi.cityapp.example/scene/click";
    //关注内容/直播开始提醒 添加
    public static final String liveAttentionRemind = "http://livenewsapi.cityapp.example/attention/remind";
    //关注内容/直播开始提醒 取消
    public static final String liveAttentionCancelRemind = "http://livenewsapi.cityapp.example/attention/cancelRemind";
    /*****************************************所属城市******************************************************/

    public static final String menuGroupCity = "http://conf.cityapp.example/App_Config/menuGroup/city";
    /*****************************************用户收藏******************************************************/
    public static final String appCollectNews = "http://conf.cityapp.example/App_Config/app/CollectNews";

    /*****************************************栏目搜索******************************************************/

    public static final String newsSearch = "http://conf.cityapp.example/App_Config/news/search";

    /*****************************************新闻推荐******************************************************/
    public static final String recNewsDetail = "http://recnews.cityapp.example/NewsControl/recommendNews/newsDetail";
    /**
     * Recommended-news details come from the recommendation host through recNewsDetail.
     * newsRecDetail, further up, reaches a similarly named path on the configuration host, and the
     * two are not interchangeable.
     */
    public static final String recNewNews = "http://recnews.cityapp.example/NewsControl/recommendNews/newNews";

    /*****************************************分享******************************************************/
    public static final String shareUrlNew = "http://conf.cityapp.example/App_Config/share/shareUrlNew";


    /**
     * The user endpoints all sit under App_Config/user on the configuration host. Registration,
     * captcha, login and password change each have a separate address.
     */
    public static final String userNewMobileRegister = "http://conf.cityapp.example/App_Config/user/newMobileRegister";//手机号注册（验证码登录/注册）
    public static final String userNewCaptcha = "http://conf.cityapp.example/App_Config/user/newGetCaptcha";//获取验证码（含注册、修改密码）
    public static final String userDestroy = "http://conf.cityapp.example/App_Config/user/destroyUser";//注销用户接口

    /**
     * The phone-directory endpoints form a small group: list the categories, list entries by
     * category, or search across entries.
     */
    public static final String phoneTypeList = "http://conf.cityapp.example/App_Config/phone/typeList";//列出电话分类接口
    public static final String phoneListByType = "http://conf.cityapp.example/App_Config/phone/listByType";//根据分类id获取电话接口
    public static final String phoneSearch = "http://conf.cityapp.example/App_Config/phone/search";//搜索电话
    public static final String userNewLogin = "http://conf.cityapp.example/App_Config/user/newLogin";//用户名密码登录
    public static final String userWechatAuthorize = "http://conf.cityapp.example/App_Config/user/wechatAuthorize";//微信授权登录

    public static final String userWeChatInfo = "http://conf.cityapp.example/App_Config/user/weChatInfo";//获取授权微信信息
    public static final String userInfo = "http://conf.cityapp.example/App_Config/user/getUserInfo";//获取用户信息

    /**
     * Captcha login/registration and password change are separate endpoints from userNewLogin and
     * userNewCaptcha above, even though their names overlap.
     */
    public static final String userNewCaptchaLogin = "http://conf.cityapp.example/App_Config/user/newCaptchaLogin";//新验证码登录/注册接口
    public static final String userNewChangePassword = "http://conf.cityapp.example/App_Config/user/newChangePassword";//新修改密码接口
    public static final String userUploadHead = "http://conf.cityapp.example/App_Config/user/uploadHead";//上传头像
    public static final String userEditInfo = "http://conf.cityapp.example/App_Config/user/editUserInfo";//修改用户信息
    public static final String userDecodeInfo = "http://conf.cityapp.example/App_Config/user/decodeUserInfo";//解析用户授权信息
    public static final String userExist = "http://conf.cityapp.example/App_Config/user/userExist";//验证用户信息
    public static final String userSubmitInviteCode = "http://conf.cityapp.example/App_Config/user/submitInviteCode";//提交邀请码
    public static final String userInvitedList = "http://conf.cityapp.example/App_Config/user/invitedUserList";//已邀请用户列表
    /**
     * These news and life-section addresses go back to the app path on the configuration host,
     * between the user endpoints and the actapi block.
     */
    public static final String appPolNews = "http://conf.cityapp.example/App_Config/app/polNews";

    public static final String appLifeTop = "http://conf.cityapp.example/App_Config/app/lifeTop";

    //直播
    public static final String liveInteractiveBase = "http://conf.cityapp.example/Live_Interactive/";

    /**
     * The actapi block covers voting, players, albums and activity comments. voteAddEncrypt,
     * voteAdd and actVoteAddEncrypt are three distinct vote paths on this host.
     */
    public static final String voteAddEncrypt = "http://actapi.cityapp.example/vote/addVoteEncrypt";
    public static final String mediaToken = "http://actapi.cityapp.example/media/token";
    public static final String playerJoinAct = "http://actapi.cityapp.example/player/joinAct";
    public static final String playerJoinActEncrypt = "http://actapi.cityapp.example/player/joinActEncrypt";
    public static final String playerIsSign = "http://actapi.cityapp.example/player/isSign";
    /**
     * actCollection and actCollectionList, further down, are two separate endpoints under act on
     * the same host.
     */
    public static final String actCollection = "http://actapi.cityapp.example/act/collection";
    public static final String actAlbum = "http://actapi.cityapp.example/act/album";
    public static final String playerListByVote = "http://actapi.cityapp.example/player/listByVote";
    public static final String playerList = "http://actapi.cityapp.example/player/list";
    public static final String playerSearch = "http://actapi.cityapp.example/player/search";
    public static final String playerDetails = "http://actapi.cityapp.example/player/details";
    /**
     * Uses the same comment/add path text as commentAdd, but on the actapi host, so the two names
     * call different servers.
     */
    public static final String commentActAdd = "http://actapi.cityapp.example/comment/add";
    public static final String commentListByAct = "http://actapi.cityapp.example/comment/listByAct";
    /*****************report**********************/
    public static final String reportBase = "http://report.cityapp.example/";
    /**
     * This private prefix for the configuration host is visible only inside this class. The public
     * App_Config fields spell out their own full addresses, so changing this prefix does not
     * affect them.
     */
    private static final String appConfigBase = "http://conf.cityapp.example/App_Config/";

    /**
     * The live-news host serves media, broke, plate, attention and metting paths. These segment
     * names are matched exactly by the server.
     */
    public static final String liveMediaList = "http://livenewsapi.cityapp.example/media/list";
    public static final String liveBrokeList = "http://livenewsapi.cityapp.example/broke/list";
    public static final String livePlateList = "http://livenewsapi.cityapp.example/plate/list";
    public static final String liveAttentionSceneList = "http://livenewsapi.cityapp.example/attention/sceneList";//关注直播
    public static final String liveBrokeUserList = "http://livenewsapi.cityapp.example/broke/userList";//爆点订阅
    public static final String liveBrokeAttentionList = "http://livenewsapi.cityapp.example/broke/attentionList";//爆点关注
    public static final String liveAttentionAdd = "http://livenewsapi.cityapp.example/attention/add";//关注直播
    public static final String liveAttentionUnsubscribe = "http://livenewsapi.cityapp.example/attention/unSubscribe";//取消关注
    public static final String liveBrokeAddEncrypt = "http://livenewsapi.cityapp.example/broke/addEncrypt";//订阅爆点
    public static final String liveBrokeDetail = "http://livenewsapi.cityapp.example/broke/detail";//爆点详情
    /**
     * Holds exactly the same address as liveMediaList, so both names reach one endpoint through
     * separate literals.
     */
    public static final String liveMediaListAlt = "http://livenewsapi.cityapp.example/media/list";//我的关注
    public static final String liveMediaDetails = "http://livenewsapi.cityapp.example/media/details";//直播详情
    /**
     * The detailsEncrypt address is a separate endpoint from liveMediaDetails above. Switching
     * between them changes the server route, not just a flag.
     */
    public static final String liveMediaDetailsEncrypt = "http://livenewsapi.cityapp.example/media/detailsEncrypt";//直播详情（含List）
    public static final String liveMediaPlayback = "http://livenewsapi.cityapp.example/media/playback";//直播回看
    public static final String liveMediaClick = "http://livenewsapi.cityapp.example/media/click";//内容点击（直播/回看/图文）
    public static final String liveMediaQcyList = "http://livenewsapi.cityapp.example/media/qcyList";//引用列表
    public static final String liveMettingStreet = "http://livenewsapi.cityapp.example/metting/street";//街道列表
    public static final String liveMettingList = "http://livenewsapi.cityapp.example/metting/list";//会议列表
    public static final String liveMettingAddEncrypt = "http://livenewsapi.cityapp.example/metting/addEncrypt";//会议预约


    /**
     * This is the same act/listBySite path as actListBySite, but on the actapi host rather than
     * the civilizedapi host. Writing public final static instead of public static final has the
     * same meaning in Java.
     */
    public final static String actListBySiteAct = "http://actapi.cityapp.example/act/listBySite";                    //当前应用所属机构的所有活动列表
    public final static String actCollectionList = "http://actapi.cityapp.example/act/collectionList";                //收藏列表
    public final static String actUserList = "http://actapi.cityapp.example/act/userList";                            //我参与的活动列表
    public final static String actDetails = "http://actapi.cityapp.example/act/actDetails";                        //活动详情（不含投票）
    public final static String actClick = "http://actapi.cityapp.example/act/click";                                //点击活动
    public final static String actPlayerView = "http://actapi.cityapp.example/act/playerView";                        //选手浏览数
    public final static String voteAdd = "http://actapi.cityapp.example/vote/add";                                    //报名投票
    /**
     * This one address in the group goes to the configuration host, not to actapi.
     */
    public final static String liveListByType = "http://conf.cityapp.example/App_Config/live/listByType";

    /**
     * The message endpoints on the configuration host cover an unread check and the full list.
     */
    public static final String messageUnread = "http://conf.cityapp.example/App_Config/message/unread";
    public static final String messageList = "http://conf.cityapp.example/App_Config/message/list";
    public static final String voteExtraAddVote = "http://actapi.cityapp.example/vote/extraAddVote";

    /**
     * Another bare base address, on its own host and with no trailing slash. Paths appended to it
     * need a leading slash.
     */
    public static final String couponApi = "http://couponapi.cityapp.example/api";

    /*****************************************领导关注******************************************************/

    //政府机构
    public static final String govList = "http://conf.cityapp.example/App_Config/gov/list";

    //市委领导
    public static final String govLeader = "http://conf.cityapp.example/App_Config/gov/leader";

    //个人简历
    public static final String govResume = "http://conf.cityapp.example/App_Config/gov/resume";

    //获取当前用户订阅列表
    public static final String otherNewsProvinceList = "http://conf.cityapp.example/App_Config/otherNews/provinceList";

    //根据订阅地区编号获取订阅地区县-厅
    public static final String otherNewsCountyList = "http://conf.cityapp.example/App_Config/otherNews/countyList";

    /**
     * The otherNews endpoints on the configuration host handle details, area lookup and
     * subscribing, alongside the province and county lists above.
     */
    public static final String otherNewsDetail = "http://conf.cityapp.example/App_Config/otherNews/detail";

    public static final String otherNewsGetArea = "http://conf.cityapp.example/App_Config/otherNews/getarea";

    public static final String otherNewsSubscribe = "http://conf.cityapp.example/App_Config/otherNews/subscribe";

    /**
     * The ins/homeHL path is on the civilizedapi host, the same host as insTsSendCoin.
     */
    public static final String homeHighlights = "http://civilizedapi.cityapp.example/ins/homeHL";/*首页活动集锦列表*/

    /**
     * The street endpoints give details, a full list and lists ranked by score, activity count or
     * activity time. Each ranking has its own address.
     */
    public static final String streetDetail = "http://civilizedapi.cityapp.example/street/detail";/*详情*/
    public static final String streetList = "http://civilizedapi.cityapp.example/street/list";/*列表*/
    public static final String streetListByScore = "http://civilizedapi.cityapp.example/street/listByScore";/*积分*/
    public static final String streetListByActNums = "http://civilizedapi.cityapp.example/street/listByActNums";/*活动数量*/
    public static final String streetListByActTime = "http://civilizedapi.cityapp.example/street/listByActTime";/*活动时长*/

    /**
     * The volunteer list endpoints return volunteers by site, activity count, activity time or
     * organisation. Each has its own address.
     */
    public static final String volListBySite = "http://civilizedapi.cityapp.example/vol/listBySite";
    public static final String volListByActNum = "http://civilizedapi.cityapp.example/vol/listByActNum";/*志愿者活动数*/
    public static final String volListByActTime = "http://civilizedapi.cityapp.example/vol/listByActTime";/*志愿者活动时长*/
    public static final String volByOrg = "http://civilizedapi.cityapp.example/vol/volByOrg";/*入会成员列表*/
    //抽奖
    public static final String luckDrawQueryWinner = ChannelConfig.LUCK_DRAW_URL + "app/querywinner";
    /**
     * The lottery addresses append a suffix without a leading slash, so
     * ChannelConfig.LUCK_DRAW_URL must end with "/". For example, a prefix ending in .../draw/
     * yields .../draw/app/getcurrentactivity. The fields are final, so the joined value is fixed
     * once this class is initialised.
     */
    public static final String luckDrawCurrentActivity = ChannelConfig.LUCK_DRAW_URL + "app/getcurrentactivity";
    public static final String luckDrawAddReceipt = ChannelConfig.LUCK_DRAW_URL + "app/addreceipt";
    public static final String luckDrawReceiptByPhone = ChannelConfig.LUCK_DRAW_URL + "app/getReceiptByPhone";

    //	周边商城
    public static String indexMovingSimple = "http://apiv2.couponmall.example/indexMovingSimple";//首頁輪播圖與菜單位接口

    /**
     * The mall fields use their own host and, unlike most entries, are non-final statics. They are
     * read at run time rather than copied into callers, and any reassignment is seen by later
     * reads.
     */
    public static String articles = "http://apiv2.couponmall.example/articles";

    /**
     * The two jinbi addresses use different first path segments, jinbi and jinbiquan, and must
     * keep them exactly as written.
     */
    public static String jinbiQuanDetail = "http://apiv2.couponmall.example/jinbi/getQuanDetail";//券详情

    public static String jinbiQuanSearch = "http://apiv2.couponmall.example/jinbiquan/searchQuan";//搜索券

    /**
     * The only value here that is not an address. It is a plain non-final static, so code can
     * replace it while the app runs, and every later read through this field sees the new value.
     */
    public static String siteCode = "qyhl";


}
