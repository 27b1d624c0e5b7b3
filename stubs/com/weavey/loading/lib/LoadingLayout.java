// Stand-in for weavey's LoadingLayout (not served on a registry): shows its content or a status view
// (empty, error, no network, loading) over it; the one-letter setters are the names its callers use.
package com.weavey.loading.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;

    /** The reload listener under its obfuscated name. */
    public interface c {
        void a(View v);
    }

    /** The real name; onReload and a are aliases. */
    public interface OnReloadListener extends c {
        default void onReload(View v) {
        }

        @Override
        default void a(View v) {
            onReload(v);
        }
    }

    private View content;
    private final LinearLayout statusView;
    private final ImageView statusImage;
    private final TextView statusText;
    private final TextView reloadButton;
    private final ProgressBar progress;
    private String emptyText = "暂无数据", errorText = "加载失败", noNetworkText = "无网络连接";
    private int emptyImage, errorImage;
    private c reloadListener;
    private int status = Success;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusView = new LinearLayout(context);
        statusView.setOrientation(LinearLayout.VERTICAL);
        statusView.setGravity(Gravity.CENTER);
        statusView.setClickable(true);
        statusImage = new ImageView(context);
        statusText = new TextView(context);
        reloadButton = new TextView(context);
        reloadButton.setText("点击重试");
        progress = new ProgressBar(context);
        statusView.addView(progress);
        statusView.addView(statusImage);
        statusView.addView(statusText);
        statusView.addView(reloadButton);
        OnClickListener reload = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null && reloadButton.getVisibility() == VISIBLE) reloadListener.a(v);
            }
        };
        reloadButton.setOnClickListener(reload);
        statusView.setOnClickListener(reload);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A second child is not rejected in this stub, whereas the library's LoadingLayout throws
        // IllegalStateException when it holds more than one direct child.
        content = getChildAt(0);
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setStatus(Success);
    }

    public void setStatus(int status) {
        if (content != null) content.setVisibility(status == Success ? VISIBLE : GONE);
        statusView.setVisibility(status == Success ? GONE : VISIBLE);
        progress.setVisibility(status == Loading ? VISIBLE : GONE);
        boolean retry = status == Error || status == No_Network;
        reloadButton.setVisibility(retry ? VISIBLE : GONE);
        int image = status == Empty ? emptyImage : retry ? errorImage : 0;
        statusImage.setVisibility(image != 0 ? VISIBLE : GONE);
        if (image != 0) statusImage.setImageResource(image);
        statusText.setVisibility(status == Loading ? GONE : VISIBLE);
        this.status = status;
        showText();
    }

    /** the text of the status shown, which its setters change at once */
    private void showText() {
        statusText.setText(status == Empty ? emptyText : status == Error ? errorText : noNetworkText);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        reloadListener = listener;
    }

    public LoadingLayout a(c listener) {
        reloadListener = listener;
        return this;
    }

    /** empty text */
    public LoadingLayout a(String text) {
        emptyText = text;
        showText();
        return this;
    }

    /** empty image */
    public LoadingLayout a(int resId) {
        emptyImage = resId;
        return this;
    }

    /** error text */
    public LoadingLayout b(String text) {
        errorText = text;
        showText();
        return this;
    }

    /** error image */
    public LoadingLayout b(int resId) {
        errorImage = resId;
        return this;
    }

    /** no-network text */
    public LoadingLayout c(String text) {
        noNetworkText = text;
        showText();
        return this;
    }

    /** reload button text */
    public LoadingLayout d(String text) {
        reloadButton.setText(text);
        return this;
    }
}
