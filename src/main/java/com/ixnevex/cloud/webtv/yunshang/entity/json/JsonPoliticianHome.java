/*
 * Concrete subclass that binds BaseBean's type argument to a list of PoliticianHomeBean entries.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PoliticianHomeBean;

import java.util.List;

public class JsonPoliticianHome extends BaseBean<List<PoliticianHomeBean>> {
}
