package com.ixnevex.cloud.webtv.yunshang.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;

import java.util.List;

/**
 * The home screen: the page of the selected tab above the bottom bar of tabs that the
 * configuration names.
 */
@Route("home")
public class HomeActivity extends BaseActivity {
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;

    private HomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        getWindow().getDecorView().addOnLayoutChangeListener(this);
        presenter = new HomePresenter(this);
        presenter.start();
    }

    public void showConfig(AppConfigBean config) {
        List<AppConfigBean.Menu> menus = config.getMenus();
        if (menus == null || menus.isEmpty()) {
            showFallback();
            return;
        }
        bottomBar.removeAllViews();
        for (AppConfigBean.Menu menu : menus) {
            addTab(menu.getName());
        }
        selectTab(0);
    }

    public void showFallback() {
        bottomBar.removeAllViews();
        addTab(getString(R.string.tab_home));
        selectTab(0);
    }

    private void addTab(String name) {
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_home_tab, bottomBar, false);
        tab.setText(name);
        final int index = bottomBar.getChildCount();
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        bottomBar.addView(tab);
    }

    private void selectTab(int index) {
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            bottomBar.getChildAt(i).setSelected(i == index);
        }
    }

    public void toggleBottomBar() {
        bottomBar.setVisibility(bottomBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
