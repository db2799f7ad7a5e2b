/*
 * Shows one notice handed over by the starting intent: BaseActivity hooks supply the layout, the
 * toolbar and the back action, and initView fills in the title, the HTML body and the creation
 * time.
 */
package com.sysarel.yizhisport.notice;

import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;

public class NoticeDetailsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.noticeNameText)
    TextView noticeNameText;
    @BindView(R.id.noticeContentText)
    TextView noticeContentText;
    @BindView(R.id.createTimeText)
    TextView createTimeText;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notice_details;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void initView() {
        // The extra must be a NoticeBean stored under the key "NOTICE"; a value of any other type
        // fails this cast.
        NoticeBean noticeBean = (NoticeBean) getIntent().getSerializableExtra("NOTICE");
        noticeNameText.setText(noticeBean.noticeName);
        // The content is rendered as HTML markup rather than shown as raw text.
        noticeContentText.setText(Html.fromHtml(noticeBean.noticeContext));
        createTimeText.setText(noticeBean.createTime);
    }
}
