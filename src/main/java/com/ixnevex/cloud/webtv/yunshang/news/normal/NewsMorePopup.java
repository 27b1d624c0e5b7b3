/*
 * Popup for the article screen with a font-size seek bar, a share entry and a cancel entry, built
 * from the popup_news_detail_more layout. Views are looked up in contentView, which b() fills in.
 * A font-size change is saved under fontSize in SpCache and then reported to OnMoreActionListener,
 * and share taps are reported there too. Cancel calls the base class's D().
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpCache;
import com.ixnevex.cloud.webtv.yunshang.view.FontSizeSeekBarView;

public class NewsMorePopup extends razerdp.a.b {
    private FontSizeSeekBarView seekBar;
    private TextView cancelView, shareView;
    /**
     * Has no initializer: Java runs field initializers after super() returns, so an initializer
     * here would overwrite the view that b() stores while the base class is built.
     */
    private View contentView;

    /**
     * Must be set through setListener before the user moves the seek bar or taps share, because
     * both handlers use it without a null check.
     */
    private OnMoreActionListener listener;

    public void setListener(OnMoreActionListener listener) {
        this.listener = listener;
    }

    public interface OnMoreActionListener {
        void onFontSizeChanged(int position);

        void onShare();
    }

    /**
     * position is the seek bar's starting position, passed straight to setPosition.
     */
    public NewsMorePopup(Activity activity, int position) {
        super(activity);
        // contentView is inflated by b() while the base class is constructed
        initViews(activity, position);
    }

    private void initViews(Activity activity, int position) {
        seekBar = (FontSizeSeekBarView) contentView.findViewById(R.id.fontsize_seekbar);
        cancelView = (TextView) contentView.findViewById(R.id.popup_cancel);
        shareView = (TextView) contentView.findViewById(R.id.popup_share);

        seekBar.setSmallNum(5);//设置文字大小数量
        seekBar.setPosition(position);
        seekBar.setFontSizeSeekBarChangeListener(new FontSizeSeekBarView.FontSizeChangeListener() {
            @Override
            public void onFontSizeChanged(int position) {
                // The value is saved before the listener is told, so the stored size is updated
                // even if the listener throws.
                SpCache.getInstance(activity).putInt("fontSize", position);
                listener.onFontSizeChanged(position);
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShare();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                D();
            }
        });

    }

    @Override
    protected Animation d() {
        return H();
    }

    @Override
    public View a() {
        return s();
    }

    @Override
    public View b() {
        // With a null root, the layout_ attributes on the layout's root element are not applied.
        contentView = LayoutInflater.from(r()).inflate(R.layout.popup_news_detail_more, null);
        return contentView;
    }

    @Override
    public View c() {
        return d(R.id.popup_anima);
    }
}
