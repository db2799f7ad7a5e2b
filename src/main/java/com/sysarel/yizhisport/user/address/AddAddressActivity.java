/*
 * Form for creating or editing one shipping address. initView builds three index-aligned lists of
 * province, city and district names from the JSON stored in Hawk under "PROVINCE". When an
 * AddressBean arrives in the "ADDRESS" extra, initView also fills every field from it. Text
 * watchers and the switch copy each edit into fields, and the area picker writes the chosen names
 * into areaText. Saving checks those values and hands them to AddressPresenter, whose callbacks
 * hide the loading dialog and, on success, close the screen with RESULT_OK.
 */
package com.sysarel.yizhisport.user.address;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.library.options.builder.OptionsPickerBuilder;
import com.sysarel.library.options.view.OptionsPickerView;
import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.listener.TextChangeListener;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener, CreateAddressView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recipientEdit)
    EditText recipientEdit;
    @BindView(R.id.phoneEdit)
    EditText phoneEdit;
    @BindView(R.id.areaText)
    TextView areaText;
    @BindView(R.id.detailsAddressEdit)
    EditText detailsAddressEdit;
    @BindView(R.id.switchBtn)
    Switch switchBtn;
    @BindView(R.id.saveAddress)
    TextView saveAddress;

    /**
     * Province names. options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the districts of city j in it. The picker callback reads
     * all three with the same indexes, so the lists must stay aligned.
     */
    List<String> options1Items = new ArrayList<>();
    List<List<String>> options2Items = new ArrayList<>();
    List<List<List<String>>> options3Items = new ArrayList<>();

    /**
     * Stays empty for a new address and takes the bean's id when editing. Saving sends it as
     * given, or empty if it is null.
     */
    String addressId = "";
    /**
     * These three mirror their EditTexts through the watchers in setListener and are what saving
     * checks and sends. They stay null until text is typed or prefilled.
     */
    String recipient;
    String phone;
    String detailsAddress;

    int isDefaultAddress; //默认地址标识 0.不是  1.是默认地址

    AddressPresenter presenter;

    CompositeDisposable disposables = new CompositeDisposable();

    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());
        areaText.setOnClickListener(this);
        saveAddress.setOnClickListener(this);
        // Keeps isDefaultAddress in step with the switch: checked gives 1, unchecked gives 0.
        switchBtn.setOnCheckedChangeListener((compoundButton, isChecked) -> isDefaultAddress = isChecked ? 1 : 0);
        recipientEdit.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String value) {
                recipient = value;
            }
        });

        phoneEdit.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String v) {
                phone = v;
            }
        });

        detailsAddressEdit.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String v) {
                detailsAddress = v;
            }
        });
    }


    @Override
    protected void initView() {
        TheApp.single().putActivity(this);
        loadingDialog = new LoadingDialog(this);
        switchBtn.setChecked(false);
        isDefaultAddress = 0;
        try {
            // Expected shape: an array of provinces, each with "name" and a "list" of cities, and
            // each city with "name" and an optional "list" of districts with "name". On a
            // JSONException the trace is printed and initView carries on with whatever was added,
            // so prefill and presenter setup still run.
            JSONArray jsonArray = new JSONArray(Hawk.getString("PROVINCE"));
            int i = 0;
            while (i < jsonArray.length()) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // getString throws when "name" is missing, which ends the parse. Cities use
                // optString instead and get an empty name.
                options1Items.add(jsonObject.getString("name"));

                List<String> options2_str = new ArrayList<>();
                List<List<String>> options3_str = new ArrayList<>();
                JSONArray optionsArray = jsonObject.optJSONArray("list");
                for (int j = 0; j < optionsArray.length(); j++) {
                    JSONObject options2 = optionsArray.optJSONObject(j);
                    options2_str.add(options2.optString("name"));

                    JSONArray options3Array = options2.optJSONArray("list");
                    // A city without a "list" adds an empty district list, so options3_str keeps
                    // the cities' indexes.
                    if (options3Array != null) {
                        List<String> options3_str_item = new ArrayList<>();
                        for (int k = 0; k < options3Array.length(); k++) {
                            JSONObject options3 = options3Array.getJSONObject(k);
                            options3_str_item.add(options3.getString("name"));
                        }
                        options3_str.add(options3_str_item);
                    } else {
                        options3_str.add(new ArrayList<>());
                    }
                }
                options2Items.add(options2_str);
                options3Items.add(options3_str);
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // ShippingAddressActivity puts the row's bean here when editing. With no extra the form
        // stays blank and addressId stays empty.
        AddressBean addressBean = (AddressBean) getIntent().getSerializableExtra("ADDRESS");
        if (addressBean != null) {
            recipient = addressBean.addressName;
            recipientEdit.setText(recipient);
            phone = addressBean.addressPhone;
            phoneEdit.setText(phone);
            // The stored area string is shown as is, so saving without reopening the picker sends
            // it unchanged.
            areaText.setText(addressBean.addressArea);
            detailsAddress = addressBean.addressInfo;
            detailsAddressEdit.setText(detailsAddress);
            // With addressFlag 1 this flips the switch. The checked listener is installed only
            // later, in setListener, so the flag is set here as well.
            switchBtn.setChecked(addressBean.addressFlag == 1);
            isDefaultAddress = addressBean.addressFlag == 1 ? 1 : 0;
            addressId = addressBean.addressId;
        }

        presenter = new AddressPresenter(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.areaText:
                openOption(view);
                break;
            case R.id.saveAddress:
                // Checks run in this order and stop at the first empty value, showing its toast.
                // Nothing is sent until all four are present.
                if (Tool.isEmpty(recipient)) {
                    Tool.toast("请填写收货人");
                } else if (Tool.isEmpty(phone)) {
                    Tool.toast("请填写手机号码");
                }  else if (Tool.isEmpty(areaText.getText().toString())) {
                    Tool.toast("选择省市区");
                } else if (Tool.isEmpty(detailsAddress)) {
                    Tool.toast("请填写详细地址");
                } else {
                    // Each of the three presenter callbacks hides the dialog again. The Disposable
                    // goes into disposables so onDestroy can drop a pending request.
                    loadingDialog.show();
                    disposables.add(presenter.presentCreateAddress(addressId == null ? "" : addressId,
                            recipient,
                            phone,
                            areaText.getText().toString(),
                            detailsAddress,
                            isDefaultAddress));
                }
                break;
        }
    }


    /**
     * Hides the keyboard so it does not cover the picker, then builds a fresh picker on each tap
     * over the three linked lists. The chosen names are joined with two spaces and written into
     * areaText.
     */
    public void openOption(View view) {
        hideKeyboard(view);
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            String area;
            // The one province matching this exact name gets province and city only, with no
            // district lookup. Example: indexes (0, 1, 2) normally give province 0, city 1 of it
            // and district 2 of that city, with two spaces between them. In this branch the text
            // ends after the city and its two spaces.
            if (options1Items.get(options1).equals("澳门特别行政区")) {
                area = options1Items.get(options1) + "  " +
                        options2Items.get(options1).get(options2)
                        + "  ";
            } else {
                area = options1Items.get(options1) + "  " +
                        options2Items.get(options1).get(options2)
                        + "  " +
                        options3Items.get(options1).get(options2).get(options3);
            }

            areaText.setText(area);
        }).build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    /**
     * Uses the tapped view's application window token. The call is skipped when the input method
     * manager reports it is not active.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onCreateAddressSuccess() {
        loadingDialog.hide();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Opens login and finishes every activity registered with TheApp, which includes this one
     * because initView registered it.
     */
    @Override
    public void onTokenInvalid() {
        loadingDialog.hide();
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    /**
     * Only hides the dialog. The presenter has already shown the message, and the form keeps its
     * values for another try.
     */
    @Override
    public void onFailure() {
        loadingDialog.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes any running save so its callbacks do not reach a destroyed screen. The
        // container itself stays usable.
        if (disposables != null){
            disposables.clear();
        }
    }
}
