/*
 * Reads the cached app config from Hawk under the key "config" and passes it to the home
 * presenter, or asks it to show the fallback when nothing is cached.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;

/**
 * 配置加载
 */
public class ConfigPresenter implements HomeContract.ConfigLoad {

  private HomePresenter view;

  ConfigPresenter(HomePresenter view) {
    this.view = view;
  }

  @Override
  public void load() {
    if (Hawk.contains("config"))  {  // 获取APP配置缓存
      final AppConfigBean bean = (AppConfigBean) Hawk.get("config");
      view.showConfig(bean);
    } else {  // 无配置缓存
      view.showFallback();
    }
  }

}
