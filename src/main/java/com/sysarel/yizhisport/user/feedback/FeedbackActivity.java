/*
 * Lets the user pick a feedback type from a dialog, type up to about 300 characters and submit
 * them through FeedbackPresenter. initView must run before setListener, because the listeners use
 * the dialog and the presenter it creates. A successful submission shows a confirmation toast. An
 * invalid token sends the user to login and closes every activity registered with TheApp.
 */
package com.sysarel.yizhisport.user.feedback;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.dialog.FeedbackDialog;
import com.sysarel.yizhisport.listener.TextChangeListener;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.CompositeDisposable;

public class FeedbackActivity extends BaseActivity implements FeedbackView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.selectClassify)
    TextView selectClassify;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.contentCount)
    TextView contentCount;
    @BindView(R.id.submit)
    TextView submit;
    FeedbackDialog feedbackDialog;
    FeedbackPresenter presenter;
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Type chosen in the dialog; 0 means none has been chosen yet, and submit is refused.
     */
    int feedType = 0;

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        submit.setOnClickListener(v -> {
            // Checks run in order: the type first, then non-empty content. Only then is a request
            // sent and its subscription kept for cleanup.
            if (feedType == 0) {
                Tool.toast("请先选择反馈类型");
            } else if (Tool.isEmpty(editContent.getText().toString())) {
                Tool.toast("请输入您的问题");
            } else {
                disposables.add(presenter.present(feedType, editContent.getText().toString(), null));
            }
        });
        selectClassify.setOnClickListener(v -> feedbackDialog.show());
        // The dialog reports both the type code to send and the label to show.
        feedbackDialog.setActionListener((type, content) -> {
            selectClassify.setText(content);
            feedType = type;
        });
        editContent.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                // Warns once the length reaches 300 but does not cut the text. For 300 characters
                // the counter reads "300/300" and the toast appears.
                if (s.length() >= 300) {
                    Tool.toast("最多300字");
                }
                contentCount.setText(s.length() + "/300");
            }
        });
    }

    @Override
    protected void initView() {
        // Registering here lets finishAllActivities in onTokenInvalid close this screen too.
        TheApp.single().putActivity(this);
        feedbackDialog = new FeedbackDialog(this);
        presenter = new FeedbackPresenter(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onFeedbackSuccess() {
        Tool.toast("您反馈的内容已经提交");
    }

    @Override
    public void onTokenInvalid() {
        startLoginActivity();
        // Login is started before the open activities are finished, so the app always has a screen
        // to show.
        TheApp.single().finishAllActivities();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

}
