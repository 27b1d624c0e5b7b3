/*
 * Concrete subclass that binds BaseBean's type argument to a list of PracticeVolunteerBean
 * entries.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerBean;

import java.util.List;

public class JsonPracticeVolunteer extends BaseBean<List<PracticeVolunteerBean>> {
}
