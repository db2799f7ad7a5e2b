/*
 * Screen for confirming an order of a single product. It fills the image, price and name from
 * Intent extras and asks SubmitOrderPresenter for the user's first shipping address. Tapping the
 * address area opens ShippingAddressActivity so the user can pick another one. Submitting requires
 * an address id, a trade password and a product id before the presenter creates the order. Each
 * request's Disposable goes into one CompositeDisposable, which is cleared in onDestroy.
 */
package com.sysarel.yizhisport.main.mall.submit;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.user.address.AddressBean;
import com.sysarel.yizhisport.user.address.ShippingAddressActivity;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SubmitOrderActivity extends BaseActivity implements SubmitOrderView {

    /**
     * Request code that onActivityResult matches to recognise the address picker's result.
     */
    private static final int SELECT_ADDRESS_CODE = 200;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.constraintTop)
    ConstraintLayout constraintTop;
    @BindView(R.id.goodImage)
    ImageView goodImage;
    @BindView(R.id.goodPrice)
    TextView goodPrice;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.paymentMethod)
    TextView paymentMethod;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.submit)
    TextView submit;
    SubmitOrderPresenter presenter;
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set either from the first loaded address or from the picker; submit refuses to send while it
     * is empty.
     */
    String addressId;
    private String productId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void initView() {
        // Registers this screen with the app so that onTokenInvalid can close every registered
        // activity at once.
        TheApp.single().putActivity(this);
        Intent intent = getIntent();
        // Taken from the "goodId" extra; if it is absent, submit shows a toast instead of sending
        // the order.
        productId = intent.getStringExtra("goodId");
        String goodImage = intent.getStringExtra("goodImage");
        String goodPrice = intent.getStringExtra("goodPrice");
        String goodName = intent.getStringExtra("goodName");
        if (Tool.isEmpty(goodImage)) {
            this.goodImage.setImageResource(R.mipmap.good_error);
        } else {
            ImageLoader.loadGood(goodImage).into(this.goodImage);
        }
        // A missing price is shown as zero rather than as an empty label.
        if (Tool.isEmpty(goodPrice)) {
            this.goodPrice.setText("0 益豆");
        } else {
            this.goodPrice.setText(String.format("%s 益豆", goodPrice));
        }
        if (!Tool.isEmpty(goodName)) {
            content.setText(goodName);
        }
        presenter = new SubmitOrderPresenter(this);
        // The address request starts only after the presenter exists; its result arrives in
        // onAddressSuccess or onFailure.
        disposables.add(presenter.presentAddress());
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        constraintTop.setOnClickListener(view -> {
            Intent intent = new Intent(SubmitOrderActivity.this, ShippingAddressActivity.class);
            // The IS_SELECT extra marks this as a selection request; the chosen address comes back
            // through onActivityResult.
            intent.putExtra("IS_SELECT", true);
            startActivityForResult(intent, SELECT_ADDRESS_CODE);
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order address, password, product, and only the first missing
                // item is reported.
                if (Tool.isEmpty(addressId)) {
                    Tool.toast("您还没有添加收货地址");
                } else if (Tool.isEmpty(editPassword.getText().toString())) {
                    Tool.toast(R.string.please_edit_trade_password);
                } else if (Tool.isEmpty(productId)) {
                    Tool.toast("找不到该商品");
                } else {
                    disposables.add(presenter.presentSubmitOrder(productId, addressId, editPassword.getText().toString()));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_ADDRESS_CODE) {
                // The picked address replaces the displayed one, and its id is the one later sent
                // with the order.
                this.addressId = data.getStringExtra("addressId");
                address.setText(data.getStringExtra("address"));
                address.setVisibility(View.VISIBLE);
                name.setText(data.getStringExtra("name"));
            }
        }
    }

    @Override
    public void onTokenInvalid() {
        // Opens the login screen, then closes every activity registered with the app, this one
        // included.
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onSubmitSuccess() {
        finish();
    }

    @Override
    public void onAddressSuccess(List<AddressBean> beans) {
        // Only the first entry is used, and the presenter passes at most one; an empty list shows
        // a prompt in the name field and hides the address line.
        if (beans.size() > 0) {
            AddressBean bean = beans.get(0);
            name.setText(bean.addressName);
            addressId = bean.addressId;
            address.setText(String.format("%s%s", bean.addressArea, bean.addressInfo));
            address.setVisibility(View.VISIBLE);
        } else {
            name.setText("您还没有添加收货地址");
            address.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Disposes pending requests so their callbacks no longer reach this finished screen.
            disposables.clear();
        }
    }
}
