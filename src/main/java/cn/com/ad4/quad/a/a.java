package cn.com.ad4.quad.a;

import org.json.JSONObject;

/**
 * 信息流广告数据
 */
public class a {

	protected JSONObject data;

	public JSONObject a() {
		return data;
	}
}
