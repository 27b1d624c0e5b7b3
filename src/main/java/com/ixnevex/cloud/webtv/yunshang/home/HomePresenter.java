/*
 * Starts the home screen by asking a ConfigPresenter, built with itself as callback, to load the
 * cached config, then forwards the config or fallback result unchanged to the HomeActivity.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;

/**
 * 启动业务：加载APP配置。
 */
public class HomePresenter implements HomeContract.HomeView {

  private HomeActivity activity;
  private ConfigPresenter configPresenter;

  HomePresenter(HomeActivity activity) {
    this.activity = activity;
    configPresenter = new ConfigPresenter(this);
  }

  @Override
  public void start() {  // 软件启动后，开始加载数据
    configPresenter.load();  // 获取配置
  }

  @Override
  public void showConfig(AppConfigBean config) {
    activity.showConfig(config);
  }

  @Override
  public void showFallback() {
    activity.showFallback();
  }

}
