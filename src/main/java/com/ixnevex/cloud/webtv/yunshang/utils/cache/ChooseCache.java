/*
 * Process-wide static maps that any code can share: strings and MoreChooseBean items keyed by
 * string, and checked flags keyed by integer; checkedStates starts as null.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.cache;

import com.ixnevex.cloud.webtv.yunshang.entity.MoreChooseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存更多选择item或者改变item之后的状态
 */

public class ChooseCache {
    public static HashMap<String, String> stringStore = new HashMap<>();
    public static HashMap<String, MoreChooseBean> chooseBeanStore = new HashMap<>();
    public static Map<Integer, Boolean> checkedStates;

}
