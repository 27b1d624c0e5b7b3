package com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 图片加载器
 */
public interface ImageLoader<T> {
    /**
     * 加载图片
     *
     * @param context   上下文对象
     * @param imageView 图片控件
     * @param position  图片位置
     * @param images    图片集合
     */
    void loadImage(Context context, ImageView imageView, int position, List<T> images);
}
