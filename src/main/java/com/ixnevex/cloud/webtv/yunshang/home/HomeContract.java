/*
 * Declares the home screen contracts: a view for startup plus config results, a view for config
 * results only, and a loader with a single load call.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;

public interface HomeContract {

  interface HomeView {  // 软件启动loading和缓存配置加载
    void start();

    void showConfig(AppConfigBean config);

    void showFallback();
  }

  interface ConfigView {  // APP配置加载
    void showConfig(AppConfigBean config);

    void showFallback();
  }

  interface ConfigLoad {
    void load();
  }

}
