/*
 * Quiz screen that shows one four-option question at a time. initView loads the first question
 * through AnswerPresenter. A tap on an option sends that letter for the current question, and a
 * success reply fetches the next question. The loading dialog is shown before a request and hidden
 * in each view callback. All subscriptions go into one CompositeDisposable, which is cleared in
 * onDestroy.
 */
package com.sysarel.yizhisport.question;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.login.LoginActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 回答问题
 */

public class AnswerActivity extends BaseActivity implements AnswerView, View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.answerA)
    TextView answerA;
    @BindView(R.id.answerB)
    TextView answerB;
    @BindView(R.id.answerC)
    TextView answerC;
    @BindView(R.id.answerD)
    TextView answerD;

    LoadingDialog loadingDialog;

    AnswerPresenter presenter;
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Stays null until the first question arrives.
     */
    QuestionBean questionBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_answer;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());

        answerA.setOnClickListener(this);
        answerB.setOnClickListener(this);
        answerC.setOnClickListener(this);
        answerD.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registers with the app singleton; onTokenInvalid later calls finishAllActivities on that
        // same singleton.
        TheApp.single().putActivity(this);
        loadingDialog = new LoadingDialog(this);

        presenter = new AnswerPresenter(this);
        loadingDialog.show();
        disposables.add(presenter.presentQuestion());
    }

    @Override
    public void onTokenInvalid() {
        // Opens the login screen, closes this activity and then asks the app singleton to finish
        // all activities.
        loadingDialog.hide();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        loadingDialog.hide();
    }

    @Override
    public void onQuestion(QuestionBean questionBean) {
        loadingDialog.hide();
        // Kept so that the next tap on an option knows which question id to answer.
        this.questionBean = questionBean;
        question.setText(this.questionBean.questionTitle);
        answerA.setText("A " + this.questionBean.answerAOption);
        answerB.setText("B " + this.questionBean.answerBOption);
        answerC.setText("C " + this.questionBean.answerCOption);
        answerD.setText("D " + this.questionBean.answerDOption);
    }

    @Override
    public void onAnswerSuccess() {
        loadingDialog.hide();
        // A successful answer loads the next question straight away; the dialog is hidden first
        // and is not shown again for that load.
        disposables.add(presenter.presentQuestion());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.answerA:
                answer("A");
                break;
            case R.id.answerB:
                answer("B");
                break;
            case R.id.answerC:
                answer("C");
                break;
            case R.id.answerD:
                answer("D");
                break;
        }
    }

    private void answer(String answer) {
        // Taps made before the first question loads are ignored.
        if (questionBean != null) {
            loadingDialog.show();
            disposables.add(presenter.presentAnswer(questionBean.questionId, answer));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // clear disposes of pending requests, so no callback reaches this destroyed activity.
            disposables.clear();
        }
    }
}
