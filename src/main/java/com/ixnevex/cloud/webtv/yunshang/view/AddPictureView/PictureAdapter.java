package com.ixnevex.cloud.webtv.yunshang.view.AddPictureView;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.R;

import java.util.List;

/**
 * Hooks for the add-picture view: data loading, image binding and change notification.
 */
public abstract class PictureAdapter<T> {

    /**
     * 获取最大图片数量
     *
     * @return 默认 0
     */
    protected int getMaxCount() {
        // Subclasses override this to set the picture limit; the base returns 0.
        return 0;
    }

    @DrawableRes
    protected int getAddImageResId() {
        return R.drawable.add_image;
    }

    /**
     * 加载数据
     *
     * @param context 上下文
     * @param images  数据集合
     */
    protected abstract void loadItems(Context context, List<T> images);

    /**
     * 加载图片
     *
     * @param imageView image view
     * @param data      data
     */
    protected abstract void loadImage(Context context, ImageView imageView, T data);

    /**
     * 当数据改变的时候回调
     *
     * @param context     Context
     * @param maxCount    int
     * @param currentData List
     */
    protected void onDataChanged(Context context, int maxCount, List<T> currentData) { }
}
