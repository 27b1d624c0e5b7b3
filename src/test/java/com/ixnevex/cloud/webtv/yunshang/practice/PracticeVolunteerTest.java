/*
 * Tests the new volunteer list with its three tabs and the search screen reached from it. The list
 * keeps its pager inside a fragment tagged "vol", and each page is found by the tag that the
 * support pager adapter gives it. The search test first shows that an empty keyword ends in a
 * toast with no request to the stub server, then checks one search that matches and one that does
 * not.
 */
package com.ixnevex.cloud.webtv.yunshang.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.practice.volunteer.newlist.PracticeNewVolActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.volunteer.newlist.search.PracticeVolSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PracticeVolunteerTest extends PracticeTestSupport {

    private List<String> page(PracticeNewVolActivity list, int tab) {
        Fragment tabs = list.getSupportFragmentManager().findFragmentByTag("vol");
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter sets on its
        // pages, so tab 0, 1 and 2 follow pager order. A page that has not yet been created is not
        // found under its tag.
        return texts(tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView());
    }

    @Test
    public void volunteersInTheirThreeSorts() throws Exception {
        final PracticeNewVolActivity list = open(home(), "practice_vol_new", PracticeNewVolActivity.class);
        // Index 1 is read next, so each page must hold more than one text before the assertions
        // run.
        waitFor(() -> page(list, 0).size() > 1 && page(list, 1).size() > 1);
        assertEquals("李文明", page(list, 0).get(1));
        assertEquals("王小美", page(list, 1).get(1));
        click(list, "积分排序");
        // The third page is waited on only after its tab is clicked.
        waitFor(() -> page(list, 2).size() > 1);
        assertEquals("张实践", page(list, 2).get(1));
    }

    @Test
    public void searchRefusesAnEmptyKeywordAndFindsByName() throws Exception {
        PracticeNewVolActivity list = open(home(), "practice_vol_new", PracticeNewVolActivity.class);
        click(list, "搜索");
        final PracticeVolSearchActivity search = next(list, PracticeVolSearchActivity.class);
        click(search, "搜索");
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        // The stub server's request log shows that the empty keyword was stopped on the screen.
        assertFalse(server.seen.toString().contains("/vol/search"));

        ((EditText) search.findViewById(R.id.search_txt)).setText("小美");
        click(search, "搜索");
        waitFor(() -> shows(search, "姓名：王小美"));
        ((EditText) search.findViewById(R.id.search_txt)).setText("无此人");
        click(search, "搜索");
        waitFor(() -> shows(search, "暂无相关小美！"));
    }
}
