/*
 * Maps the numeric type of a coin record to the title and the description shown in each row of
 * GlodFragment's list. Types 1 to 9 are ways of earning coins, and 100 is exchanging coins for
 * change. Both lookups fall back to generic text for any other value, so a type not listed here
 * still renders.
 */
package com.ixnevex.cloud.webtv.yunshang.user.goldcoin;

/**
 * 金币收益类型定义及对应的标题、描述
 */

public class GoldCoinTypes {

    /**
     * These values are compared directly with the type field of each record in the switches below.
     */
    public static final int TYPE_SIGN_IN = 1;       // 签到
    public static final int TYPE_READ_NEWS = 2;     // 阅读新闻
    public static final int TYPE_WATCH_LIVE = 3;    // 观看直播
    public static final int TYPE_COMMENT = 4;       // 发表评论

    public static final int TYPE_SHARE = 5;         // 分享
    public static final int TYPE_CIRCLE_POST = 6;   // 圈子发帖
    public static final int TYPE_CIRCLE_COMMENT = 7;// 圈子评论
    public static final int TYPE_QA = 8;            // 问答

    public static final int TYPE_COUPON = 9;        // 逛优惠券

    /**
     * Used for outgoing records; GlodFragment shows the negative amount itself, without a plus
     * sign.
     */
    public static final int TYPE_EXCHANGE = 100;     // 金币兑换零钱

    /**
     * 获取类型标题
     */
    public static String getTypeTitle(int type) {
        // Circle posts (6) and circle comments (7) share one title and differ only in their
        // description. For example, type 7 gives "圈子收益" with "圈子评论获取金币".
        switch (type) {
            case TYPE_SIGN_IN:
                return "签到收益";
            case TYPE_READ_NEWS:
                return "阅读新闻";
            case TYPE_WATCH_LIVE:
                return "看直播收益";
            case TYPE_COMMENT:
                return "评论收益";
            case TYPE_SHARE:
                return "分享收益";
            case TYPE_CIRCLE_POST:
                return "圈子收益";
            case TYPE_CIRCLE_COMMENT:
                return "圈子收益";
            case TYPE_QA:
                return "报料问答收益";
            case TYPE_COUPON:
                return "逛优惠券";
            case TYPE_EXCHANGE:
                return "金币兑换零钱";
            // Any unlisted value, including 0 or a negative number, gets the generic title.
            default:
                return "收益";
        }
    }

    /**
     * 获取类型描述
     */
    public static String getTypeDescription(int type) {
        // Uses the same cases as getTypeTitle, so a type has a specific description exactly when
        // it has a specific title.
        switch (type) {
            case TYPE_SIGN_IN:
                return "每日签到获取金币";
            case TYPE_READ_NEWS:
                return "看新闻获取金币";
            case TYPE_WATCH_LIVE:
                return "看直播获取金币";
            case TYPE_COMMENT:
                return "发评论获取金币";
            case TYPE_SHARE:
                return "分享新闻获取金币";
            case TYPE_CIRCLE_POST:
                return "圈子发帖获取金币";
            case TYPE_CIRCLE_COMMENT:
                return "圈子评论获取金币";
            case TYPE_QA:
                return "发布问答内容获取金币";
            case TYPE_COUPON:
                return "逛优惠券获取金币";
            case TYPE_EXCHANGE:
                return "主动发起金币兑换零钱";
            // Generic description for every type not listed above.
            default:
                return "获取金币";
        }
    }

}
