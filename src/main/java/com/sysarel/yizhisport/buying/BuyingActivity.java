/*
 * Order confirmation screen for buying a listed trade. It shows the TradeBean passed in by start,
 * asks for the trade password, and sends the match request through BuyingPresenter. It then closes
 * on success, or returns to login when the token is rejected. The pending request is held in a
 * CompositeDisposable so that it is cancelled when the screen is destroyed.
 */
package com.sysarel.yizhisport.buying;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.main.exchange.TradeBean;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.CompositeDisposable;

public class BuyingActivity extends BaseActivity implements BuyingView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.registerTime)
    TextView registerTime;
    @BindView(R.id.finishQuantity)
    TextView finishQuantity;
    @BindView(R.id.finishRate)
    TextView finishRate;
    @BindView(R.id.unitPrice)
    TextView unitPrice;
    @BindView(R.id.tvSpill)
    TextView tvSpill;
    @BindView(R.id.quantity)
    TextView quantity;
    @BindView(R.id.totalPrice)
    TextView totalPrice;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.submit)
    TextView submit;

    BuyingPresenter presenter;

    private TradeBean tradeBean;
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The extra key must match the one read back in initView.
     */
    public static void start(Context context, TradeBean tradeBean) {
        Intent intent = new Intent(context, BuyingActivity.class);
        intent.putExtra("BUYING_DETAILS", tradeBean);
        context.startActivity(intent);
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());

        submit.setOnClickListener(view -> {
            // An empty password shows a hint and sends no request.
            if (Tool.isEmpty(editPassword.getText().toString())) {
                Tool.toast(R.string.please_edit_trade_password);
                return;
            }
            // Adding the disposable lets onDestroy cancel the request if the screen closes first.
            disposables.add(presenter.presentMatchTrade(tradeBean.tradeId, editPassword.getText().toString()));
        });
    }

    @Override
    protected void initView() {
        // Registering the activity lets finishAllActivities close it later.
        TheApp.single().putActivity(this);

        tradeBean = (TradeBean) getIntent().getSerializableExtra("BUYING_DETAILS");
        if (tradeBean != null) {
            name.setText(tradeBean.buyName);
            // Shows only the first ten characters of the buyer's creation time, so the string must
            // be at least that long.
            registerTime.setText(tradeBean.buyCreateTime.substring(0, 10));
            finishQuantity.setText(tradeBean.totalNum);
            finishRate.setText(Tool.isEmpty(tradeBean.percentage) ? "0" : tradeBean.percentage);
            unitPrice.setText(tradeBean.tradePrice);
            tvSpill.setText(String.format("%.1f", tradeBean.spillPrice));
            quantity.setText(tradeBean.moneyNum);
            // Tool.multiply takes strings here, so the price times quantity result is turned back
            // into text before it is multiplied by spillPrice.
            String totalString = String.valueOf(Tool.multiply(tradeBean.tradePrice, tradeBean.moneyNum));
            double total = Tool.multiply(totalString, tradeBean.spillPrice.toString());
            // If multiply returns the product, a price of 2.5, a quantity of 4 and a spill of 1.2
            // give "10.0", then 12.00.
            totalPrice.setText(String.format("%.2f", total));
        }

        // The submit click handler calls this presenter, so it has to exist before the user can
        // tap.
        presenter = new BuyingPresenter(this);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buying;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onMatchTradeSuccess() {
        Tool.toast("下单成功");
        finish();
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onTokenInvalid() {
        // The login screen is started before the registered activities, this one included, are
        // finished.
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() cancels a pending request so its callback does not reach the destroyed activity.
        disposables.clear();
    }
}
