/*
 * Shows one picture article as a swipeable gallery: onCreate takes the article id from the intent
 * and asks the presenter to count the view and load the pictures, and the presenter answers
 * through the view callbacks below. showPictures fills the pager and keeps the index and caption
 * in step with the selected page through showPage. The error callbacks replace the pager with a
 * status message. The collected flag comes from the loaded article and from a successful collect,
 * and onMore hands it to the share popup along with callbacks that collect or uncollect the
 * article.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;
import com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.view.SharePopup;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@Route("news_picture")
public class PictureNewsActivity extends BaseActivity implements PictureNewsContract.PictureNewsView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.more)
    TextView more;
    private PictureNewsPresenterImpl presenter;
    /**
     * Set only by showPictures, which is also where the more button is made visible; onMore reads
     * this article's title and first image.
     */
    private PictureBean pictures;
    private String id;
    /**
     * Whether the user has collected the article: cleared by showLoading, taken from isCollect ==
     * 1 in showPictures and set true by showCollectSuccess; onMore passes it to the popup.
     */
    private boolean collected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_picture);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        presenter = new PictureNewsPresenterImpl(this);
        // The click is counted before the load starts, and both calls use the same id from the
        // intent.
        presenter.countClick(id);
        presenter.loadPictures(id);
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.more)
    public void onMore() {
        // The popup takes the first picture's image and the caption now on screen, so the shared
        // text follows the page being viewed; the two lambdas send the collect or cancel request
        // for this id.
        NormalNewsActivity.showShare(new SharePopup(this, id, pictures.getTitle(), "", pictures.getContent().get(0).getImage(), null, 2, true, collected),
                pictures.getTitle(), text.getText().toString(), () -> presenter.collectArticle(id), () -> presenter.cancelCollect(id));
    }

    @Override
    public void showPictures(PictureBean bean) {
        pictures = bean;
        collected = bean.getIsCollect() == 1;
        more.setVisibility(View.VISIBLE);
        title.setText(bean.getTitle());
        // This local list shadows the pictures field; the adapter and the page listener capture
        // it, so they keep using this load's content.
        final List<PictureBean.Content> pictures = bean.getContent();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a newly inflated ImageView that is added to the container and
                // returned as the page key, which is why isViewFromObject compares by identity and
                // destroyItem removes that same object.
                ImageView image = (ImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_reading_picture, container, false);
                Glide.with(PictureNewsActivity.this).load(pictures.get(position).getImage()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(pictures, position);
            }
        });
        // The first page is filled in directly instead of waiting for a page change.
        showPage(pictures, 0);
    }

    private void showPage(List<PictureBean.Content> pictures, int position) {
        // The index is 1-based, so position 2 of a 5-picture list shows "3/5".
        index.setText((position + 1) + "/" + pictures.size());
        text.setText(pictures.get(position).getText());
    }

    @Override
    public void showParseError(String message) {
        showState(message);
    }

    @Override
    public void showEmptyMessage(String message) {
        showState(message);
    }

    @Override
    public void showNetworkError(String message) {
        showState(message);
    }

    @Override
    public void showCollectSuccess(String message) {
        collected = true;
        showToast(message, TOAST_SUCCESS);
    }

    @Override
    public void showCollectError(String message) {
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void showCancelError(String message) {
        showToast(message, TOAST_ERROR);
    }

    @Override
    public void showLoading() {
        collected = false;
    }

    @Override
    public void hideLoading() {
    }

    /**
     * All three load failures end here, hiding the gallery and showing the message.
     */
    private void showState(String message) {
        pager.setVisibility(View.GONE);
        status.setText(message);
        status.setVisibility(View.VISIBLE);
    }
}
