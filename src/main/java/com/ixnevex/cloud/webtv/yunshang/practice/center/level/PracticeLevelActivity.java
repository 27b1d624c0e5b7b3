/*
 * Shows a volunteer's star-level screen. initViews reads a duration from the launching intent and
 * maps it to a star level through StringUtils.getStarLevel. From that level it sets the progress
 * text, the bar's maximum, the title and five LevelBean rows, with the first rows lit up to the
 * reached level. The rows are kept in levels and handed to a RecyclerView adapter that picks an on
 * or off medal drawable per position, and the back button just finishes the activity.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.center.level;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.NewBaseActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered under the router name practice_level so other screens can open it by that name.
 */
@Route("practice_level")
public class PracticeLevelActivity extends NewBaseActivity {

	@BindView(R.id.progress_bar)
	ProgressBar progressBar;
	@BindView(R.id.progress_txt)
	TextView progressTxt;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.recycle_view)
	RecyclerView recycleView;

	/**
	 * Filled once in initViews before the adapter is built; holds five rows for levels 0 to 5 and
	 * stays empty for any other level.
	 */
	private List<LevelBean> levels = new ArrayList<>();

	@Override
	protected void initImmersionBar(ImmersionBar immersionBar) {
		immersionBar.a(true).b(false).f();
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void initViews() {
		Intent intent = getIntent();
		// Treated as seconds by the half-hour conversion below; a missing extra counts as 0.
		int num = intent.getIntExtra("duration", 0);
		switch (StringUtils.getStarLevel(num)) {
			//暂无星级
			case 0:
				progressTxt.setText(DateUtils.formatDurationHours(num) + "/100小时");
				// Each case sets the maximum to twice the next target in hours because progress is
				// counted in half hours; e.g. if getStarLevel returns 1 for 200 hours (720000
				// seconds), progress is 400 of 600 and the bar is two thirds full.
				progressBar.setMax(100 + 100);
				title.setText("暂无星级");
				levels.add(new LevelBean(false, "志愿服务总时长≥100小时"));
				levels.add(new LevelBean(false, "志愿服务总时长≥300小时"));
				levels.add(new LevelBean(false, "志愿服务总时长≥600小时"));
				levels.add(new LevelBean(false, "志愿服务总时长≥1000小时"));
				levels.add(new LevelBean(false, "志愿服务总时长≥1500小时"));
				break;
			case 1:
				progressTxt.setText(DateUtils.formatDurationHours(num) + "/300小时");
				progressBar.setMax(300 + 300);
				title.setText("一星小美");
				// Row k is lit only when the star level exceeds k, so level n lights the first n
				// of the five rows.
				levels.add(new LevelBean(true, "志愿服务总时长≥100小时"));
				levels.add(new LevelBean(false, "志愿服务总时长≥300小时"));
				levels.add(new LevelBean(false, "志愿服务总时长≥600小时"));
				levels.add(new LevelBean(false, "志愿服务总时长≥1000小时"));
				levels.add(new LevelBean(false, "志愿服务总时长≥1500小时"));
				break;
			case 2:
				progressTxt.setText(DateUtils.formatDurationHours(num) + "/600小时");
				progressBar.setMax(600 + 600);
				title.setText("二星小美");
				levels.add(new LevelBean(true, "志愿服务总时长≥100小时"));
				levels.add(new LevelBean(true, "志愿服务总时长≥300小时"));
				levels.add(new LevelBean(false, "志愿服务总时长≥600小时"));
				levels.add(new LevelBean(false, "志愿服务总时长≥1000小时"));
				levels.add(new LevelBean(false, "志愿服务总时长≥1500小时"));
				break;
			case 3:
				progressTxt.setText(DateUtils.formatDurationHours(num) + "/1000小时");
				progressBar.setMax(1000 + 1000);
				title.setText("三星小美");
				levels.add(new LevelBean(true, "志愿服务总时长≥100小时"));
				levels.add(new LevelBean(true, "志愿服务总时长≥300小时"));
				levels.add(new LevelBean(true, "志愿服务总时长≥600小时"));
				levels.add(new LevelBean(false, "志愿服务总时长≥1000小时"));
				levels.add(new LevelBean(false, "志愿服务总时长≥1500小时"));
				break;
			case 4:
				progressTxt.setText(DateUtils.formatDurationHours(num) + "/1500小时");
				progressBar.setMax(1500 + 1500);
				title.setText("四星小美");
				levels.add(new LevelBean(true, "志愿服务总时长≥100小时"));
				levels.add(new LevelBean(true, "志愿服务总时长≥300小时"));
				levels.add(new LevelBean(true, "志愿服务总时长≥600小时"));
				levels.add(new LevelBean(true, "志愿服务总时长≥1000小时"));
				levels.add(new LevelBean(false, "志愿服务总时长≥1500小时"));
				break;
			case 5:
				// The top level keeps the 1500-hour target, so at 1500 hours progress equals the
				// maximum, and ProgressBar clamps anything beyond it.
				progressTxt.setText(DateUtils.formatDurationHours(num) + "/1500小时");
				progressBar.setMax(1500 + 1500);
				title.setText("五星小美");
				levels.add(new LevelBean(true, "志愿服务总时长≥100小时"));
				levels.add(new LevelBean(true, "志愿服务总时长≥300小时"));
				levels.add(new LevelBean(true, "志愿服务总时长≥600小时"));
				levels.add(new LevelBean(true, "志愿服务总时长≥1000小时"));
				levels.add(new LevelBean(true, "志愿服务总时长≥1500小时"));
				break;
			// Any other level adds no rows and leaves the title, text and bar maximum as the
			// layout set them, so the list shows nothing.
			default:

				break;
		}

		// progress is counted in half hours (1800 seconds)
		progressBar.setProgress((int) Math.round(num / 1800.0));

		recycleView.setLayoutManager(new LinearLayoutManager(this));
		// The list passed in is already filled by the switch above, so the adapter has every row
		// when it is attached.
		CommonAdapter adapter = new CommonAdapter<LevelBean>(this, R.layout.item_practice_level, levels) {

			@Override
			protected void a(ViewHolder holder, LevelBean level, int position) {
				holder.a(R.id.title, level.getTitle());
				// The medal drawable follows the row position, and isLight only chooses the on or
				// off variant; only positions 0 to 4 get a medal, matching the five rows added
				// above.
				switch (position) {
					case 0:
						holder.b(R.id.divider, true);
						if (level.isLight()) {
							holder.b(R.id.medal, R.drawable.practice_level_one_on_icon);
						} else {
							holder.b(R.id.medal, R.drawable.practice_level_one_off_icon);
						}

						break;
					case 1:
						holder.b(R.id.divider, true);
						if (level.isLight()) {
							holder.b(R.id.medal, R.drawable.practice_level_two_on_icon);
						} else {
							holder.b(R.id.medal, R.drawable.practice_level_two_off_icon);
						}
						break;
					case 2:
						holder.b(R.id.divider, true);
						if (level.isLight()) {
							holder.b(R.id.medal, R.drawable.practice_level_three_on_icon);
						} else {
							holder.b(R.id.medal, R.drawable.practice_level_three_off_icon);
						}
						break;
					case 3:
						holder.b(R.id.divider, true);
						if (level.isLight()) {
							holder.b(R.id.medal, R.drawable.practice_level_four_on_icon);
						} else {
							holder.b(R.id.medal, R.drawable.practice_level_four_off_icon);
						}
						break;
					case 4:
						// The last row is the only one that passes false for the divider.
						holder.b(R.id.divider, false);
						if (level.isLight()) {
							holder.b(R.id.medal, R.drawable.practice_level_five_on_icon);
						} else {
							holder.b(R.id.medal, R.drawable.practice_level_five_off_icon);
						}
						break;
				}
			}
		};
		recycleView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Nothing to load here; every value shown comes from the intent in initViews.
	 */
	@Override
	protected void initData() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_practice_level;
	}

	@OnClick(R.id.back)
	public void onViewClicked() {
		finish();
	}

	/**
	 * One row of the level list: a requirement label plus whether the user has reached it, fixed
	 * at construction in initViews.
	 */
	class LevelBean implements Serializable {
		private boolean isLight;
		private String title;

		LevelBean(boolean isLight, String title) {
			this.isLight = isLight;
			this.title = title;
		}

		boolean isLight() {
			return isLight;
		}

		public void setLight(boolean light) {
			isLight = light;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
