package com.ixnevex.cloud.webtv.yunshang.news.reading;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTest;
import com.ixnevex.cloud.webtv.yunshang.news.SectionTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Opens a reading screen as a user does: the home list, a tap on the item with the title. */
public abstract class ReadingTestSupport extends SectionTestSupport {
    @Override
    protected String data() {
        return "reading.json";
    }

    /**
     * Waits for the title to appear in the home list, scrolls to it and taps it; the screen that
     * opens must be of the given type.
     */
    protected static <T extends Activity> T fromHome(Class<T> type, String title) throws Exception {
        HomeActivity home = HomeTest.openHome();
        RecyclerView list = HomeTest.list(home);
        // The position is held in an array so the lambda can hand it out.
        int[] position = {-1};
        waitFor(() -> (position[0] = position(list, title)) >= 0);
        list.scrollToPosition(position[0]);
        // A view holder exists only for a row that is laid out, so the tap waits for the scroll to
        // take effect.
        waitFor(() -> list.findViewHolderForAdapterPosition(position[0]) != null);
        list.findViewHolderForAdapterPosition(position[0]).itemView.performClick();
        return next(home, type);
    }

    /**
     * Returns the index of the first item containing the title, or -1 while no item does.
     */
    private static int position(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (find(HomeTest.item(list, i), title) != null) return i;
        }
        return -1;
    }

    /** opens the screen's share popup (the article's through its more popup) and taps the text in it, if one is given */
    protected static View share(Activity screen, String tap) throws Exception {
        screen.findViewById(R.id.more).performClick();
        settle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The article's more popup holds a share entry that opens the share popup; on other
        // screens more opens the share popup directly.
        if (popup.findViewById(R.id.popup_share) != null) {
            popup.findViewById(R.id.popup_share).performClick();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        }
        if (tap != null) find(popup, tap).performClick();
        return popup;
    }

    /** collects the screen's news through its share popup */
    protected void collect(Activity screen, String id) throws Exception {
        share(screen, "收藏");
        waitFor(() -> "成功收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(StubServer.find(server.list("collects"), "ID", id));
    }

    /** cancels it through the popup's 已收藏, which then offers 收藏 again */
    protected void cancelCollect(Activity screen) throws Exception {
        share(screen, "已收藏");
        // Waits for the server's collects to be empty, so only one collect may exist when this is
        // called.
        waitFor(() -> server.list("collects").size() == 0);
        settle();
        // Reopening the popup must offer 收藏 again.
        assertNotNull(find(share(screen, null), "收藏"));
    }
}
