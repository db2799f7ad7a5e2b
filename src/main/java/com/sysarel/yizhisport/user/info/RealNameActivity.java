/*
 * Collects a real name and ID card number, or shows ones already on file as read-only, and submits
 * them through RealNamePresenter. Text watchers copy the two EditTexts into the realName and
 * idCard fields as the user types. The submit button checks those fields, shows the loading dialog
 * and calls present. The presenter answers through the RealNameView callbacks, and each callback
 * hides the dialog. Success closes the screen. An invalid token opens login and closes the
 * activities registered with TheApp. Failure leaves the form as it is so the user can submit
 * again.
 */
package com.sysarel.yizhisport.user.info;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.listener.TextChangeListener;
import com.sysarel.yizhisport.utils.Tool;

public class RealNameActivity extends BaseActivity implements RealNameView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editRealName)
    EditText editRealName;
    @BindView(R.id.editIdCard)
    EditText editIdCard;
    @BindView(R.id.modifySubmit)
    TextView modifySubmit;

    LoadingDialog loadingDialog;
    RealNamePresenter presenter;

    /**
     * The watchers in setListener keep these in step with the edit texts, and the submit button
     * reads these fields rather than the views.
     */
    String realName = "";
    String idCard = "";

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        editRealName.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String txt) {
                realName = txt;
            }
        });
        editIdCard.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String txt) {
                idCard = txt;
            }
        });

        modifySubmit.setOnClickListener(v -> {
            // The name is checked before the ID, so when both are blank only the name prompt
            // appears and no request is sent.
            if (Tool.isEmpty(realName)) {
                Tool.toast(R.string.please_edit_real_name);
            } else if (Tool.isEmpty(idCard)) {
                Tool.toast(R.string.please_edit_id_card);
            } else {
                loadingDialog.show();
                presenter.present(realName, idCard);
            }
        });
    }

    @Override
    protected void initView() {
        TheApp.single().putActivity(this);
        Intent intent = getIntent();
        // These locals hide the fields of the same name; they hold only the values passed in the
        // Intent by UserInfoActivity.
        String realName = intent.getStringExtra("realName");
        String cardNum = intent.getStringExtra("cardNum");
        // The form is locked only when both extras are non-empty: the fields stop taking focus and
        // the submit button is removed. With only one extra present, nothing is prefilled and the
        // form stays editable.
        if (!Tool.isEmpty(realName) && !Tool.isEmpty(cardNum)) {
            editRealName.setText(realName);
            editIdCard.setText(cardNum);
            editRealName.setFocusable(false);
            editIdCard.setFocusable(false);
            modifySubmit.setVisibility(View.GONE);
        }

        loadingDialog = new LoadingDialog(this);
        presenter = new RealNamePresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_realname;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onSuccess() {
        loadingDialog.hide();
        Tool.toast("提交成功");
        finish();
    }

    @Override
    public void onTokenInvalid() {
        loadingDialog.hide();
        startLoginActivity();
        // This activity registered itself with putActivity in initView, so it is among the
        // activities closed here behind the login screen.
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        // Any server message or error was already shown as a toast by the presenter, so this only
        // hides the dialog.
        loadingDialog.hide();
    }
}
