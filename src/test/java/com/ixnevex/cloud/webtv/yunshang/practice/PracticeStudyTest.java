/*
 * Drives the home screen into the practice section, opens the 小美培训 study screen and checks that
 * its recycler lists each section title with a 更多 link, followed by that section's topics. It ends
 * by checking that a pull to refresh can finish and then be started again.
 */
package com.ixnevex.cloud.webtv.yunshang.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.study.PracticeStudyActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PracticeStudyTest extends PracticeTestSupport {

    @Test
    public void studySectionsShowAsTopicGrids() throws Exception {
        final HomeActivity home = home();
        click(home, "文明实践");
        waitFor(() -> shows(home, "小美培训"));
        click(home, "小美培训");
        final PracticeStudyActivity study = next(home, PracticeStudyActivity.class);
        waitFor(() -> shows(study, "志愿服务条例解读"));
        assertEquals(Arrays.asList("理论学习", "更多", "新思想学习读本", "文明实践十问", "政策解读", "更多", "志愿服务条例解读"),
                texts(study.findViewById(R.id.recycle_view)));
        assertEquals("小美培训", ((android.widget.TextView) study.findViewById(R.id.title)).getText().toString());

        // a pull to refresh ends with its load, so the next one can start
        SmartRefreshLayout refresh = study.findViewById(R.id.refresh);
        assertTrue(refresh.autoRefresh());
        // waitFor is handed autoRefresh itself, so each poll tries to start a new refresh, and the
        // wait ends once one is accepted.
        waitFor(refresh::autoRefresh);
    }
}
