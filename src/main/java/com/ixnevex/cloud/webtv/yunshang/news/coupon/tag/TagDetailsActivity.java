package com.ixnevex.cloud.webtv.yunshang.news.coupon.tag;

/**
 * The goods of an album's second-level tag: the tag page with "tag" and "secTag".
 */
public class TagDetailsActivity extends TagActivity {
}
