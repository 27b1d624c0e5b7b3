/*
 * Concrete subclass that binds BaseBean's type argument to a list of PracticeSignTagBean entries.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeSignTagBean;

import java.util.List;

public class JsonPracticeTeamTag extends BaseBean<List<PracticeSignTagBean>> {
}
