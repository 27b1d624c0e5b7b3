/*
 * Turns a tapped list item, a GlobalNewsBean, into navigation. Each public method switches on the
 * bean's type string, or on its topStyle for type 0, and opens a screen through Router by route
 * name with extras taken from the bean; a few branches use an explicit Intent or a bundle helper
 * instead. All three methods cast the Context to Activity and check whether its local class name
 * contains HomeActivity. At the end they pass a scene action to ActionLogger only when that check
 * held, and some branches clear the flag so nothing is logged. routeByType and routeByTypeWithAd
 * share almost every branch, and both hand type 0 to routeByTopStyle, which does its own logging.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogger;

import es.dmoral.toasty.Toasty;

/**
 * Has no instance fields, so the single shared instance can serve every caller without any
 * per-call state carrying over.
 */
public class NewsRouter {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final NewsRouter instance = new NewsRouter();

    /**
     * Private so that callers must go through getInstance.
     */
    private NewsRouter() {
    }

    public static NewsRouter getInstance() {

        return instance;
    }

    /**
     * 类别锚点页面跳转页面根据界面类型判断
     */
    public void routeByType(GlobalNewsBean mNewsBean, Context mContext) {

        // The cast requires mContext to be an Activity; any other Context, such as an application
        // context, throws ClassCastException before anything is opened. getLocalClassName is
        // relative to the package, and contains() matches any class whose relative name includes
        // that text.
        String className = ((Activity) mContext).getLocalClassName();
        // Stays empty in branches that never assign it: 0, 9, 17, 100, 19, 101, and the
        // version-gated cases below API 21. isHomePage stays true for those branches, so on the
        // home page the final logScene call still runs with an empty action.
        String action = "";
        boolean isHomePage = className.contains("HomeActivity");
        // A Java string switch calls hashCode on the value, so a null type throws
        // NullPointerException; any unlisted value falls to default.
        switch (mNewsBean.getType()) {
            //*类别0，根据topStyle进入跳转界面
            case "0":
                // routeByTopStyle repeats the Activity check and logs its own action. Afterwards
                // this method still reaches its final check with action empty, so a home-page
                // click on a type 0 item reaches logScene twice.
                routeByTopStyle(mNewsBean, mContext);
                break;
            //*类别1 进入新闻正文界面
            case "1":
                action = "news";
                Router.build("news_normal")
                        .with("id", mNewsBean.getNewsId())
                        .go(mContext);
                break;
            //*类别2，进入图集界面
            case "2":
                action = "news";
                Router.build("news_picture")
                        .with("id", mNewsBean.getNewsId())
                        .with("section", mNewsBean.getCatalogId())
                        .go(mContext);
                break;
            //*类别3 进入视频界面
            case "3": {
                action = "newsDetail";
                Router.build("news_video")
                        .with("id", mNewsBean.getNewsId())
                        .go(mContext);
                break;
            }
            //*类别4 进入活动详情、进入行为锚点、进入广告界面
            case "4": {
                action = "adv";
                // When isValidUrl accepts the url, the target is chosen by livetype and its id
                // comes from catalogId rather than newsId. When it rejects the url, the else
                // branch opens the adv route with the raw url.
                if (StringUtils.isValidUrl(mNewsBean.getUrl())) {
                    // This nested string switch throws NullPointerException on a null livetype. A
                    // livetype outside 1 to 4 matches nothing, so nothing opens, yet the adv
                    // action is still logged on the home page.
                    switch (mNewsBean.getLivetype()) {
                        case "1":
                            Router.build("teletext_video")
                                    .with("id", mNewsBean.getCatalogId())
                                    .go(mContext);
                            break;
                        case "2":
                            Router.build("scoop_detail")
                                    .with("id", Integer.parseInt(mNewsBean.getCatalogId()))
                                    .go(mContext);
                            break;
                        case "3":
                            // Only origins 1, 2, 5, 8 and 101 open a screen; any other origin
                            // falls through silently, and a null origin throws
                            // NullPointerException.
                            switch (mNewsBean.getOrigin()) {
                                case "1":
                                    Router.build("news_normal").with("id", mNewsBean.getCatalogId()).go(mContext);
                                    break;
                                case "2":
                                    // Here the gallery's section extra is the publish date, not
                                    // the catalog id as in type 2.
                                    Router.build("news_picture").with("id", mNewsBean.getCatalogId()).with("section", mNewsBean.getPublishDate()).go(mContext);
                                    break;
                                case "8":
                                    Router.build("room_act")
                                            .with("roomId", Integer.parseInt(mNewsBean.getCatalogId()))
                                            .go(mContext);
                                    break;
                                case "5":
                                    Router.build("news_video").with("id", mNewsBean.getCatalogId()).go(mContext);
                                    break;
                                case "101":
                                    Router.build("news_catch").with("id", mNewsBean.getCatalogId()).go(mContext);
                                    break;
                            }
                            break;
                        case "4":
                            // activity_newdetail takes an int actId, so the catalog id is parsed
                            // and fails the same way as above.
                            Router.build("activity_newdetail").with("actId", Integer.parseInt(mNewsBean.getCatalogId())).go(mContext);
                            break;

                    }
                } else {
                    // Used when isValidUrl rejects the url; passes the bean's own id, title and
                    // url unchanged.
                    Router.build("adv")
                            .with("id", mNewsBean.getNewsId())
                            .with("title", mNewsBean.getTitle())
                            .with("url", mNewsBean.getUrl())
                            .go(mContext);
                }
                break;
            }
            //*类别5 进入直播室界面、进入活动直播室界面
            case "5": {
                action = "interactivelive";
                // -1 is the value used when parsing fails. A newsId of "abc" or null leaves roomId
                // at -1 and the room screen still opens. The catch takes any Exception, not only
                // NumberFormatException.
                int roomId = -1;
                try {
                    roomId = Integer.parseInt(mNewsBean.getNewsId());
                } catch (Exception e) {
                    // 解析失败时使用 -1
                }
                Router.build("room_act")
                        .with("roomId", roomId).go(mContext);
                break;
            }
            //*类别6 进入生活详情界面
            case "6": {
                action = "interactivelive";
                // The extra key here is newsId rather than id, and the action reuses the
                // interactivelive label from type 5.
                Router.build("goodlifedetail").with("newsId", mNewsBean.getNewsId()).go(mContext);
                break;
            }
            //*类别7 进入小视频列表界面
            case "7": {
                action = "smallvideo";
                Router.build("smallvideo_list")
                        .with("bean", mNewsBean)
                        .go(mContext);
                break;
            }
            //*类别8 进入链接新闻界面
            case "8": {
                action = "newsDetail";
                // Besides id and title, passes the url and puts the cover under the key logo.
                Router.build("news_title")
                        .with("id", mNewsBean.getNewsId())
                        .with("title", mNewsBean.getTitle())
                        .with("url", mNewsBean.getUrl())
                        .with("logo", mNewsBean.getCover())
                        .go(mContext);
                break;
            }
            //*类别9 进入直播视频界面、直播音频界面
            case "9": {
                String livetype = mNewsBean.getLivetype();
                // Putting the constant first makes a null livetype choose live_video instead of
                // throwing. No action is set, so the home page logs an empty one.
                if ("audio".equals(livetype)) {
                    Router.build("live_radio")
                            .with("id", mNewsBean.getNewsId())
                            .go(mContext);
                } else {
                    Router.build("live_video")
                            .with("id", mNewsBean.getNewsId())
                            .go(mContext);
                }
                break;
            }
            //*类别10 进入新闻界面
            case "10":
                action = "recommendNews";
                // news_catch is also the target for origin 101 inside type 4, where the id comes
                // from catalogId instead.
                Router.build("news_catch")
                        .with("id", mNewsBean.getNewsId())
                        .go(mContext);
                break;
            /**
             * 11 乡镇站  ->乡镇详情
             * 12 政府站  ->政府详情
             * 13 专题站  ->专题详情
             */
            case "11":
                action = "townDetail";
                // Types 11 to 13 pass the same extras: the catalog id as id, plus title and cover.
                // Only the route name and the action label differ.
                Router.build("detail_town")
                        .with("id", mNewsBean.getCatalogId())
                        .with("title", mNewsBean.getTitle())
                        .with("cover", mNewsBean.getCover())
                        .go(mContext);
                break;
            case "12":
                action = "govDetail";
                Router.build("detail_gov")
                        .with("id", mNewsBean.getCatalogId())
                        .with("title", mNewsBean.getTitle())
                        .with("cover", mNewsBean.getCover())
                        .go(mContext);
                break;
            case "13":
                action = "speciaDetail";
                Router.build("detail_special")
                        .with("id", mNewsBean.getCatalogId())
                        .with("title", mNewsBean.getTitle())
                        .with("cover", mNewsBean.getCover())
                        .go(mContext);
                break;
            case "14":
                // Types 14, 15, 16 and 18 require API 21 (LOLLIPOP). Below that level the else
                // branch calls Toasty.a with a message saying the feature is unsupported on this
                // system version, and action stays empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    action = "teletextDetail";
                    Router.build("teletext_video")
                            .with("id", mNewsBean.getNewsId() + "")
                            .go(mContext);
                } else {
                    Toasty.a(mContext, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "15":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    action = "circleDetail";
                    Router.build("circle_detail")
                            .with("id", mNewsBean.getNewsId())
                            .go(mContext);
                } else {
                    Toasty.a(mContext, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "16":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    action = "circleTopic";
                    Router.build("circle_topic")
                            .with("id", mNewsBean.getNewsId())
                            .go(mContext);
                } else {
                    Toasty.a(mContext, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "18":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    action = "brokeDetail";
                    // Uses an explicit Intent instead of a route name. The id extra is an int, so
                    // a non-numeric newsId throws NumberFormatException before startActivity runs.
                    Intent intent = new Intent(mContext, ScoopDetailActivity.class);
                    intent.putExtra("id", Integer.parseInt(mNewsBean.getNewsId()));
                    mContext.startActivity(intent);
                } else {
                    Toasty.a(mContext, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            //*类别17 不跳转
            case "17":
                // isHomePage is left unchanged, so on the home page logScene still receives an
                // empty action.
                break;
            case "100":
                // Opens another news list for the bean's catalog, keyed by catalog id and title.
                Router.build("newslist")
                        .with("id", mNewsBean.getCatalogId())
                        .with("title", mNewsBean.getTitle())
                        .go(mContext);
                break;
            case "19": {
                Bundle bundle = new Bundle();
                // Parsed to int for the bundle; a non-numeric newsId throws before navigation.
                bundle.putInt("actId", Integer.parseInt(mNewsBean.getNewsId()));
                RouterUtils.navigateWithBundle("activity_newdetail", bundle, mContext);
                // Runs on every call, home page or not. Because action stays empty, on the home
                // page the final check then calls logScene again with an empty action.
                ActionLogger.getInstance().logScene("flowScene", "home", "activityDetail");
                break;
            }
            //*类别101 此处不跳转
            case "101": {
                // Matches type 101 only so that it avoids default. It opens nothing here, and the
                // home page still logs an empty action; routeByTypeWithAd handles 101 differently.
                break;
            }
            default:
                // Clearing the flag keeps unknown types from being logged.
                isHomePage = false;
                break;
        }
        if (isHomePage) {
            // Runs after navigation has been started, with whatever action the matched branch set.
            ActionLogger.getInstance().logScene("flowScene", "home", action);
        }
    }

    /**
     * 类别0 根据topStyle区分进入界面
     *
     * @param mNewsBean
     */
    public void routeByTopStyle(GlobalNewsBean mNewsBean, Context mContext) {
        // Computed from the class name here as well, because this method is public and is also
        // reached from routeByType case 0.
        boolean isHomePage;

        String className = ((Activity) mContext).getLocalClassName();
        // Styles 4, 5, 6, 7, 11 and 12 clear this flag. Styles 1 to 3 and 8 to 10 log a named
        // action, while 13 and unlisted styles log an empty one on the home page.
        isHomePage = className.contains("HomeActivity");

        String action = "";
        // A null topStyle throws NullPointerException, the same as the type switch.
        switch (mNewsBean.getTopStyle()) {
            //*style1 进入新闻正文界面
            case "1":
                action = "topNews";
                Router.build("news_normal")
                        .with("id", mNewsBean.getNewsId())
                        .go(mContext);
                break;
            //*style2 进入图集界面
            case "2":
                action = "topNews";
                Router.build("news_picture")
                        .with("id", mNewsBean.getNewsId())
                        .with("section", mNewsBean.getCatalogId())
                        .go(mContext);
                break;
            //*style3 进入视频界面
            case "3":
                action = "topNews";
                Router.build("news_video")
                        .with("id", mNewsBean.getNewsId())
                        .go(mContext);
                break;
            //style 4进入广告界面
            case "4":
                // Clearing the flag here means style 4 ad clicks are never scene-logged, unlike
                // type 4 in routeByType, which logs adv.
                isHomePage = false;
                Router.build("adv")
                        .with("id", mNewsBean.getNewsId())
                        .with("title", mNewsBean.getTitle())
                        .with("url", mNewsBean.getUrl())
                        .go(mContext);
                break;
            //*style 5 进入互动直播室界面
            case "5":
                isHomePage = false;
                Router.build("room_act")
                        .with("roomId", Integer.parseInt(mNewsBean.getNewsId()))
                        .go(mContext);
                break;
            //*style 6 进入生活详情界面
            case "6": {
                isHomePage = false;
                Router.build("goodlifedetail").with("newsId", mNewsBean.getNewsId()).go(mContext);

                break;
            }
            //*style 7 进入小视频界面
            case "7": {
                isHomePage = false;
                // Opens a single small-video detail by newsId, whereas type 7 in routeByType
                // passes the whole bean to smallvideo_list.
                Router.build("detail_smallvideo").with("newsId", mNewsBean.getNewsId()).go(mContext);
                break;
            }
            //*style8 进入链接新闻界面
            case "8":
                action = "topNews";
                Router.build("news_title")
                        .with("id", mNewsBean.getNewsId())
                        .with("title", mNewsBean.getTitle())
                        .with("url", mNewsBean.getUrl())
                        .with("logo", mNewsBean.getCover())
                        .go(mContext);
                break;
            //*style 9 进入直播视频界面
            case "9":
                action = "topNews";
                // The livetype goes along unchanged as the liveType extra, rather than choosing
                // between radio and video routes as type 9 does.
                Router.build("news_live")
                        .with("newsId", mNewsBean.getNewsId())
                        .with("liveType", mNewsBean.getLivetype())
                        .go(mContext);
                break;
            //*style 10 进入新闻界面
            case "10":
                action = "topRecommendNews";
                Router.build("news_catch")
                        .with("id", mNewsBean.getNewsId())
                        .go(mContext);
                break;
            //*style 11 进入投票界面
            case "11": {
                isHomePage = false;
                Router.build("activity_vote")
                        .with("title", mNewsBean.getTitle())
                        .with("type", mNewsBean.getType())
                        .with("cover", mNewsBean.getCover())
                        .with("id", mNewsBean.getNewsId())
                        .go(mContext);
                break;
            }
            case "12": {
                isHomePage = false;
                // Same four extras as style 11, sent to the activity_offline route instead.
                Router.build("activity_offline")
                        .with("title", mNewsBean.getTitle())
                        .with("type", mNewsBean.getType())
                        .with("cover", mNewsBean.getCover())
                        .with("id", mNewsBean.getNewsId())
                        .go(mContext);
                break;
            }
            case "13": {
                // Sets no action and keeps the flag, so on the home page logScene receives an
                // empty action.
                Router.build("jl_news")
                        .with("id", mNewsBean.getNewsId())
                        .go(mContext);
                break;
            }
            default:
                // An unlisted style opens nothing but does not clear isHomePage, so the home page
                // still logs an empty action.
                break;

        }

        if (isHomePage) {
            ActionLogger.getInstance().logScene("flowScene", "home", action);
        }
    }

    /**
     * Same dispatch as routeByType with three differences. view is used only by type 101. Livetype
     * 4 under type 4 also logs activityDetail directly. Type 19 sets its action, so the final
     * check logs activityDetail instead of an empty string.
     */
    public void routeByTypeWithAd(GlobalNewsBean mNewsBean, Context mContext, View view) {
        // Cast once and kept, because type 101 needs the Activity itself as well as its class
        // name.
        Activity activity = (Activity) mContext;
        String className = activity.getLocalClassName();
        String action = "";
        boolean isHomePage = className.contains("HomeActivity");
        switch (mNewsBean.getType()) {
            //*类别0，根据topStyle进入跳转界面
            case "0":
                // Same delegation as in routeByType, so a home-page type 0 click reaches logScene
                // both inside routeByTopStyle and at the end here with an empty action.
                routeByTopStyle(mNewsBean, mContext);
                break;
            //*类别1 进入新闻正文界面
            case "1":
                action = "news";
                Router.build("news_normal")
                        .with("id", mNewsBean.getNewsId())
                        .go(mContext);
                break;
            //*类别2，进入图集界面
            case "2":
                action = "news";
                Router.build("news_picture")
                        .with("id", mNewsBean.getNewsId())
                        .with("section", mNewsBean.getCatalogId())
                        .go(mContext);
                break;
            //*类别3 进入视频界面
            case "3": {
                action = "newsDetail";
                Router.build("news_video")
                        .with("id", mNewsBean.getNewsId())
                        .go(mContext);
                break;
            }
            //*类别4 进入活动详情、进入行为锚点、进入广告界面
            case "4": {
                action = "adv";
                // Same url test as routeByType: an accepted url routes by livetype with catalogId,
                // and a rejected one opens adv.
                if (StringUtils.isValidUrl(mNewsBean.getUrl())) {
                    switch (mNewsBean.getLivetype()) {
                        case "1":
                            Router.build("teletext_video")
                                    .with("id", mNewsBean.getCatalogId())
                                    .go(mContext);
                            break;
                        case "2":
                            Router.build("scoop_detail")
                                    .with("id", Integer.parseInt(mNewsBean.getCatalogId()))
                                    .go(mContext);
                            break;
                        case "3":
                            switch (mNewsBean.getOrigin()) {
                                case "1":
                                    Router.build("news_normal").with("id", mNewsBean.getCatalogId()).go(mContext);
                                    break;
                                case "2":
                                    Router.build("news_picture").with("id", mNewsBean.getCatalogId()).with("section", mNewsBean.getPublishDate()).go(mContext);
                                    break;
                                case "8":
                                    Router.build("room_act")
                                            .with("roomId", Integer.parseInt(mNewsBean.getCatalogId()))
                                            .go(mContext);
                                    break;
                                case "5":
                                    Router.build("news_video").with("id", mNewsBean.getCatalogId()).go(mContext);
                                    break;
                                case "101":
                                    Router.build("news_catch").with("id", mNewsBean.getCatalogId()).go(mContext);
                                    break;
                            }
                            break;
                        case "4":
                            Router.build("activity_newdetail").with("actId", Integer.parseInt(mNewsBean.getCatalogId())).go(mContext);
                            // Logs on every call. On the home page the final check logs again with
                            // action adv.
                            ActionLogger.getInstance().logScene("flowScene", "home", "activityDetail");
                            break;

                    }
                } else {
                    Router.build("adv")
                            .with("id", mNewsBean.getNewsId())
                            .with("title", mNewsBean.getTitle())
                            .with("url", mNewsBean.getUrl())
                            .go(mContext);
                }
                break;
            }
            //*类别5 进入直播室界面、进入活动直播室界面
            case "5": {
                action = "interactivelive";
                int roomId = -1;
                try {
                    // Same -1 fallback as routeByType when newsId does not parse.
                    roomId = Integer.parseInt(mNewsBean.getNewsId());
                } catch (Exception e) {
                    // 解析失败时使用 -1
                }
                Router.build("room_act")
                        .with("roomId", roomId).go(mContext);
                break;
            }
            //*类别6 进入生活详情界面
            case "6": {
                action = "interactivelive";
                Router.build("goodlifedetail").with("newsId", mNewsBean.getNewsId()).go(mContext);
                break;
            }
            //*类别7 进入小视频列表界面
            case "7": {
                action = "smallvideo";
                Router.build("smallvideo_list")
                        .with("bean", mNewsBean)
                        .go(mContext);
                break;
            }
            //*类别8 进入链接新闻界面
            case "8": {
                action = "newsDetail";
                Router.build("news_title")
                        .with("id", mNewsBean.getNewsId())
                        .with("title", mNewsBean.getTitle())
                        .with("url", mNewsBean.getUrl())
                        .with("logo", mNewsBean.getCover())
                        .go(mContext);
                break;
            }
            //*类别9 进入直播视频界面、直播音频界面
            case "9": {
                String livetype = mNewsBean.getLivetype();
                if ("audio".equals(livetype)) {
                    Router.build("live_radio")
                            .with("id", mNewsBean.getNewsId())
                            .go(mContext);
                } else {
                    Router.build("live_video")
                            .with("id", mNewsBean.getNewsId())
                            .go(mContext);
                }
                break;
            }
            //*类别10 进入新闻界面
            case "10":
                action = "recommendNews";
                Router.build("news_catch")
                        .with("id", mNewsBean.getNewsId())
                        .go(mContext);
                break;
            /**
             * 11 乡镇站  ->乡镇详情
             * 12 政府站  ->政府详情
             * 13 专题站  ->专题详情
             */
            case "11":
                action = "townDetail";
                Router.build("detail_town")
                        .with("id", mNewsBean.getCatalogId())
                        .with("title", mNewsBean.getTitle())
                        .with("cover", mNewsBean.getCover())
                        .go(mContext);
                break;
            case "12":
                action = "govDetail";
                Router.build("detail_gov")
                        .with("id", mNewsBean.getCatalogId())
                        .with("title", mNewsBean.getTitle())
                        .with("cover", mNewsBean.getCover())
                        .go(mContext);
                break;
            case "13":
                action = "speciaDetail";
                Router.build("detail_special")
                        .with("id", mNewsBean.getCatalogId())
                        .with("title", mNewsBean.getTitle())
                        .with("cover", mNewsBean.getCover())
                        .go(mContext);
                break;
            case "14":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    action = "teletextDetail";
                    Router.build("teletext_video")
                            .with("id", mNewsBean.getNewsId() + "")
                            .go(mContext);
                } else {
                    Toasty.a(mContext, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "15":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    action = "circleDetail";
                    Router.build("circle_detail")
                            .with("id", mNewsBean.getNewsId())
                            .go(mContext);
                } else {
                    Toasty.a(mContext, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "16":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    action = "circleTopic";
                    Router.build("circle_topic")
                            .with("id", mNewsBean.getNewsId())
                            .go(mContext);
                } else {
                    Toasty.a(mContext, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "18":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    action = "brokeDetail";
                    Intent intent = new Intent(mContext, ScoopDetailActivity.class);
                    intent.putExtra("id", Integer.parseInt(mNewsBean.getNewsId()));
                    mContext.startActivity(intent);
                } else {
                    Toasty.a(mContext, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            //*类别17 不跳转
            case "17":
                break;
            case "100":
                Router.build("newslist")
                        .with("id", mNewsBean.getCatalogId())
                        .with("title", mNewsBean.getTitle())
                        .go(mContext);
                break;
            case "19": {
                // Naming the action here means that on the home page activityDetail reaches
                // logScene twice: once from the call below and once from the final check.
                action = "activityDetail";
                Bundle bundle = new Bundle();
                bundle.putInt("actId", Integer.parseInt(mNewsBean.getNewsId()));
                // navigateWithBundle takes the prepared Bundle instead of chained with() extras;
                // the int actId must parse first or the whole case throws.
                RouterUtils.navigateWithBundle("activity_newdetail", bundle, mContext);
                ActionLogger.getInstance().logScene("flowScene", "home", "activityDetail");
                break;
            }
            //*类别101 原生广告点击
            case "101": {
                action = "ad4";
                // Requires the bean to carry a native ad object; if getQuadNativeAd returns null,
                // calling a throws NullPointerException. The Activity and the clicked view are
                // passed along with four "10" strings.
                mNewsBean.getQuadNativeAd().a(activity, view, "10", "10", "10", "10");
                // Logged on every call regardless of screen, in addition to the scene log with ad4
                // on the home page.
                ActionLogger.getInstance().logAction("click_ad4");
                break;
            }
            default:
                // Clearing the flag keeps unknown types from being logged, as in routeByType.
                isHomePage = false;
                break;
        }
        if (isHomePage) {
            // Receives the action of the matched branch, or an empty string for branches that set
            // none while the flag stayed true.
            ActionLogger.getInstance().logScene("flowScene", "home", action);
        }
    }


}
