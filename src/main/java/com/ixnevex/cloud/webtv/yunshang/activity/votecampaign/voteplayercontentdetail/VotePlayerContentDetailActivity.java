/*
 * Shows one article of a vote player, fetched by the player id and article id from the intent. The
 * presenter answers with one of three shapes: a single content string, a list of content pieces,
 * or that list plus images. Each shape is written into the title and content views, and each image
 * becomes an extra image view added below.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanOne;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanThree;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanTwo;

import java.util.List;

public class VotePlayerContentDetailActivity extends BaseActivity implements ArticleDetailContract.View2 {

    @BindView(R.id.article_title)
    TextView title;
    @BindView(R.id.article_content)
    TextView content;
    @BindView(R.id.article_images)
    LinearLayout images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_article_detail);
        ButterKnife.bind(this);
        findViewById(R.id.article_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter is kept only in a local variable; it is handed this view and replies
        // through the callbacks below.
        ArticleDetailPresenter presenter = new ArticleDetailPresenter(this);
        presenter.showLoading();
        presenter.loadArticleDetail(getIntent().getStringExtra("playerId"), getIntent().getStringExtra("articleId"));
    }

    private String join(List<ArticleDetailBeanTwo.Content> list) {
        StringBuilder text = new StringBuilder();
        for (ArticleDetailBeanTwo.Content c : list) {
            // A newline goes only between pieces. For example, pieces a, b and c give "a\nb\nc",
            // and an empty list gives an empty string.
            text.append(text.length() == 0 ? "" : "\n").append(c.getText());
        }
        return text.toString();
    }

    @Override
    public void showLoading() {
        content.setText("加载中...");
    }

    @Override
    public void showArticleOne(ArticleDetailBeanOne bean) {
        title.setText(bean.getTitle());
        content.setText(bean.getContent());
    }

    @Override
    public void showArticleTwo(ArticleDetailBeanTwo bean) {
        title.setText(bean.getTitle());
        content.setText(join(bean.getContent()));
    }

    @Override
    public void showArticleThree(ArticleDetailBeanThree bean) {
        title.setText(bean.getTitle());
        content.setText(join(bean.getContent()));
        // Each image gets its own full-width view whose height follows the picture, added in list
        // order; views added earlier are not removed.
        for (ArticleDetailBeanThree.Image image : bean.getImagepath()) {
            ImageView view = new ImageView(this);
            images.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load(image.getPath()).into(view);
        }
    }

    @Override
    public void showError() {
        content.setText("加载失败，请稍后再试");
    }

    @Override
    public void showEmpty() {
        content.setText("暂无内容");
    }
}
