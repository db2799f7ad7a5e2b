/*
 * Lists one kind of income record, chosen by the type passed to start, with pull-to-refresh and
 * paging. initView reads the total and the type from the intent, sets the titles and requests page
 * 1 through IncomePresenter. Refresh restarts at page 1, and load-more asks for the current
 * pageNum, which onIncomeSuccess advances after each non-empty page. The help button asks
 * NoticePresenter for the help text of the current type and shows the first notice in a dialog.
 */
package com.sysarel.yizhisport.user.income;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.dialog.HelpDialog;
import com.sysarel.yizhisport.notice.NoticeBean;
import com.sysarel.yizhisport.notice.NoticePresenter;
import com.sysarel.yizhisport.notice.NoticeView;
import com.sysarel.yizhisport.utils.Tool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 我的收入
 */
public class IncomeActivity extends BaseActivity implements IncomeView, NoticeView {

    /**
     * Type codes sent with the request and used to pick the titles and the help notice; only these
     * three set titles.
     */
    public static final int YIDOU = 1;
    public static final int CONTRIBUTION = 3;
    public static final int ACTIVE = 4;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.incomeValue)
    TextView incomeValue;
    @BindView(R.id.helpCenter)
    TextView helpCenter;
    @BindView(R.id.incomeRecycler)
    RecyclerView incomeRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    IncomePresenter presenter;
    NoticePresenter noticePresenter;

    private IncomeAdapter adapter;
    /**
     * Next page to request; a value of 1 means the next result replaces the list instead of
     * extending it.
     */
    int pageNum = 1;
    @IncomeType
    int type;
    List<IncomeBean> mList;

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Reset so that the reply to this request replaces the list.
            pageNum = 1;
            presenter.present(pageNum, type);
        });
        // Load-more uses pageNum as the last non-empty page left it, for example 3 after pages 1
        // and 2 both returned records.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> presenter.present(pageNum, type));
        helpCenter.setOnClickListener(view -> {
            // Notice type of the help text for each income type
            int type = 0;
            if (this.type == YIDOU) {
                type = 6;
            } else if (this.type == CONTRIBUTION) {
                type = 7;
            } else if (this.type == ACTIVE) {
                type = 8;
            }
            // Any other type requests notice type 0; onSuccess shows only the first notice
            // returned.
            noticePresenter.present(1, type);
        });
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String income = intent.getStringExtra("INCOME_VALUE");
        // A missing or empty total shows as 0.
        incomeValue.setText(Tool.isEmpty(income) ? "0" : income);
        // Without a type extra the type is -1, so no title is set and -1 is still sent with the
        // request.
        type = intent.getIntExtra("INCOME_TYPE", -1);
        switch (type) {
            case YIDOU:
                titleText.setText(R.string.total_yidou_value);
                text.setText(R.string.total_yidou_value);
                break;

            case CONTRIBUTION:
                titleText.setText(R.string.contribution_value);
                text.setText(R.string.contribution_value);
                break;

            case ACTIVE:
                titleText.setText(R.string.active_value);
                text.setText(R.string.active_value);
                break;

            default:
                break;
        }
        incomeRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new IncomeAdapter();
        incomeRecycler.setAdapter(adapter);
        presenter = new IncomePresenter(this);
        noticePresenter = new NoticePresenter(this);
        // Set to 1 before the first request so its reply replaces the list.
        pageNum = 1;
        presenter.present(pageNum, type);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onFailure() {
        // A failed refresh or load-more ends its spinner too; pageNum stays for the next try.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onIncomeSuccess(List<IncomeBean> mList) {
        if (pageNum == 1) {
            // Page 1 adopts the returned list itself, so later pages append to that same list.
            this.mList = mList;
        } else {
            if (this.mList != null) {
                this.mList.addAll(mList);
            }
        }
        adapter.refresh(this.mList);
        // Only a non-empty page moves pageNum on, so an empty load-more leaves it where it was.
        // For example, if pages 1 and 2 are full and page 3 is empty, pageNum stays 3 and the
        // no-more-data toast shows.
        if (mList.size() > 0) {
            pageNum = pageNum + 1;
        } else {
            // An empty first page just shows the empty list, with no toast.
            if (pageNum > 1) {
                Tool.toast(R.string.no_more_data);
            }
        }
        // Both spinners are stopped whichever one started the request; the null check covers a
        // result that arrives after unbind has cleared the fields.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onTokenInvalid() {
        // Login is started first, then TheApp finishes its registered activities.
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onSuccess(List<NoticeBean> list) {
        // An empty notice list shows no dialog.
        if (list.size() > 0) {
            NoticeBean bean = list.get(0);
            new HelpDialog(this, bean.noticeName, bean.noticeContext).show();
        }
    }

    /**
     * Entry point; it passes the total as display text and the type that selects the titles, the
     * records and the help notice.
     */
    public static void start(Context context, String totalValue, @IncomeType int type) {
        Intent intent = new Intent(context, IncomeActivity.class);
        intent.putExtra("INCOME_VALUE", totalValue);
        intent.putExtra("INCOME_TYPE", type);
        context.startActivity(intent);
    }

    /**
     * Marks ints that carry one of the type codes above; it has no members.
     */
    @interface IncomeType {}
}
