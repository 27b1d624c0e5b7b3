/*
 * Lists the receipts entered under a phone number, in pages. A query click checks the number,
 * fixes it as phoneNum and resets lastId to "0". The paging callback repeats the query with the
 * same phoneNum and the current lastId, and showTickets replaces or appends rows and moves lastId
 * to the last ticket shown. The presenter reports empty, failed and last-page cases through the
 * other view methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ticketsinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b;
import com.weavey.loading.lib.LoadingLayout;

import java.util.List;

/**
 * The lottery tickets (receipts) entered under a phone number, paged after the last one shown.
 */
@Route("luck_draw_tickets")
public class LuckDrawTicketsInfoActivity extends BaseActivity implements LuckDrawTicketsContract.TicketsView {
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tickets_list)
    LinearLayout ticketsList;
    private TicketsPresenterImpl presenter;
    /**
     * Set only from a query that passed the phone check; every later page asks for this same
     * number until the next query.
     */
    private String phoneNum;
    /**
     * The paging cursor: "0" asks for the first page, and any other value is the id of the last
     * ticket currently shown.
     */
    private String lastId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_draw_tickets);
        ButterKnife.bind(this);
        presenter = new TicketsPresenterImpl(this);
        refresh.c(false);
        refresh.a(new b() {
            @Override
            public void a(@NonNull j refreshLayout) {
                // Asks for the page after lastId under the phone number of the last query.
                presenter.queryTickets(phoneNum, lastId);
            }
        });
    }

    @OnClick({R.id.query_btn, R.id.back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
            return;
        }
        String number = phone.getText().toString().trim();
        if (!StringUtils.isPhone(number)) {
            showToast("请输入正确的手机号码！", TOAST_ERROR);
            return;
        }
        phoneNum = number;
        // A new query starts from the first page, so the cursor left by an earlier number is not
        // reused.
        lastId = "0";
        loadMask.setStatus(LoadingLayout.Loading);
        presenter.queryTickets(phoneNum, lastId);
    }

    @Override
    public void showTickets(List<LuckDrawInfoBean> list, boolean isLastId) {
        loadMask.setStatus(LoadingLayout.Success);
        // A true isLastId means this page continues after lastId, so its rows are appended;
        // otherwise the earlier rows are removed first.
        if (isLastId) {
            refresh.h();
        } else {
            ticketsList.removeAllViews();
        }
        for (LuckDrawInfoBean ticket : list) {
            addRow(getLayoutInflater(), ticketsList, ticket);
        }
        // The cursor becomes the last row's id, so a page with ids 12, 9, 7 sets lastId to "7".
        lastId = String.valueOf(list.get(list.size() - 1).getId());
    }

    /** a receipt's row (number, amount, time), as the tickets and the lottery's winners show it */
    public static void addRow(LayoutInflater inflater, LinearLayout list, LuckDrawInfoBean ticket) {
        // The row is inflated with the list as its parent but not attached, then added at the end.
        // The amount gets the 元 suffix.
        View row = inflater.inflate(R.layout.item_luck_draw_ticket, list, false);
        ((TextView) row.findViewById(R.id.receipt_no)).setText(ticket.getReceiptNo());
        ((TextView) row.findViewById(R.id.money)).setText(ticket.getMoney() + "元");
        ((TextView) row.findViewById(R.id.time)).setText(ticket.getCreateTime());
        list.addView(row);
    }

    @Override
    public void showQueryFailed(String msg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.b(msg);
    }

    @Override
    public void showNoTickets(String msg) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.a(msg);
    }

    @Override
    public void showNoMoreTickets(String msg) {
        refresh.h();
        showToast(msg, TOAST_NORMAL);
    }

    @Override
    public void showFirstPageError(String msg) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.c(msg);
    }

    @Override
    public void showLoadMoreError(String msg) {
        refresh.h();
        showToast(msg, TOAST_ERROR);
    }
}
