/*
 * Shows each vote item as a RecyclerView row with support and oppose buttons, and submits the
 * user's vote to the server. Both rendering and tap handling follow the static
 * VotePresenterImpl.voteState. With 1, a tap goes to login; with 2, voting is possible; with 3 or
 * 4, a tap does not vote, and 4 also shows results. A tap first checks login, then submitVote
 * posts an encrypted request; on success it updates the entry's counts and percentages locally and
 * rebinds the row. An entry's canVote flag blocks further taps while its vote is being checked or
 * sent.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.vote;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleVoteBean;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import es.dmoral.toasty.Toasty;
import okhttp3.Call;
import okhttp3.MediaType;

public class TeleVoteAdapter extends CommonAdapter<TeleVoteBean.EntityListBean> {

    /**
     * These are the row states returned by getVoteState. As constant variables they can serve as
     * the switch labels in setVoteIcons.
     */
    private final int stateApprove = 1;
    private final int stateOppose = 2;
    private final int stateNone = 0;
    /**
     * actId and linkId identify the vote and its link, and are sent with every submitted vote.
     */
    private String actId;
    private String linkId;
    /**
     * One listener serves both buttons of every row. The row comes from the view's position tag
     * set in convert, and the button is told apart by its view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            if (VotePresenterImpl.voteState == 1) {
                RouterUtils.goToLoginDelayed(activity, 0);
            } else if (VotePresenterImpl.voteState == 4) {
                Toasty.a(activity, "", Toast.LENGTH_SHORT).show();
            } else if (VotePresenterImpl.voteState == 3) {
                Toasty.a(activity, "", Toast.LENGTH_SHORT).show();
            } else if (VotePresenterImpl.voteState == 2) {
                final int position = (int) view.getTag();
                final TeleVoteBean.EntityListBean entry = getDatas().get(position);
                int state = getVoteState(entry);
                // Only an entry the user has not yet voted on can be submitted.
                if (state == stateNone) {
                    // 可以提交
                    if (entry.isCanVote()) {
                        // canVote is cleared before the asynchronous login check, so further taps
                        // on this entry do nothing until a later step sets it back.
                        entry.setCanVote(false);
                        LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {

                            @Override
                            public void onResult(boolean isLogin) {
                                if (isLogin) {
                                    if (view.getId() == R.id.approve_button) {
                                        // 点击了支持
                                        submitVote(1, position);
                                    } else if (view.getId() == R.id.oppose_button) {
                                        // 点击了反对
                                        submitVote(0, position);
                                    }
                                } else {
                                    // Setting the shared state to 1 and refreshing the list
                                    // rebinds every row with hidden results and default icons
                                    // before the login page opens.
                                    VotePresenterImpl.voteState = 1;
                                    notifyDataSetChanged();
                                    Toasty.a(activity, "", Toast.LENGTH_SHORT).show();
                                    RouterUtils.goToLoginDelayed(activity, 0);
                                    entry.setCanVote(true);
                                }
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                // A failed login check makes the entry votable again.
                                getDatas().get(position).setCanVote(true);
                            }
                        });
                    }
                } else {
                    Toasty.a(activity, "", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    private Activity activity;

    public TeleVoteAdapter(Activity context, List<TeleVoteBean.EntityListBean> datas, String actId, String linkId) {
        super(context, R.layout.televote_view, datas);
        this.activity = context;
        this.linkId = linkId;
        this.actId = actId;
    }

    @Override
    protected void convert(final ViewHolder holder, TeleVoteBean.EntityListBean bean, final int position) {
        holder.setText(R.id.title, bean.getName());
        holder.setText(R.id.approve_text, bean.getSupportName());
        holder.setText(R.id.oppose_text, bean.getOpposeName());
        holder.setText(R.id.approve_button, bean.getSupportName());
        holder.setText(R.id.oppose_button, bean.getOpposeName());
        TextView approveText = holder.getView(R.id.approve_text);
        TextView opposeText = holder.getView(R.id.oppose_text);
        // The two labels get the same width, so both columns line up whatever their text lengths.
        equalizeWidths(approveText, opposeText);
        // Each voteState picks whether the results are visible and which icons appear.
        if (VotePresenterImpl.voteState == 1) {
            // 未登录
            setProgressVisible(holder, false);
            setVoteIcons(holder, stateNone);
        } else if (VotePresenterImpl.voteState == 3) {
            setProgressVisible(holder, false);
            setVoteIcons(holder, stateNone);
        } else if (VotePresenterImpl.voteState == 4) {
            setProgressVisible(holder, true);
            setVoteIcons(holder, getVoteState(bean));
            bindProgress(holder, bean);
        } else if (VotePresenterImpl.voteState == 2){
            // 可以投票了
            int state = getVoteState(bean);
            if (state == stateNone) {
                setProgressVisible(holder, false);
            } else {
                setProgressVisible(holder, true);
                bindProgress(holder, bean);
            }
            setVoteIcons(holder, state);
        }

        // These tags are rewritten on every bind, so a recycled button always points at the row it
        // now shows.
        holder.setTag(R.id.approve_button, position);
        holder.setTag(R.id.oppose_button, position);
        holder.setOnClickListener(R.id.approve_button, clickListener);
        holder.setOnClickListener(R.id.oppose_button, clickListener);
    }

    private void bindProgress(ViewHolder holder, TeleVoteBean.EntityListBean entry) {
        // The "0.##" pattern drops trailing zeros. For example, 0.66667 becomes "66.67%" and 0.5
        // becomes "50%".
        DecimalFormat df = new DecimalFormat("0.##");
        holder.setText(R.id.approve_progress, df.format(entry.getSupportPer() * 100) + "%");
        holder.setText(R.id.oppose_progress, df.format(entry.getOpposePer() * 100) + "%");
        TextView approveText = holder.getView(R.id.approve_progress);
        TextView opposeText = holder.getView(R.id.oppose_progress);
        equalizeWidths(approveText, opposeText);
        ProgressBar approveBar = holder.getView(R.id.approve_probar);
        ProgressBar opposeBar = holder.getView(R.id.oppose_probar);
        // The bars take rounded whole percentages; 0.66667 gives 67 and 0.33333 gives 33.
        approveBar.setProgress((int) Math.round(entry.getSupportPer() * 100));
        opposeBar.setProgress((int) Math.round(entry.getOpposePer() * 100));
    }

    private void equalizeWidths(TextView t1, TextView t2) {
        // Widths are measured in pixels from each view's paint and current text. For example,
        // widths of 48.3 and 60.9 set both views to 60, since the larger value is cast to int.
        float width1 = t1.getPaint().measureText(t1.getText().toString());
        float width2 = t2.getPaint().measureText(t2.getText().toString());
        int maxWidth = (int) Math.max(width1, width2);
        t1.getLayoutParams().width = maxWidth;
        t2.getLayoutParams().width = maxWidth;
    }

    /**
     * 获取投票状态
     */
    private int getVoteState(TeleVoteBean.EntityListBean entry) {
        // No support and no oppose means not voted. A support value of 1 means approve, and any
        // other combination, such as support 0 with oppose 1, counts as oppose.
        if (entry.getUserSupport() == 0 && entry.getUserOppose() == 0) {
            return stateNone;
        } else if (entry.getUserSupport() == 1) {
            return stateApprove;
        } else {
            return stateOppose;
        }
    }

    private void setVoteIcons(ViewHolder holder, int state) {
        TextView approveBtn = holder.getView(R.id.approve_button);
        TextView opposeBtn = holder.getView(R.id.oppose_button);
        // A state outside the three constants leaves both icons unchanged.
        switch (state) {
            case stateNone:
                // 无操作,全显示原图标
                approveBtn.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.def_approve_img), null, null);
                opposeBtn.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.def_oppose_img), null, null);
                break;
            case stateApprove:
                // 点赞,显示点赞以及未点反对
                approveBtn.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.approve_img), null, null);
                opposeBtn.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.no_oppose_img), null, null);
                break;
            case stateOppose:
                // 反对,显示反对以及未点赞
                approveBtn.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.no_approve_img), null, null);
                opposeBtn.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.oppose_img), null, null);
                break;
        }
    }

    private void setProgressVisible(ViewHolder holder, boolean visible) {
        holder.setVisible(R.id.oppose_probar, visible);
        holder.setVisible(R.id.approve_probar, visible);
        holder.setVisible(R.id.approve_progress, visible);
        holder.setVisible(R.id.oppose_progress, visible);
    }

    private void submitVote(final int isSupport, final int position) {
        //网络状态
        if (NetworkUtils.isNetworkAvailable(activity)) {
            //发起投票
            String date = new SimpleDateFormat("").format(new Date());
            final String key = "" + date + "";
            final String url = "http://activity.example/sAct/vote/addEncrypt?timestamp=" + date;
            // Joins actId, linkId, a link type of 0, the entry id, the support flag and the stored
            // userName preference into one &-separated parameter string.
            String json = "" + actId + "&linkId=" + linkId + "&linkType=0&sActEntId=" +
                    getDatas().get(position).getId() + "&isSupport=" +
                    isSupport + "&voter=" + AppContext.getAppContext().getPreference("userName");
            // The same key that encrypts the body is given to the response callback together with
            // a Gson parser.
            String data = CryptoUtils.encrypt(key, json);
            OkHttpUtils
                    .postByte()
                    .url(url)
                    .content(data)
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), key) {

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Errors on cancelled calls are ignored; otherwise the entry becomes
                            // votable again.
                            if (!call.isCanceled()) {
                                Toasty.a(activity, "").show();
                                getDatas().get(position).setCanVote(true);
                            }
                        }

                        public void handleResponse(BaseBean response, int id) {
                            // Codes 200 and 202 both count as success, and the vote is then
                            // applied locally without reloading.
                            if (response.getCode() == 200 || response.getCode() == 202) {
                                //投票成功修改item样式
                                TeleVoteBean.EntityListBean entry = getDatas().get(position);
                                if (isSupport == 1) {
                                    entry.setUserSupport(1);
                                    entry.setSupport(entry.getSupport() + 1);

                                } else {
                                    entry.setUserOppose(1);
                                    entry.setOppose(entry.getOppose() + 1);
                                }
                                // Percentages are recalculated from the new totals. For example,
                                // support 3 and oppose 1, after a support vote, become 4 and 1,
                                // giving 0.8 and 0.2. The denominator cannot be zero because one
                                // count was just incremented.
                                entry.setSupportPer((double) entry.getSupport() /
                                        (double) (entry.getSupport() + entry.getOppose()));
                                entry.setOpposePer((double) entry.getOppose() /
                                        (double) (entry.getSupport() + entry.getOppose()));
                                // The row is rebound; with voteState 2 and a vote now recorded, it
                                // shows the results and the matching icons.
                                notifyItemChanged(position);
                            } else {
                                Toasty.a(activity, response.getCode() + response.getMessage()).show();
                            }
                            // The entry becomes votable again whether the server accepted or
                            // refused the vote.
                            getDatas().get(position).setCanVote(true);
                        }
                    });
        } else {
            Toasty.a(activity, "").show();
            getDatas().get(position).setCanVote(true);
        }
    }

}
