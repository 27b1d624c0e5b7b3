package com.ixnevex.cloud.webtv.yunshang.utils.glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * @功能 为Glide的加载赋予各种组合属性，如圆角等
 */
public class GlideOptionsFactory {
    private static final GlideOptionsFactory INSTANCE = new GlideOptionsFactory();

    private GlideOptionsFactory() {
    }

    public static GlideOptionsFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Radius is in dp and converted by DpRoundedCornersTransform; the transform is applied after
     * the centerCrop() step.
     */
    public RequestOptions createCroppedRoundedOptions(int placeHolerResId, int errorResId, int radius) {
        return new RequestOptions()
                .centerCrop()
                .placeholder(placeHolerResId)
                .error(errorResId)
                .transforms(new CenterCrop(), new DpRoundedCornersTransform(radius));
    }

    /**
     * Placeholder and error images only, with no shape transform.
     */
    public RequestOptions createPlaceholderOptions(int placeHolerResId, int errorResId) {
        return new RequestOptions().placeholder(placeHolerResId).error(errorResId);
    }

    /**
     * Same rounding as the cropped variant but without the centerCrop() step.
     */
    public RequestOptions createRoundedOptions(int placeHolerResId, int errorResId, int radius) {
        return new RequestOptions().transform(new DpRoundedCornersTransform(radius)).placeholder(placeHolerResId).error(errorResId);
    }
}
