/*
 * BaseBean bound to a list of the nested CatchSmallBean.Comments type under one concrete name.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public class JsonCatchComment extends BaseBean<List<CatchSmallBean.Comments>> {
}
