// Stand-in for the like-button library's LikeButton (not served on a registry): a star that a tap turns
// on or off, telling the listener.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LikeButton extends ImageView implements View.OnClickListener {
    private boolean liked;
    private c listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setLiked(false);
    }

    public void setLiked(Boolean status) {
        liked = status;
        setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    public void setOnLikeListener(c likeListener) {
        listener = likeListener;
    }

    /**
     * The icon switches with no animation here, unlike the library's LikeButton, which animates
     * it.
     */
    @Override
    public void onClick(View v) {
        if (!isEnabled()) return;
        setLiked(!liked);
        if (listener == null) return;
        if (liked) listener.a(this);
        else listener.b(this);
    }
}
