/*
 * Collects a real name, ID card number, Alipay account and a province/city/area choice, then sends
 * them for verification. initView parses a JSON province tree from Hawk storage into three
 * parallel lists that feed the region picker. Text watchers copy each edit box into a String field
 * as the user types, and onClick reads those fields rather than the views. Submit checks the
 * values in order and passes them to the presenter, whose callbacks hide the loading dialog and
 * then finish, go to login, or stay. The request's Disposable is kept so onDestroy can cancel it.
 */
package com.sysarel.yizhisport.user.pay_verified;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类废弃
 */

@Deprecated
public class PayVerifiedActivity extends BaseActivity implements View.OnClickListener, PayVerifiedView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.realNameEdit)
    EditText realNameEdit;

    @BindView(R.id.idCardEdit)
    EditText idCardEdit;

    @BindView(R.id.payCountEdit)
    EditText payCountEdit;

    @BindView(R.id.citySelect)
    TextView citySelect;

    @BindView(R.id.verifiedSubmit)
    TextView verifiedSubmit;

    /**
     * Parallel picker data: options1Items[i] is a province name, options2Items[i] holds that
     * province's cities, and options3Items[i][j] holds the areas of city j in province i, so the
     * picker's three selected positions index all three lists.
     */
    List<String> options1Items = new ArrayList<>();
    List<List<String>> options2Items = new ArrayList<>();
    List<List<List<String>>> options3Items = new ArrayList<>();

    /**
     * Latest text of each edit box, written by the watchers in setListener; each stays null until
     * its box first changes.
     */
    String realName;
    String idCard;
    String alipayAccount;
    /**
     * Set only by the picker callback in openOption; submit is blocked until citySelect shows
     * something other than the placeholder, which only that callback replaces.
     */
    String province;
    String city;
    String area;

    /**
     * The presenter is created in initView; disposable holds the running request so onDestroy can
     * cancel it.
     */
    PayVerifiedPresenter presenter;
    Disposable disposable;
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_verified;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());

        // Each watcher overwrites its field on every change, so the fields always mirror the
        // current box text.
        realNameEdit.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String str) {
                realName = str;
            }
        });
        idCardEdit.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String str) {
                idCard = str;
            }
        });
        payCountEdit.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String str) {
                alipayAccount = str;
            }
        });

        // Both views share onClick, which tells them apart by view id.
        citySelect.setOnClickListener(this);
        verifiedSubmit.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        // Registers with TheApp so finishAllActivities after a lost token also closes this screen.
        TheApp.single().putActivity(this);
        JSONArray data;
        try {
            // Expected shape is an array of {name, list:[{name, list:[{name}]}]}; for example one
            // province A with city B holding areas C and D gives options1Items=[A],
            // options2Items=[[B]], options3Items=[[[C, D]]]. On a JSONException the trace is
            // printed, parsing stops and the lists keep what was added so far.
            data = new JSONArray(Hawk.getString("PROVINCE"));
            for (int i = 0; i < data.length(); i++) {//遍历JsonArray
                JSONObject obj = data.optJSONObject(i);
                options1Items.add(obj.getString("name"));//获取遍历的json中name值（省名字）
                List<String> city = new ArrayList<>();
                List<List<String>> arealist = new ArrayList<>();
                JSONArray datalist = obj.optJSONArray("list");
                for (int j = 0; j < datalist.length(); j++) {//遍历JsonArray
                    JSONObject objcity = datalist.optJSONObject(j);
                    // optString yields an empty string for a missing name, so the city still takes
                    // its index.
                    city.add(objcity.optString("name"));
                    JSONArray listarea = objcity.optJSONArray("list");
                    // A city without an area list adds an empty one, so arealist keeps the
                    // cities' indexes.
                    if (listarea != null) {
                        List<String> areasub = new ArrayList<>();
                        for (int k = 0; k < listarea.length(); k++) {//遍历市下面的县
                            JSONObject objareasub = listarea.getJSONObject(k);
                            areasub.add(objareasub.getString("name"));
                        }
                        arealist.add(areasub);
                    } else {
                        arealist.add(new ArrayList<>());
                    }
                }
                options2Items.add(city);
                options3Items.add(arealist);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The presenter gets this activity as its view, so its callbacks land in onTokenInvalid,
        // onFailure and onVerifiedSuccess below.
        loadingDialog = new LoadingDialog(this);
        presenter = new PayVerifiedPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.citySelect:
                openOption(v);
                break;
            case R.id.verifiedSubmit:
                // The checks run in order and only the first failing one shows its toast; the
                // region check also rejects the placeholder string R.string.province_city_area.
                if (Tool.isEmpty(realName)) {
                    Tool.toast("请输入真实姓名");
                } else if (Tool.isEmpty(idCard)) {
                    Tool.toast("请输入您的身份证号码");
                } else if (Tool.isEmpty(alipayAccount)) {
                    Tool.toast("请输入支付包账号");
                } else if (Tool.isEmpty(citySelect.getText().toString()) || citySelect.getText().toString().equals(getString(R.string.province_city_area))) {
                    Tool.toast("请选择地区");
                } else {
                    loadingDialog.show();
                    // province, city and area come from the last picker selection, not from
                    // citySelect's text.
                    disposable = presenter.presentVerified(realName, idCard, alipayAccount, province, city, area);
                }
                break;
        }
    }

    @Override
    public void onTokenInvalid() {
        // The dialog is hidden first, then login is started before all registered activities, this
        // one included, are finished.
        loadingDialog.hide();
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        loadingDialog.hide();
    }

    @Override
    public void onVerifiedSuccess() {
        Tool.toast("实名认证完成");
        loadingDialog.hide();
        finish();
    }

    /**
     * Builds a fresh picker on each tap; with the example data, positions (0, 0, 1) set province
     * A, city B, area D and show "A  B  D" with two spaces between parts.
     */
    public void openOption(View view) {
        hideKeyboard(view);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            province = options1Items.get(options1);
            city = options2Items.get(options1).get(option2);
            // For this one province name the area is set to empty instead of being read from
            // options3Items.
            if (options1Items.get(options1).equals("澳门特别行政区")) {
                area = "";
            } else {
                area = options3Items.get(options1).get(option2).get(options3);
            }
            citySelect.setText(province + "  " + city + "  " + area);
        }).build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is only hidden when the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops any pending reply from reaching the presenter's callbacks after the
        // activity is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
