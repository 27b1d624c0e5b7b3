/*
 * Declares empty View2, Presenter and Model interfaces for the small-video screen.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo;

public interface SmallVideoContract {

    interface View2{

    }

    interface Presenter{

    }

    interface Model{

    }
}
