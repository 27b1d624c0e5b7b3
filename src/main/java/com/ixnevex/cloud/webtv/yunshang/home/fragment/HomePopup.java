/*
 * Shows a list of message images in a swipeable pager, with a page indicator when there are at
 * least two and a close button; tapping an image opens a screen chosen by the message's content
 * type through Router. The layout pop_home_message is inflated in b() and kept in contentView,
 * which setupViews reads right after super(context) returns in the constructor, so b() must
 * already have run by then. The pager adapter, the indicator and the page-change listener share
 * the messages list and read its size.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rd.PageIndicatorView;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.MessageDetailBean;

import java.util.List;

import razerdp.a.b;

public class HomePopup extends b {

  /**
   * One pager page per message; it must be non-null, since getCount and the indicator read its
   * size.
   */
  private List<MessageDetailBean> messages;
  private View contentView;

  public HomePopup(Activity context, List<MessageDetailBean> messages) {
    super(context);
    this.messages = messages;
    setupViews(context);
  }

  @Override
  public View a() {
    return null;
  }

  @Override
  protected Animation d() {
    return H();
  }

  @Override
  public View b() {
    // Inflated without a parent; setupViews later looks up the pager, indicator and close button
    // in it.
    contentView = LayoutInflater.from(r()).inflate(R.layout.pop_home_message, null);
    return contentView;
  }

  @Override
  public View c() {
    return d(R.id.popup_anima);
  }

  private void setupViews(final Activity context) {
    ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
    ImageView imageView = (ImageView) contentView.findViewById(R.id.close_btn);

    viewPager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        return messages.size();
      }

      @Override
      public Object instantiateItem(ViewGroup container, final int position) {
        // Each page is a new rounded, center-cropped, non-oval image with corner radius 6, filled
        // by Glide from the message's image.
        RoundedImageView imageView = new RoundedImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOval(false);
        imageView.setCornerRadius(6);
        Glide.with(context).load(messages.get(position).getImage()).into(imageView);
        // position is captured per page, so each tap opens the message of its own page.
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openMessage(messages.get(position), context);
          }
        });
        // The same view is added and returned as the page key, which isViewFromObject matches by
        // identity and destroyItem removes.
        container.addView(imageView);
        return imageView;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }

    });
    final PageIndicatorView indicator = (PageIndicatorView) contentView.findViewById(R.id.indicator);
    // The indicator is visible and given a count only with two or more messages; with one message
    // (or none) it is hidden.
    if (messages.size() > 1) {
      indicator.setVisibility(View.VISIBLE);
      indicator.setCount(messages.size());
    } else {
      indicator.setVisibility(View.GONE);
    }
    indicator.setViewPager(viewPager);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int position) {

      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Keeps the indicator's selected dot in step with the page the user swipes to.
        indicator.setSelection(position);
      }
    });

    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        D();
      }
    });
  }

  /**
   * Most types pass the content id as a string; lottery also passes the title, and link passes
   * title and url. activity and broke parse the id with Integer.valueOf, which throws
   * NumberFormatException for a non-numeric id. integral, appTop and unknown types do nothing, and
   * a null type throws in the switch.
   */
  private void openMessage(MessageDetailBean message, Activity context) {
    switch (message.getContentType()) {
      case "cmsCommonNews":// 图文
        Router.build("news_normal").with("", message.getContentId() + "").go(context);
        break;
      case "cmsVideoNews":
        Router.build("news_video").with("", message.getContentId() + "").go(context);
        break;
      // videoLive and imageLive both open the teletext_video route with the same arguments.
      case "videoLive":// 直播
        Router.build("teletext_video").with("", message.getContentId() + "").go(context);
        break;
      case "imageLive":
        Router.build("teletext_video").with("", message.getContentId() + "").go(context);
        break;
      case "activity":// 活动
        Router.build("activity_newdetail").with("actId", Integer.valueOf(message.getContentId())).go(context);
        break;
      case "circle":// 圈子
        Router.build("circle_detail").with("", message.getContentId() + "").go(context);
        break;
      case "integral":
        break;
      case "recNews":// 热点
        Router.build("news_catch").with("", message.getContentId() + "").go(context);
        break;
      case "appTop":
        break;
      case "lottery": // 抽奖
        Router.build("luck_draw").with("title", message.getTitle()).with("", message.getContentId() + "").go(context);
        break;
      case "link": // 链接
        Router.build("").with("title", message.getTitle()).with("url", message.getLink()).with("", message.getContentId() + "").go(context);
        break;
      case "broke":
        Router.build("scoop_detail").with("", Integer.valueOf(message.getContentId())).go(context);
        break;
    }
  }
}
