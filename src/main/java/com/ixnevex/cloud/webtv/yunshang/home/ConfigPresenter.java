package com.ixnevex.cloud.webtv.yunshang.home;

import com.a.a.h;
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
    if (h.c("config"))  {  // 获取APP配置缓存
      final AppConfigBean bean = (AppConfigBean) h.a("config");
      view.showConfig(bean);
    } else {  // 无配置缓存
      view.showFallback();
    }
  }

}
