/*
 * Fills a map handed in by the caller with a fixed table of string route keys, each paired with a
 * target class, by implementing RouteTable's handle callback. The table keeps no state of its own.
 * Every call writes the same 162 key-to-class pairs into whatever map it receives, so that map's
 * owner decides when the table loads and how keys are looked up later. A lookup elsewhere that
 * matches one of these strings gets back the class object stored here, while a string missing from
 * this list finds no entry. Each value is a class literal, so every listed class must exist and
 * resolve when this file compiles.
 */
package com.chenenyu.router;

import java.util.Map;

/**
 * Every target is written with its fully qualified name instead of an import. This is needed
 * because two targets share the simple name MessageActivity, one in the circle.new_message package
 * and one in the user.message package, and Java cannot import both under that one simple name.
 */
public class AppRouteTable implements RouteTable {
    /**
     * Adds entries with Map.put and never reads, removes or clears anything, so entries under
     * other keys survive. An existing entry under one of these keys is overwritten. For example, a
     * map already holding "home" mapped to some other class holds HomeActivity.class for "home"
     * afterwards. A second call changes nothing, because each key is mapped to the same class
     * again. A null map throws NullPointerException at the first put, before any entry is added.
     * No key repeats in this list, so the order of the puts does not affect the result.
     */
    @Override
    public void handle(Map<String, Class<?>> routes) {
        // Keys are stored exactly as written. In an equals-based map such as HashMap, lookup is
        // case-sensitive, so "home" returns HomeActivity.class and "Home" returns nothing. A class
        // literal does not run the target's static initializers. The class is only named here, and
        // its own code runs when some caller uses it.
        routes.put("home", com.ixnevex.cloud.webtv.yunshang.home.HomeActivity.class);
        routes.put("practice_comment", com.ixnevex.cloud.webtv.yunshang.practice.activity.detail.comment.PracticeActCommentActivity.class);
        routes.put("mix_live", com.ixnevex.cloud.webtv.yunshang.news.mixlive.MixLiveListActivity.class);
        // "scoop_pic", "scoop_radio" and "scoop_video" all point into the scoop.addscoop package,
        // so moving or renaming that package means editing all three lines.
        routes.put("scoop_pic", com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddPictureActivity.class);
        // The volunteer keys map to separate classes in neighbouring packages.
        // "practice_volunteer" points to volunteer.list, "practice_vol_new" to volunteer.newlist,
        // "practice_vol_search" to volunteer.newlist.search, and "practice_volunteer_sign" to
        // volunteer.sign. Pick the key by the exact class wanted, not by how similar the strings
        // look.
        routes.put("practice_volunteer", com.ixnevex.cloud.webtv.yunshang.practice.volunteer.list.PracticeVolunteerActivity.class);
        routes.put("perfect", com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin.perfect.PerfectActivity.class);
        routes.put("jl_multi_list", com.ixnevex.cloud.webtv.yunshang.news.jlnews.multi.JLMultiNewsActivity.class);
        routes.put("newslist", com.ixnevex.cloud.webtv.yunshang.news.newslist.NewsListActivity.class);
        routes.put("common_problem", com.ixnevex.cloud.webtv.yunshang.user.problem.ProblemActivity.class);
        // "bind_wechat", "bind_alipay" and "putforward" all target classes in the user.cash
        // package, so a change to that package touches three entries here.
        routes.put("bind_wechat", com.ixnevex.cloud.webtv.yunshang.user.cash.WeChatBindActivity.class);
        routes.put("glife_list", com.ixnevex.cloud.webtv.yunshang.news.goodlife.list.GoodLifeListActivity.class);
        routes.put("info", com.ixnevex.cloud.webtv.yunshang.news.information.info.InformationActivity.class);
        routes.put("practice_vol_new", com.ixnevex.cloud.webtv.yunshang.practice.volunteer.newlist.PracticeNewVolActivity.class);
        routes.put("coupon_home_activity", com.ixnevex.cloud.webtv.yunshang.news.coupon.CouponHomeActivity.class);
        routes.put("detail_town", com.ixnevex.cloud.webtv.yunshang.news.union.town.detail.TownDetailActivity.class);
        // "message_detail" targets a class under circle.new_message.detail. It is a separate entry
        // from "new_message", "message" and "circle_messages", and each of those keys resolves to
        // its own class.
        routes.put("message_detail", com.ixnevex.cloud.webtv.yunshang.circle.new_message.detail.MessageDetailActivity.class);
        routes.put("column_detail", com.ixnevex.cloud.webtv.yunshang.news.column.detail.ColumnNewsDetailActivity.class);
        routes.put("practice_sub_street", com.ixnevex.cloud.webtv.yunshang.practice.substreet.SubStreetMainActivity.class);
        routes.put("search", com.ixnevex.cloud.webtv.yunshang.home.search.SearchActivity.class);
        routes.put("practice_center", com.ixnevex.cloud.webtv.yunshang.practice.center.PracticeCenterActivity.class);
        routes.put("jl_news", com.ixnevex.cloud.webtv.yunshang.news.jlnews.JLNewsDetailActivity.class);
        routes.put("teletext_list", com.ixnevex.cloud.webtv.yunshang.news.live.teletext.TeleTextListActivity.class);
        // Six keys beginning "practice_score" target different classes under practice.score and
        // its mine and shop subpackages. Each needs its own key, and reusing one would replace an
        // earlier class.
        routes.put("practice_score", com.ixnevex.cloud.webtv.yunshang.practice.score.PracticeScoreActivity.class);
        routes.put("practice_sub_street_show", com.ixnevex.cloud.webtv.yunshang.practice.substreet.show.SubStreetShowActivity.class);
        routes.put("scoop_detail", com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity.class);
        routes.put("special", com.ixnevex.cloud.webtv.yunshang.news.union.special.SpecialListActivity.class);
        routes.put("practice_score_rank", com.ixnevex.cloud.webtv.yunshang.practice.rank.person.PracticeScoreRankActivity.class);
        routes.put("town_qx_detail", com.ixnevex.cloud.webtv.yunshang.news.union.town.qxtown.TownQXDetailActivity.class);
        routes.put("practice_sign_home", com.ixnevex.cloud.webtv.yunshang.practice.map.sign.PracticeSignHomeActivity.class);
        routes.put("video_only_progress", com.ixnevex.cloud.webtv.yunshang.view.video.onlyprogressvideo.OnlyProgressVideoActivity.class);
        routes.put("bestone_type", com.ixnevex.cloud.webtv.yunshang.city.bestone.BestoneActivity.class);
        routes.put("practice_order_type", com.ixnevex.cloud.webtv.yunshang.practice.order.type.PracticeOrderTypeActivity.class);
        // The value type is Class<?>, so the table accepts any class at all. Nothing here checks
        // that ShareFacingtwo, ShareHome, ExchangeGold or any other target is of a particular
        // kind, and a mismatch shows up only where a caller uses the class.
        routes.put("share_Facingtwo", com.ixnevex.cloud.webtv.yunshang.user.share.ShareFacingtwo.class);
        routes.put("scoop_radio", com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddRadioActivity.class);
        routes.put("news_normal", com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity.class);
        routes.put("practice_apply", com.ixnevex.cloud.webtv.yunshang.practice.activity.detail.apply.PracticeActApplyActivity.class);
        routes.put("scoop_topic", com.ixnevex.cloud.webtv.yunshang.scoop.topic.ScoopTopicActivity.class);
        routes.put("coupon_goods_details_activity", com.ixnevex.cloud.webtv.yunshang.news.coupon.detail.GoodsDetailsActivity.class);
        routes.put("user_cancel_tip", com.ixnevex.cloud.webtv.yunshang.user.setting.cancel.UserCancelTipActivity.class);
        routes.put("practice_score_shop", com.ixnevex.cloud.webtv.yunshang.practice.score.shop.PracticeScoreShopActivity.class);
        routes.put("scoop_video", com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddVideoActivity.class);
        routes.put("activity_list", com.ixnevex.cloud.webtv.yunshang.activity.ActivityListActivity.class);
        routes.put("share_Home", com.ixnevex.cloud.webtv.yunshang.user.share.ShareHome.class);
        routes.put("bestone_type_list", com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype.BestoneTypeActivity.class);
        routes.put("practice_search", com.ixnevex.cloud.webtv.yunshang.practice.search.PracticeSearchActivity.class);
        routes.put("luck_draw_winner", com.ixnevex.cloud.webtv.yunshang.news.luckydraw.detail.LuckDrawWinnerDetailActivity.class);
        routes.put("room_act", com.ixnevex.cloud.webtv.yunshang.news.live.interactive.RoomActivity.class);
        routes.put("live_radio", com.ixnevex.cloud.webtv.yunshang.news.live.commom.LiveRadioActivity.class);
        // Login, register and password keys come in pairs that name different classes.
        // "login_code" points to user.login.code, while "newlogin_code" points to user.newlogin.
        // Likewise "register" and "newregister" differ, as do "modify" and "newmodify". A caller
        // gets only the screen whose exact key it passes.
        routes.put("newlogin_code", com.ixnevex.cloud.webtv.yunshang.user.newlogin.NewLoginActivity.class);
        // The key suffix does not follow the package layout. "union_town2" targets
        // Town2ListActivity in the town2 package, but "union_town3" targets Town3ListActivity
        // inside the town package, next to "town" and its TownListActivity. Check the fully
        // qualified name before editing any of these.
        routes.put("union_town2", com.ixnevex.cloud.webtv.yunshang.news.union.town2.Town2ListActivity.class);
        routes.put("login_code", com.ixnevex.cloud.webtv.yunshang.user.login.code.LoginCodeActivity.class);
        routes.put("newregister", com.ixnevex.cloud.webtv.yunshang.user.newlogin.register.NewRegisterActivity.class);
        // The key "wblogin_binding" and the package segment wxlogin in its target differ.
        // Searching this table by package name will not turn up this key.
        routes.put("wblogin_binding", com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding.BindingActivity.class);
        routes.put("meeting_room", com.ixnevex.cloud.webtv.yunshang.news.union.town.meetingroom.MeetingRoomActivity.class);
        routes.put("waller", com.ixnevex.cloud.webtv.yunshang.user.wallet.WalletActivity.class);
        routes.put("practice_rank_team", com.ixnevex.cloud.webtv.yunshang.practice.rank.team.PracticeTeamRankActivity.class);
        // "main", "splash" and "activity_default" are ordinary entries. Nothing in this table
        // marks any key as a start point or a fallback, so any such choice is made by whoever
        // reads the map.
        routes.put("main", com.ixnevex.cloud.webtv.yunshang.main.MainActivity.class);
        routes.put("video_empty_control", com.ixnevex.cloud.webtv.yunshang.view.video.emptyvideo.EmptyControlVideoActivity.class);
        routes.put("news_title", com.ixnevex.cloud.webtv.yunshang.news.titlenews.TitleNewsActivity.class);
        routes.put("practice_brand_detail", com.ixnevex.cloud.webtv.yunshang.practice.brand.PracticeBrandDetailActivity.class);
        routes.put("goodlife", com.ixnevex.cloud.webtv.yunshang.news.goodlife.GoodLifeActivity.class);
        routes.put("detail_special", com.ixnevex.cloud.webtv.yunshang.news.union.special.detail.SpecialDetailActivity.class);
        routes.put("practice_home", com.ixnevex.cloud.webtv.yunshang.practice.PracticeHomeActivity.class);
        routes.put("practice_score_my_act", com.ixnevex.cloud.webtv.yunshang.practice.score.mine.act.PracticeScoreMyActActivity.class);
        routes.put("politician_detail", com.ixnevex.cloud.webtv.yunshang.news.politician.detail.PoliticianDetailActivity.class);
        routes.put("login_normal", com.ixnevex.cloud.webtv.yunshang.user.login.normal.LoginNormalActivity.class);
        routes.put("luck_draw_tickets", com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ticketsinfo.LuckDrawTicketsInfoActivity.class);
        routes.put("detail_smallvideo", com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail.SmallVideoDetailActivity.class);
        routes.put("practice_level", com.ixnevex.cloud.webtv.yunshang.practice.center.level.PracticeLevelActivity.class);
        // The key "practice_tag_search" does not echo its class name,
        // PracticeOrigationSearchActivity under volunteer.sign.search. When removing a class,
        // search for its full name rather than for a key that resembles it.
        routes.put("practice_tag_search", com.ixnevex.cloud.webtv.yunshang.practice.volunteer.sign.search.PracticeOrigationSearchActivity.class);
        routes.put("news_video", com.ixnevex.cloud.webtv.yunshang.news.video.VideoNewsActivity.class);
        routes.put("adv", com.ixnevex.cloud.webtv.yunshang.news.adv.AdvertisementActivity.class);
        routes.put("gov", com.ixnevex.cloud.webtv.yunshang.news.union.government.GovernmentListActivity.class);
        routes.put("practice_vol_search", com.ixnevex.cloud.webtv.yunshang.practice.volunteer.newlist.search.PracticeVolSearchActivity.class);
        routes.put("sign_up_act", com.ixnevex.cloud.webtv.yunshang.activity.temp.signup.SignUpActActivity.class);
        routes.put("luck_draw", com.ixnevex.cloud.webtv.yunshang.news.luckydraw.LuckDrawActivity.class);
        // "Antic", "ExchangeGold", "share_Home", "share_Facingtwo" and "liveList" contain capital
        // letters. Under case-sensitive lookup they match only with that exact casing, while most
        // other keys are all lower case.
        routes.put("Antic", com.ixnevex.cloud.webtv.yunshang.user.antic.AnticActivity.class);
        routes.put("circle_complain", com.ixnevex.cloud.webtv.yunshang.circle.complain.CircleComplainActivity.class);
        routes.put("practice_rank", com.ixnevex.cloud.webtv.yunshang.practice.rank.PracticeRankActivity.class);
        routes.put("practice_study", com.ixnevex.cloud.webtv.yunshang.practice.study.PracticeStudyActivity.class);
        routes.put("circle_topic", com.ixnevex.cloud.webtv.yunshang.circle.topicdetail.TopicDetailActivity.class);
        routes.put("politician", com.ixnevex.cloud.webtv.yunshang.news.politician.PoliticianActivity.class);
        routes.put("circle_messages", com.ixnevex.cloud.webtv.yunshang.circle.message.CircleMessageActivity.class);
        routes.put("modify", com.ixnevex.cloud.webtv.yunshang.user.modifypwd.ModifyActivity.class);
        routes.put("user_cancel", com.ixnevex.cloud.webtv.yunshang.user.setting.cancel.UserCancelActivity.class);
        routes.put("news_catch", com.ixnevex.cloud.webtv.yunshang.news.catchnews.CatchNewsActivity.class);
        routes.put("collect", com.ixnevex.cloud.webtv.yunshang.user.collect.CollectActivity.class);
        routes.put("clause", com.ixnevex.cloud.webtv.yunshang.user.newlogin.ClauseActivity.class);
        routes.put("activity_offline", com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.OffLineCampaignActivity.class);
        routes.put("scoop_mine", com.ixnevex.cloud.webtv.yunshang.user.scoop.mine.ScoopMineActivity.class);
        routes.put("circle_detail", com.ixnevex.cloud.webtv.yunshang.circle.detail.CircleDetailActivity.class);
        routes.put("smallvideo", com.ixnevex.cloud.webtv.yunshang.news.smallvideo.SmallVideoActivity.class);
        routes.put("smallvideo_list", com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist.SmallVideoListActivity.class);
        routes.put("union_town3", com.ixnevex.cloud.webtv.yunshang.news.union.town.Town3ListActivity.class);
        routes.put("practice_donate_detail", com.ixnevex.cloud.webtv.yunshang.practice.donate.detail.PracticeDonateDetailActivity.class);
        routes.put("splash", com.ixnevex.cloud.webtv.yunshang.splash.SplashActivity.class);
        routes.put("bind_alipay", com.ixnevex.cloud.webtv.yunshang.user.cash.AlipayBindActivity.class);
        routes.put("activity_list_temp", com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityListTempActivity.class);
        // Three live-list keys name three distinct classes. "liveList" targets
        // news.live.LiveListActivity, "newlive" targets live.QCYLiveListActivity, and
        // "newlive_list" targets news.live.newlivelist.NewLiveListActivity.
        routes.put("liveList", com.ixnevex.cloud.webtv.yunshang.news.live.LiveListActivity.class);
        routes.put("practice_donate_new", com.ixnevex.cloud.webtv.yunshang.practice.donate.newdonate.PracticeNewDonateListActivity.class);
        routes.put("putforward", com.ixnevex.cloud.webtv.yunshang.user.cash.CashActivity.class);
        routes.put("nine_luck_draw", com.ixnevex.cloud.webtv.yunshang.user.luckdraw.NinePhotoLuckDrawActivity.class);
        routes.put("practice_map", com.ixnevex.cloud.webtv.yunshang.practice.map.PracticeMapActivity.class);
        routes.put("practice_rank_inst", com.ixnevex.cloud.webtv.yunshang.practice.rank.street.PracticeStreetRankActivity.class);
        routes.put("practice_scan", com.ixnevex.cloud.webtv.yunshang.practice.newhome.scan.PracticeScanActivity.class);
        routes.put("practice_activity_list", com.ixnevex.cloud.webtv.yunshang.practice.activity.PracticeActActivity.class);
        routes.put("message_interaction", com.ixnevex.cloud.webtv.yunshang.circle.message.action.InteractionActivity.class);
        routes.put("comment", com.ixnevex.cloud.webtv.yunshang.news.comment.CommentActivity.class);
        routes.put("circle_shield", com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield.CircleShieldActivity.class);
        routes.put("news_complain", com.ixnevex.cloud.webtv.yunshang.news.complain.NewsComplainActivity.class);
        routes.put("live_video", com.ixnevex.cloud.webtv.yunshang.news.live.commom.LiveVideoActivity.class);
        // "player_detail" and "player_work_video" both target classes in the same deeply nested
        // player.detail package, so moving that package means updating both lines together.
        routes.put("player_detail", com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail.PlayerDetailActivity.class);
        routes.put("newlive", com.ixnevex.cloud.webtv.yunshang.live.QCYLiveListActivity.class);
        routes.put("practice_order_detail", com.ixnevex.cloud.webtv.yunshang.practice.order.mine.detail.PracticeOrderDetailActivity.class);
        routes.put("player_work_video", com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail.PlayerWorkVideoActivity.class);
        routes.put("practice_score_bill", com.ixnevex.cloud.webtv.yunshang.practice.score.mine.bill.PracticeScoreBillActivity.class);
        routes.put("scoop_attention", com.ixnevex.cloud.webtv.yunshang.user.scoop.attention.ScoopMyAttentionActivity.class);
        routes.put("userinfo", com.ixnevex.cloud.webtv.yunshang.user.userinfo.UserInfoActivity.class);
        // The target sits under a package segment written ScanCode with capitals. Package names
        // are case-sensitive in Java, so the qualified name must match that spelling exactly or
        // this file fails to compile. The class is separate from the one behind "practice_scan".
        routes.put("scan_code", com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ScanCode.ScanCodeActivity.class);
        routes.put("practice_brand_list", com.ixnevex.cloud.webtv.yunshang.practice.brand.PracticeBrandListActivity.class);
        routes.put("activity_newdetail", com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.ActivityNewDetailActivity.class);
        routes.put("user_list", com.ixnevex.cloud.webtv.yunshang.user.userlist.UserListActivity.class);
        routes.put("activity_default", com.ixnevex.cloud.webtv.yunshang.home.DefaultActivity.class);
        routes.put("room_list", com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list.RoomListActivity.class);
        routes.put("news_live", com.ixnevex.cloud.webtv.yunshang.news.live.normal.LiveNormalActivity.class);
        routes.put("jl_list", com.ixnevex.cloud.webtv.yunshang.news.jlnews.list.JLNewsListActivity.class);
        routes.put("practice_donate_list", com.ixnevex.cloud.webtv.yunshang.practice.donate.PracticeDonateListActivity.class);
        routes.put("upkeep", com.ixnevex.cloud.webtv.yunshang.home.UpKeepActivity.class);
        routes.put("setting", com.ixnevex.cloud.webtv.yunshang.user.setting.SettingActivity.class);
        routes.put("circle_user", com.ixnevex.cloud.webtv.yunshang.circle.usercenter.CircleUserActivity.class);
        routes.put("practice_volunteer_sign", com.ixnevex.cloud.webtv.yunshang.practice.volunteer.sign.PracticeVolunteerSignActivity.class);
        routes.put("city", com.ixnevex.cloud.webtv.yunshang.city.CityActivity.class);
        routes.put("teletext_video", com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.TeleTextVideoActivity.class);
        routes.put("practice_qr_code", com.ixnevex.cloud.webtv.yunshang.practice.newhome.code.PracticeQRCodeActivity.class);
        routes.put("practice_order", com.ixnevex.cloud.webtv.yunshang.practice.order.PracticeOrderActivity.class);
        routes.put("practice_team_detail", com.ixnevex.cloud.webtv.yunshang.practice.team.detail.PracticeTeamDetailActivity.class);
        routes.put("register", com.ixnevex.cloud.webtv.yunshang.user.register.RegisterActivity.class);
        // "new_message" and "message" map to two classes that are both named MessageActivity and
        // differ only by package: circle.new_message for "new_message" and user.message for
        // "message". Swapping the package parts of these two lines still compiles, but each key
        // would then open the other class.
        routes.put("new_message", com.ixnevex.cloud.webtv.yunshang.circle.new_message.MessageActivity.class);
        routes.put("program", com.ixnevex.cloud.webtv.yunshang.news.information.program.ProgramActivity.class);
        routes.put("news_picture", com.ixnevex.cloud.webtv.yunshang.news.picturenews.PictureNewsActivity.class);
        routes.put("activity_mine", com.ixnevex.cloud.webtv.yunshang.user.activity.MyActivityActivity.class);
        routes.put("practice_score_shop_detail", com.ixnevex.cloud.webtv.yunshang.practice.score.shop.detail.PracticeScoreShopDetailActivity.class);
        routes.put("practice_order_mine", com.ixnevex.cloud.webtv.yunshang.practice.order.mine.PracticeOrderMineActivity.class);
        routes.put("scoop", com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeActivity.class);
        routes.put("activity_vote", com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.VoteCampaignActivity.class);
        routes.put("message", com.ixnevex.cloud.webtv.yunshang.user.message.MessageActivity.class);
        routes.put("town_qx", com.ixnevex.cloud.webtv.yunshang.news.union.town.qxtown.TownQXListActivity.class);
        routes.put("add_meeting", com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting.AddMeetingActivity.class);
        routes.put("goodlifedetail", com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail.GoodLifeDetailActivity.class);
        routes.put("practice_score_my_shop", com.ixnevex.cloud.webtv.yunshang.practice.score.mine.shopping.PracticeScoreMyShoppingActivity.class);
        routes.put("ExchangeGold", com.ixnevex.cloud.webtv.yunshang.user.wallet.exchangegold.ExchangeGold.class);
        routes.put("practice_circle", com.ixnevex.cloud.webtv.yunshang.practice.circle.PracticeCircleActivity.class);
        routes.put("practice_street_detail", com.ixnevex.cloud.webtv.yunshang.practice.substreet.detail.StreetDetailActivity.class);
        routes.put("newlive_list", com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.NewLiveListActivity.class);
        routes.put("practice_team_list", com.ixnevex.cloud.webtv.yunshang.practice.team.list.PracticeTeamListActivity.class);
        routes.put("newmodify", com.ixnevex.cloud.webtv.yunshang.user.newlogin.modifypwd.NewModifyActivity.class);
        routes.put("detail_gov", com.ixnevex.cloud.webtv.yunshang.news.union.government.detail.GovernmentDetailActivity.class);
        routes.put("practice_act_detail", com.ixnevex.cloud.webtv.yunshang.practice.activity.detail.PracticeActDetailActivity.class);
        routes.put("teachactivity", com.ixnevex.cloud.webtv.yunshang.user.share.TeachActivity.class);
        routes.put("circle_add", com.ixnevex.cloud.webtv.yunshang.circle.add.AddCircleActivity.class);
        routes.put("town", com.ixnevex.cloud.webtv.yunshang.news.union.town.TownListActivity.class);
        // Since no key repeats, a new route can go anywhere in this list. Its key must not already
        // appear, though, because a second put with the same string replaces the earlier class
        // without warning. The earlier class then becomes unreachable through this table.
        routes.put("task_center", com.ixnevex.cloud.webtv.yunshang.user.taskcenter.TaskCenterActivity.class);
    }
}
