/*
 * Shows one product: image, price, name and an HTML description, with buttons to buy it or return
 * to the mall. initView reads the productId extra and, if present, asks DetailsPresenter for the
 * product; onGoodDetails then fills the views and keeps the bean. That stored bean is what the buy
 * button forwards to SubmitOrderActivity, so buying works only after a successful load. The
 * pending request is disposed in onDestroy.
 */
package com.sysarel.yizhisport.main.mall.details;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.main.mall.good.GoodBean;
import com.sysarel.yizhisport.main.mall.submit.SubmitOrderActivity;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;
import com.sysarel.yizhisport.widget.html.HtmlTextView;

import io.reactivex.disposables.Disposable;

/**
 * 商品详情页
 */
public class GoodDetailsActivity extends BaseActivity implements DetailsView, View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.goodImage)
    ImageView goodImage;
    @BindView(R.id.goodPrice)
    TextView goodPrice;
    @BindView(R.id.goodName)
    TextView goodName;
    @BindView(R.id.htmlDetailText)
    HtmlTextView htmlDetailText;
    @BindView(R.id.buyNow)
    TextView buyNow;
    @BindView(R.id.backMall)
    TextView backMall;

    /**
     * Null until onGoodDetails runs; the buy click checks it before using it.
     */
    GoodBean goodBean;
    DetailsPresenter presenter;
    Disposable disposable;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_good_details;
    }

    @Override
    protected void initView() {
        // Registering with TheApp lets finishAllActivities close this page when the login expires.
        TheApp.single().putActivity(this);
        String idStr = getIntent().getStringExtra("productId");
        presenter = new DetailsPresenter(this);
        // Without an id no request is made and the page stays empty.
        if (!Tool.isEmpty(idStr)) {
            disposable = presenter.presentDetails(idStr);
        }
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        backMall.setOnClickListener(this);
        buyNow.setOnClickListener(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onGoodDetails(GoodBean bean) {
        goodBean = bean;
        // An empty image path shows the error placeholder instead of attempting a load.
        if (!Tool.isEmpty(goodBean.productImg)) {
            ImageLoader.loadGood(bean.productImg).into(goodImage);
        } else {
            goodImage.setImageResource(R.mipmap.good_error);
        }
        // For productPrice 120 the label reads "120 益豆".
        goodPrice.setText(bean.productPrice + " 益豆");
        goodName.setText(bean.productName);
        // Empty text is cleared with setText instead of being parsed as HTML.
        if (Tool.isEmpty(bean.productContext)) {
            htmlDetailText.setText("");
        } else {
            htmlDetailText.setHtml(bean.productContext);
        }
    }

    @Override
    public void onTokenInvalid() {
        // The login screen starts before the tracked activities, this one included, are finished.
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending reply from calling back into this destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backMall:
                finish();
                break;
            case R.id.buyNow:
                // details not loaded yet
                if (goodBean == null) {
                    break;
                }
                Intent intent = new Intent(this, SubmitOrderActivity.class);
                // The order screen receives id, image, price and name as separate extras, all
                // taken from the loaded bean.
                intent.putExtra("goodId", goodBean.productId);
                intent.putExtra("goodImage", goodBean.productImg);
                intent.putExtra("goodPrice", goodBean.productPrice);
                intent.putExtra("goodName", goodBean.productName);
                startActivity(intent);
                break;
        }
    }
}
