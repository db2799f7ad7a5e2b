/*
 * Hosts the two trade tabs, buying and commission, in a ViewPager, and above them a price summary
 * that it fetches again on every onStart. A successful reply fills the price, quantity and change
 * labels and stores the spill limits. The release button later passes those limits to
 * CommissionActivity. Other reply codes show a dialog, send the user to login, or show a toast.
 * The request and the dialog are disposed with the view, and then the views are unbound.
 */
package com.sysarel.yizhisport.main.trade;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseFragment;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.commission.CommissionActivity;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.dialog.ExchangeDialog;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.main.exchange.TradePriceBean;
import com.sysarel.yizhisport.user.new_trade.TradeOrderActivity;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class TradeCenterFragment extends BaseFragment {

    @BindView(R.id.orderRecords)
    TextView orderRecords;
    @BindView(R.id.fallRate)
    TextView fallRate;
    @BindView(R.id.constraintTop)
    ConstraintLayout constraintTop;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.releaseTrade)
    ImageView releaseTrade;

    @BindView(R.id.minPrice)
    TextView minPrice;
    @BindView(R.id.maxPrice)
    TextView maxPrice;
    @BindView(R.id.currentPrice)
    TextView currentPrice;
    @BindView(R.id.totalQuantity)
    TextView totalQuantity;

    /**
     * Null until a price reply succeeds; they are passed on to CommissionActivity as they are.
     */
    Double minSpill;
    Double maxSpill;
    Double defaultSpill;

    List<Fragment> fragments;
    List<String> titles;
    private ExchangeDialog dialog;
    private Disposable disposable;

    @Override
    protected void initView() {

        // statusBarHeight is only added as top padding when it is positive.
        if (statusBarHeight > 0) {
            constraintTop.setPadding(0, statusBarHeight, 0, 0);
        }

        // The order here must match titles: index 0 is the buying tab and index 1 is the
        // commission tab.
        fragments = new ArrayList<>();
        fragments.add(ChildTradeFragment.newInstance(ChildTradeFragment.BUYING));
        fragments.add(ChildTradeFragment.newInstance(ChildTradeFragment.COMMISSION));

        titles = new ArrayList<>();
        titles.add("求购");
        titles.add("委托");

        // Uses the child fragment manager, so the tabs belong to this fragment and getItem returns
        // the instances made above.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Overwrites any earlier disposable, since each start sends a new request.
        disposable = RetrofitProvider.getInstance().create()
                .selectTradePrice(Hawk.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The consumer may throw, so a body that is not JSON, or a change value that
                    // is not numeric, ends in Tool::toast instead.
                    JSONObject object = new JSONObject(response);
                    // A reply with no code gets -1 and so falls through to the toast branch.
                    int code = object.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        JSONObject data = object.optJSONObject("data");
                        TradePriceBean tradePriceBean = new TradePriceBean();
                        tradePriceBean.chg = data.optString("chg");
                        tradePriceBean.minPrice = data.optString("minPrice");
                        tradePriceBean.maxPrice = data.optString("maxPrice");
                        tradePriceBean.buyNum = data.optInt("buyNum");
                        tradePriceBean.finishNum = data.optInt("finishNum");
                        tradePriceBean.todayPrice = data.optString("todayPrice");
                        minPrice.setText(tradePriceBean.minPrice);
                        maxPrice.setText(tradePriceBean.maxPrice);
                        currentPrice.setText(tradePriceBean.todayPrice);
                        totalQuantity.setText(String.valueOf(tradePriceBean.buyNum));
                        // Example: a change of "1.5" shows "+1.5%", and "-0.8" shows "-0.8%". The
                        // %% writes a literal percent sign.
                        if (Double.valueOf(tradePriceBean.chg) >= 0) {
                            fallRate.setText(String.format("跌涨幅：+%s%%", tradePriceBean.chg));
                        } else {
                            fallRate.setText(String.format("跌涨幅：%s%%", tradePriceBean.chg));
                        }
                        // optDouble gives NaN for a missing key, so a missing limit is stored as
                        // NaN rather than null.
                        minSpill = data.optDouble("minSpill");
                        maxSpill = data.optDouble("maxSpill");
                        defaultSpill = data.optDouble("defaultSpill");
                    } else if (code == 110) {
                        // Shows the server message; the dialog's callback does nothing.
                        dialog = new ExchangeDialog(getContext(), object.optString("msg"), content -> {

                        });
                        dialog.show();
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        // The logout code sends the user to login and closes every open activity,
                        // as ChildTradeFragment does on an invalid token.
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        Objects.requireNonNull(getActivity()).finish();
                        TheApp.single().finishAllActivities();
                    } else {
                        Tool.toast(object.optString("msg"));
                    }
                }, Tool::toast);

    }

    @Override
    protected void setListener() {
        orderRecords.setOnClickListener(v -> startActivity(new Intent(getContext(), TradeOrderActivity.class)));
        releaseTrade.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), CommissionActivity.class);
            // Passes the price as currently shown, which is the layout's default text until a
            // reply arrives.
            intent.putExtra("CURRENT_PRICE", currentPrice.getText().toString());
            intent.putExtra("minSpill", minSpill);
            intent.putExtra("maxSpill", maxSpill);
            intent.putExtra("defaultSpill", defaultSpill);
            startActivity(intent);
        });
        // Tab taps select pages, and setupWithViewPager fills the tabs from the adapter's titles
        // and follows swipes.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposed before unbinding, so a late reply cannot write to views that are being cleared.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The closed-market dialog goes with the view, so its window does not outlive the screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clears the @BindView fields last, after nothing that could still use them is pending.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_trade_center;
    }
}
