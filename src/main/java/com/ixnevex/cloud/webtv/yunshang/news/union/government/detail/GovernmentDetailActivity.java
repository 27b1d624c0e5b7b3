/*
 * Shows a government unit's detail page. The launching intent supplies the title and the id, and
 * the same id is passed to four presenter loads in turn. Each load fills its own part of the
 * layout through the view callbacks below. Sections, news and recommendations each become text
 * rows in their own LinearLayout. Section and news rows open other screens when tapped;
 * recommendation rows have no listener. Empty, parse and network failures all write to the one
 * status text, so the last message reported replaces any earlier one.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.newslist.NewsRouter;
import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionRecBean;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@Route("detail_gov")
public class GovernmentDetailActivity extends BaseActivity implements GovernmentDetailContract.DetailView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.news)
    LinearLayout news;
    @BindView(R.id.sections)
    LinearLayout sections;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.recommendations)
    LinearLayout recommendations;
    @BindView(R.id.meeting_room)
    TextView meetingRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_detail);
        ButterKnife.bind(this);
        title.setText(getIntent().getStringExtra("title"));
        // A missing id extra gives null, and that null goes unchanged to all four loads.
        String id = getIntent().getStringExtra("id");
        // Kept only as a local, because results come back through the view callbacks and no later
        // method calls the presenter.
        DetailPresenterImpl presenter = new DetailPresenterImpl(this);
        presenter.loadRotation(id);
        presenter.loadSections(id);
        presenter.loadRecommendations(id);
        presenter.loadMeetingRooms(id);
    }

    /**
     * Inflates a row with box as the layout parent but does not attach it, sets its title, then
     * adds the row itself. Returning the row lets callers attach a click listener. Rows are only
     * appended, so a second call of any show method adds a second set.
     */
    private View addItem(LinearLayout box, String text) {
        View item = getLayoutInflater().inflate(R.layout.item_section_text, box, false);
        ((TextView) item.findViewById(R.id.title)).setText(text);
        box.addView(item);
        return item;
    }

    @Override
    public void showSections(List<UnionBean> list) {
        // Appending "" turns whatever getId returns into text, so an id of 12 is sent as "12". The
        // section name becomes the next screen's title.
        for (final UnionBean section : list) {
            addItem(sections, section.getName()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.build("newslist").with("id", section.getId() + "").with("title", section.getName()).go(GovernmentDetailActivity.this);
                }
            });
        }
    }

    @Override
    public void showEmpty(String msg) {
        status.setText(msg);
    }

    @Override
    public void showParseError(String msg) {
        status.setText(msg);
    }

    @Override
    public void showNetworkError(String msg) {
        status.setText(msg);
    }

    @Override
    public void showNews(List<NewsBean> list) {
        for (final NewsBean bean : list) {
            addItem(news, bean.getTitle()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is first converted by NewListFragment.toGlobalNews, and NewsRouter
                    // then picks the target screen from that result's type.
                    NewsRouter.getInstance().routeByType(NewListFragment.toGlobalNews(bean), GovernmentDetailActivity.this);
                }
            });
        }
    }

    @Override
    public void onLoadError(String msg) {
        showToast(msg, TOAST_ERROR);
    }

    /**
     * Forwards to onLoadError, so any message shown this way appears as an error toast, not in the
     * status text.
     */
    public void showMessage(String msg) {
        onLoadError(msg);
    }

    @Override
    public void showRecommendations(List<UnionRecBean> list) {
        for (UnionRecBean bean : list) {
            addItem(recommendations, bean.getTitle());
        }
    }

    /**
     * Both arguments are ignored: any call hides the whole recommendations box.
     */
    public void showStatus(int flag, String msg) {
        recommendations.setVisibility(View.GONE);
    }

    @Override
    public void showMeetingRoom(MeetingRoomBean bean) {
        // Name and address are joined by a single space.
        meetingRoom.setText(bean.getName() + " " + bean.getAddress());
    }

    @Override
    public void onMeetingRoomEmpty() {
        meetingRoom.setVisibility(View.GONE);
    }

    /**
     * Same effect as onMeetingRoomEmpty: the meeting-room text is hidden.
     */
    public void showEmptyMeetingRooms() {
        onMeetingRoomEmpty();
    }

    @Override
    public void showMeetingRoomError(String s) {
        // The error text replaces the room text, and the view stays visible.
        meetingRoom.setText(s);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
