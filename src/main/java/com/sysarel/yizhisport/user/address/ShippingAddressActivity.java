/*
 * Lists the user's addresses. initView loads them through AddressPresenter, and the list reloads
 * after a delete succeeds or after AddAddressActivity returns RESULT_OK. Creating and modifying
 * both open the form with ADDRESS_CODE; modifying also passes the row's bean as the "ADDRESS"
 * extra. When started with "IS_SELECT" true, tapping a row returns its id, joined address and name
 * and closes; otherwise row taps do nothing.
 */
package com.sysarel.yizhisport.user.address;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.utils.RectItemDecoration;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ShippingAddressActivity extends BaseActivity implements AddressView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.addressRecycler)
    RecyclerView addressRecycler;
    @BindView(R.id.createNewAddress)
    TextView createNewAddress;

    AddressAdapter addressAdapter;
    AddressPresenter presenter;


    boolean isSelectAddress = false;
    /**
     * Request code for both form launches; onActivityResult reloads only for this code.
     */
    public static final int ADDRESS_CODE = 100;

    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shipping_address;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());
        createNewAddress.setOnClickListener(view -> startActivityForResult(new Intent(this, AddAddressActivity.class), ADDRESS_CODE));
        // addressAdapter is created in initView, so this needs initView to have run first.
        addressAdapter.setOnAddressListener(new AddressAdapter.OnAddressListener() {
            @Override
            public void onModifyAddress(AddressBean addressBean) {
                Intent intent = new Intent(mContext, AddAddressActivity.class);
                intent.putExtra("ADDRESS", addressBean);
                startActivityForResult(intent, ADDRESS_CODE);
            }

            @Override
            public void onDeleteAddress(String addressId) {
                // The list is not changed here; onDeleteSuccess reloads it from the server.
                disposables.add(presenter.presentDeleteAddress(addressId));
            }

            @Override
            public void onSelectAddress(String name, String id, String address, String details) {
                if (isSelectAddress) {
                    Intent intent = new Intent();
                    intent.putExtra("addressId", id);
                    // Area and details are joined without a separator or trim, unlike the row's
                    // displayed text.
                    intent.putExtra("address", address + details);
                    intent.putExtra("name", name);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }


    @Override
    protected void initView() {
        TheApp.single().putActivity(this);
        // Defaults to false, which makes the list browse-only.
        isSelectAddress = getIntent().getBooleanExtra("IS_SELECT", false);
        addressRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        addressAdapter = new AddressAdapter();
        addressRecycler.setAdapter(addressAdapter);
        addressRecycler.addItemDecoration(new RectItemDecoration(0, 0, 0, 10));
        presenter = new AddressPresenter(this);
        // First load. Each later reload adds another Disposable to the same container.
        disposables.add(presenter.presentAddress());
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Replaces the adapter's list, so an empty result clears the screen.
     */
    @Override
    public void onAddressSuccess(List<AddressBean> list) {
        addressAdapter.refresh(list);
    }

    @Override
    public void onTokenInvalid() {
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onDeleteSuccess() {
        disposables.add(presenter.presentAddress());
    }

    /**
     * The presenter has already shown the message, and the list keeps what it showed.
     */
    @Override
    public void onFailure() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the form with the toolbar or back sets no RESULT_OK, so no reload happens.
        if (resultCode == RESULT_OK && requestCode == ADDRESS_CODE) {
            disposables.add(presenter.presentAddress());
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes any pending load or delete so its callbacks do not reach this destroyed screen.
        super.onDestroy();
        if (disposables != null){
            disposables.clear();
        }
    }
}
