/*
 * Form that sends a trade request at a price passed in by the caller, with a quantity, a trade
 * password and a spill factor. The price, spill bounds and default spill arrive as intent extras.
 * Text watchers copy the inputs into fields, and each change recomputes the total shown from
 * price, quantity and the spill in effect. With the switch off, the default spill feeds both the
 * total and the request. With it on, the value in tvSpill is used instead; the two image buttons
 * step it by 0.1. Submitting shows a loading dialog, and each CommissionView callback hides it.
 */
package com.sysarel.yizhisport.commission;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.listener.TextChangeListener;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;

/**
 * 发布委托
 */
public class CommissionActivity extends BaseActivity implements CommissionView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.switchBtn)
    Switch switchBtn;
    @BindView(R.id.editQuantity)
    EditText editQuantity;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.currentPrice)
    TextView currentPrice;
    @BindView(R.id.totalPrice)
    TextView totalPrice;
    @BindView(R.id.releaseTrade)
    TextView releaseTrade;
    @BindView(R.id.imageAdd)
    ImageView imageAdd;
    @BindView(R.id.imageReduce)
    ImageView imageReduce;
    @BindView(R.id.tvSpill)
    TextView tvSpill;
    /**
     * Copies of the inputs: price is set once from the intent, quantity and password by text
     * watchers; the submit handler reads these rather than the views.
     */
    String price;
    String quantity;
    String password;
    Double minSpill;
    Double maxSpill;
    Double defaultSpill;
    /**
     * Spill shown while the switch is on; it starts at minSpill, and each step is taken only while
     * it is still inside the bound it moves toward.
     */
    Double spill;

    CommissionPresenter presenter;
    LoadingDialog loadingDialog;
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_release_commission;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        editQuantity.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                quantity = s;
                // Without both quantity and price the total falls back to "0"; otherwise the
                // switch picks the spill, as in the submit handler.
                if (!Tool.isEmpty(quantity) && !Tool.isEmpty(price)) {
                    if (switchBtn.isChecked()) {
                        setTotalPrice(quantity, tvSpill.getText().toString());
                    } else {
                        setTotalPrice(quantity, defaultSpill.toString());
                    }

                } else {
                    totalPrice.setText("0");
                }
            }
        });
        editPassword.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                password = s;
            }
        });
        // Both branches reset spill to minSpill and display it, so toggling discards any stepped
        // value; they differ only in which spill feeds the total.
        switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                spill = minSpill;
                tvSpill.setText(String.format("%.1f", spill));
                if (TextUtils.isEmpty(editQuantity.getText())) {
                    totalPrice.setText("0");
                } else {
                    setTotalPrice(quantity, defaultSpill.toString());
                }

            } else {
                spill = minSpill;
                tvSpill.setText(String.format("%.1f", spill));
                if (TextUtils.isEmpty(editQuantity.getText())) {
                    totalPrice.setText("0");
                } else {
                    setTotalPrice(quantity, tvSpill.getText().toString());
                }

            }
        });
        releaseTrade.setOnClickListener(v -> {
            if (Tool.isEmpty(quantity)) {
                Tool.toast("请输入求购数量");
            } else if (Tool.isEmpty(password)) {
                Tool.toast("请输入交易密码");
            } else {
                loadingDialog.show();
                // With the switch on, the spill sent is parsed back from tvSpill's text, so it is
                // the one-decimal value shown rather than the raw double.
                if (switchBtn.isChecked()) {
                    disposables.add(presenter.presentPushTrade(Double.valueOf(price), Integer.valueOf(quantity), 2, password, Double.valueOf(tvSpill.getText().toString())));
                } else {
                    disposables.add(presenter.presentPushTrade(Double.valueOf(price), Integer.valueOf(quantity), 2, password, defaultSpill));
                }
            }
        });
        // Lowers spill by 0.1 only while the switch is on; with minSpill 0.5, 0.7 becomes 0.6 and
        // then 0.5, and at 0.5 the check fails so it stays.
        imageAdd.setOnClickListener(v -> {
            if (switchBtn.isChecked()) {
                if (spill > minSpill) {
                    spill = BigDecimal.valueOf(spill).subtract(BigDecimal.valueOf(0.1)).doubleValue();
                }
                tvSpill.setText(String.format("%.1f", spill));
                if (TextUtils.isEmpty(editQuantity.getText())) {
                    totalPrice.setText("0");
                } else {
                    setTotalPrice(quantity, tvSpill.getText().toString());
                }
            }

        });
        // Raises spill by 0.1 up to maxSpill. BigDecimal.valueOf uses each double's shortest
        // decimal form, so 0.2 plus 0.1 gives exactly 0.3, while plain double addition gives
        // 0.30000000000000004.
        imageReduce.setOnClickListener(v -> {
            if (switchBtn.isChecked()) {
                if (spill < maxSpill) {
                    this.spill = BigDecimal.valueOf(spill).add(BigDecimal.valueOf(0.1)).doubleValue();
                }
                tvSpill.setText(String.format("%.1f", spill));
                if (TextUtils.isEmpty(editQuantity.getText())) {
                    totalPrice.setText("0");
                } else {
                    setTotalPrice(quantity, tvSpill.getText().toString());
                }
            }
        });
    }

    /**
     * Combines price with quantity through Tool.multiply, then combines that result with the spill
     * string the same way, and shows it with two decimals.
     */
    private void setTotalPrice(String quantity, String spill) {
        String money = Tool.multiply(price, quantity).toString();
        totalPrice.setText(String.format("%.2f", Tool.multiply(money, spill)));
    }

    @Override
    protected void initView() {
        // Starts with the switch off, so the default spill applies until the user turns it on.
        switchBtn.setChecked(false);
        Intent intent = getIntent();
        price = intent.getStringExtra("CURRENT_PRICE");
        currentPrice.setText(String.format("当前价格：%sRMB", price));

        // Extras that are missing read as 0.
        minSpill = intent.getDoubleExtra("minSpill", 0D);//最小滑点
        maxSpill = intent.getDoubleExtra("maxSpill", 0D);//最大滑点
        defaultSpill = intent.getDoubleExtra("defaultSpill", 0D);//默认滑点
        spill = minSpill;
        tvSpill.setText(String.format("%.1f", spill));
        tvPrice.setText(price);
        TheApp.single().putActivity(this);
        loadingDialog = new LoadingDialog(this);
        presenter = new CommissionPresenter(this);

    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onPushTradeSuccess() {
        // Each of the three callbacks hides the dialog shown on submit; only success also shows a
        // toast and closes the screen.
        loadingDialog.hide();
        Tool.toast("委托发布成功");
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
        loadingDialog.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() cancels a pending request so its callback does not reach the destroyed activity.
        disposables.clear();
    }
}
