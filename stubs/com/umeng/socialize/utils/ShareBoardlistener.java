// Stand-in for UMeng share's ShareBoardlistener (not served on a registry): a(button, platform) when a
// share board button is tapped; platform is null for an added button.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.d;

public interface ShareBoardlistener {
    void a(d snsPlatform, SHARE_MEDIA media);
}
