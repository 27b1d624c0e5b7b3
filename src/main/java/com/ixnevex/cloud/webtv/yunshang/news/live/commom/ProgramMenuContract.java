/*
 * Lets a caller move a program menu's highlighted day and program, or replace the detail it draws
 * from.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;

public interface ProgramMenuContract {
    void select(int dayIndex, int programIndex);
    void setDetail(ProgramDetailBean detail);
}
