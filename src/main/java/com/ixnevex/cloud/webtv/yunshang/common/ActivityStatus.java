/*
 * Status codes for activities and votes: both sets use 1 for ongoing and 2 for ended, and only
 * votes have 0, not started.
 */
package com.ixnevex.cloud.webtv.yunshang.common;

public class ActivityStatus {
    public static final Integer ACT_ONGOING = 1;
    public static final Integer ACT_ENDED = 2;
    public static final Integer VOTE_NOT_STARTED = 0;
    public static final Integer VOTE_ONGOING = 1;
    public static final Integer VOTE_ENDED = 2;
}
