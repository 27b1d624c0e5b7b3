/*
 * Appends a fixed imageView2 thumbnail query (mode 1, 300×200) to image URLs from two recognised
 * hosts. Any other URL, and null, is returned unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

/**
 * @功能 给图片链接拼接缩略图参数
 */
public class ImageUrlHelper {
    private static ImageUrlHelper INSTANCE = new ImageUrlHelper();

    private ImageUrlHelper() {

    }

    public static ImageUrlHelper getInstance() {
        return INSTANCE;
    }

    public String appendThumbnailParams(String url) {
        if (url != null) {
            if (url.contains("media-host.example") || url.contains("/images-cdn")) {
                // A URL that already carries the imageView2/1 query is returned as is, so calling
                // this twice does not append the query twice.
                if (url.contains("?imageView2/1/")) {
                    return url;
                } else {
                    return url + "?imageView2/1/w/300/h/200";
                }
            } else {
                return url;
            }
        } else {
            return url;
        }
    }
}
