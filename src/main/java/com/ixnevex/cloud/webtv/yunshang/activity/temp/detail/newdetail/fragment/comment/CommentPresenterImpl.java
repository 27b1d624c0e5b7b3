/*
 * Connects a comment view to a CommentRepository that it builds with itself as the callback
 * target. Load and post requests go down to the repository, and results coming back through the
 * show methods are relayed to the view. A page of comments is first checked for emptiness, then
 * has its time strings rewritten into display labels. It then passes a cursor check against
 * lastCommentTime that decides whether the view receives it.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment;

import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CommentPresenterImpl implements CommentContract.CommentPresenter {

    /**
     * Epoch milliseconds of the last comment in the most recent accepted page. It is zero until a
     * clearing page sets it.
     */
    private float lastCommentTime;
    private final CommentContract.CommentView view;
    private final CommentRepository repository;

    /**
     * Passing this to the repository is what routes its results back into the show methods below.
     */
    CommentPresenterImpl(CommentContract.CommentView view) {
        this.view = view;
        repository = new CommentRepository(this);
    }


    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void showCommentResult(boolean b, String message) {
        view.showCommentResult(b, message);
    }

    @Override
    public void showLoadError(String message, boolean clear) {
        view.showLoadError(message, clear);
    }

    @Override
    public void showComments(List<ActCommentBean> comments, boolean clear) {

        // A null or empty page skips formatting and the cursor check, so lastCommentTime is left
        // unchanged.
        if (comments == null || comments.size() == 0) {
            view.showEmpty(clear);
            return;
        }

        formatCommentTimes(comments);

        final boolean CONTROL = updateCursor(clear, comments);
        if (CONTROL) {
            view.showComments(comments, clear);
        }
    }

    /**
     * Returns whether the page may be shown. A clearing page always passes and resets the cursor
     * to its last item's time. An appended page passes only if its first item's time is not
     * earlier than the cursor, and then the cursor advances to its last item.
     */
    private boolean updateCursor(boolean clear, List<ActCommentBean> comments) {
        // 判断新一页评论是否接在上一页之后，并记录最后一条评论的时间
        final boolean CONTROL;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            if (clear) {
                long lt = simpleDateFormat.parse(comments.get(comments.size() - 1).getCommentTime()).getTime();
                lastCommentTime = lt;

                CONTROL = true;
            } else {
                // Example: if the previous page ended at 10:00:00 and this one starts at 09:59:00,
                // the page is rejected and the cursor stays at 10:00:00.
                if (simpleDateFormat.parse(comments.get(0).getCommentTime()).getTime() < lastCommentTime)
                    CONTROL = false;
                else {
                    CONTROL = true;
                    lastCommentTime = simpleDateFormat.parse(comments.get(comments.size() - 1).getCommentTime()).getTime();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // When a time cannot be parsed, the page is shown and lastCommentTime keeps its
            // previous value.
            return true;
        }
        return CONTROL;
    }

    @Override
    public void loadComments(int actId, int commentId) {
        repository.loadComments(actId, commentId);
    }

    @Override
    public void postComment(int actId, String message) {
        repository.postComment(actId, message);
    }


    private void formatCommentTimes(List<ActCommentBean> comments) {
        // Formatters are created on each call and use the default time zone, so the year and
        // month-day comparisons follow local calendar days.
        SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat yyyy = new SimpleDateFormat("yyyy", Locale.US);
        SimpleDateFormat mmdd = new SimpleDateFormat("MM-dd", Locale.US);
        SimpleDateFormat yyyyMMddU = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        long currentTimeMillis = System.currentTimeMillis();

        for (ActCommentBean comment : comments) {
            String commentTime = comment.getCommentTime();

            try {

                long tm = yyyyMMddHHmmss.parse(commentTime).getTime();
                if (tm > currentTimeMillis) {
                    //未来时间，说明本地时间和服务器时间不同步
                    comment.setCommentTime("刚刚");
                    continue;
                }
                String mCurrentYear = yyyy.format(currentTimeMillis);
                String commentYear = yyyy.format(tm);
                // A different calendar year always gives the full date. For example, a comment at
                // 23:50 on the last day of the previous year, viewed at 00:10, shows as
                // yyyy-MM-dd.
                if (commentYear.equals(mCurrentYear)) {

                    //时间差  x=当前时间-评论时间
                    long x = (currentTimeMillis - tm) / 1000;
                    //如果时间差小于一分钟，那么就显示x秒前
                    if (x <= 60) {

                        // Differences of 1 to 60 seconds show as seconds, and exactly 0 shows as
                        // just now.
                        if (x == 0) {
                            comment.setCommentTime("刚刚");
                        } else {
                            comment.setCommentTime(x + "秒前");
                        }
                        //如果时间差大于一分钟，小于一小时，那么就显示x分钟前
                    } else if (x <= 3600) {
                        String mMonthDay = mmdd.format(currentTimeMillis);
                        String MonthDay = mmdd.format(tm);
                        // Within the hour but across midnight, such as a comment at 23:50 seen at
                        // 00:30, the month-day differs and the date is shown instead of minutes.
                        if (mMonthDay.equals(MonthDay)) {

                            long y = x / 60;
                            comment.setCommentTime(y + "分钟" + "前");
                        } else {
                            comment.setCommentTime(mmdd.format(tm));
                        }

                    } else if (x <= 86400) {

                        String mMonthDay = mmdd.format(currentTimeMillis);
                        String MonthDay = mmdd.format(tm);

                        if (mMonthDay.equals(MonthDay)) {

                            // Integer division: x = 7300 seconds gives 2 hours.
                            long y = x / 3600;
                            comment.setCommentTime(y + "小时前");
                        } else {
                            comment.setCommentTime(mmdd.format(tm));
                        }

                    } else {

                        // Older than a day in the same year shows only the month and day.
                        comment.setCommentTime(mmdd.format(tm));
                    }
                } else {

                    comment.setCommentTime(yyyyMMddU.format(tm));
                }

            } catch (Exception e) {

                // A time that fails to parse leaves that comment's text as it was, and the loop
                // moves on to the next comment.
                e.printStackTrace();
            }
        }
    }
}
