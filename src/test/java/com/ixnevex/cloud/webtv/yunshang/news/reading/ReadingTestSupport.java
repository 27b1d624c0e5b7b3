package com.ixnevex.cloud.webtv.yunshang.news.reading;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTest;
import com.ixnevex.cloud.webtv.yunshang.news.SectionTestSupport;

/** Opens a reading screen as a user does: the home list, a tap on the item with the title. */
public abstract class ReadingTestSupport extends SectionTestSupport {
    @Override
    protected String data() {
        return "reading.json";
    }

    protected static <T extends Activity> T fromHome(Class<T> type, String title) throws Exception {
        HomeActivity home = HomeTest.openHome();
        RecyclerView list = HomeTest.list(home);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (find(HomeTest.item(list, i), title) != null) {
                final int position = i;
                list.scrollToPosition(position);
                waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
                list.findViewHolderForAdapterPosition(position).itemView.performClick();
                return next(home, type);
            }
        }
        throw new AssertionError("no home item " + title);
    }
}
