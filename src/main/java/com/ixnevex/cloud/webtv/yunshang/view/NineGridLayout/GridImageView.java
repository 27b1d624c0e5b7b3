/*
 * An ImageView drawn at 70% opacity while pressed and fully opaque once released.
 */
package com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout;

import android.content.Context;
import android.widget.ImageView;

/**
 * A cell of the nine-grid; dims while pressed.
 */
public class GridImageView extends ImageView {

    public GridImageView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // This overrides any alpha set elsewhere on each press change.
        setAlpha(pressed ? 0.7f : 1f);
    }
}
