/*
 * Lets the user type a complaint and submit it through FeedbackPresenter, tagged with the sourceId
 * taken from the launching intent. initView registers the screen with TheApp and creates the
 * loading dialog and presenter that the submit handler later uses. The presenter answers through
 * the FeedbackView callbacks, and each one hides the loading dialog first. Success shows a toast
 * and closes the screen; an invalid token opens login and finishes every activity registered with
 * TheApp.
 */
package com.sysarel.yizhisport.complaint;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.listener.TextChangeListener;
import com.sysarel.yizhisport.user.feedback.FeedbackPresenter;
import com.sysarel.yizhisport.user.feedback.FeedbackView;
import com.sysarel.yizhisport.utils.Tool;

public class ComplaintActivity extends BaseActivity implements FeedbackView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.contentCount)
    TextView contentCount;
    @BindView(R.id.submit)
    TextView submit;

    private String sourceId;

    LoadingDialog loadingDialog;
    FeedbackPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void setListener() {
        editContent.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                // The warning shows once the text reaches 300 characters or more, and the counter
                // still updates on every change, e.g. 120 characters shows "120/300".
                if (s.length() >= 300) {
                    Tool.toast("最多300字");
                }
                contentCount.setText(s.length() + "/300");
            }
        });
        submit.setOnClickListener(v -> {
            // When Tool.isEmpty reports the text empty, only a prompt is shown and the presenter
            // is never called.
            if (Tool.isEmpty(editContent.getText().toString())) {
                Tool.toast("请输入您的问题");
            } else {
                loadingDialog.show();
                // The first argument 5 is passed as is; sourceId is null if the intent carried no
                // "sourceId" extra.
                presenter.present(5, editContent.getText().toString(), sourceId);
            }
        });
    }

    @Override
    protected void initView() {
        // Registering here is what lets onTokenInvalid's finishAllActivities close this screen as
        // well.
        TheApp.single().putActivity(this);
        sourceId = getIntent().getStringExtra("sourceId");
        loadingDialog = new LoadingDialog(this);
        presenter = new FeedbackPresenter(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onFeedbackSuccess() {
        loadingDialog.hide();
        Tool.toast("您反馈的内容已经提交");
        finish();
    }

    @Override
    public void onTokenInvalid() {
        loadingDialog.hide();
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        // On failure only the dialog is hidden; the typed text stays, so the user can tap submit
        // again.
        loadingDialog.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
