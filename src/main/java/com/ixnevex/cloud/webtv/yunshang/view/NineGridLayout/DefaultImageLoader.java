package com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 默认图片加载器
 */
public abstract class DefaultImageLoader<T> {
    /**
     * 加载图片
     *
     * @param context   上下文对象
     * @param imageView 图片控件
     * @param t         图片
     */
    protected abstract void displayImage(Context context, ImageView imageView, T t);

    /**
     * 创建ImageView对象，自带缩放类型设置
     *
     * @param context 上下文对象
     * @return 新建一个图片控件
     */
    protected ImageView createImageView(Context context) {
        // Every call builds a new GridImageView with CENTER_CROP. An image of any aspect ratio
        // fills the view, and the overflow is cropped rather than stretched.
        GridImageView imageView = new GridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * 绑定图片
     *
     * @param context   上下文对象
     * @param imageView 图片控件
     * @param position  图片位置
     * @param list      图片集合
     */
    protected void onBindImages(Context context, ImageView imageView, int position, List<T> list) {

    }
}
