package com.sysarel.yizhisport.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this activity with its login answer. A granted login hands the auth code to
 * VerifiedActivity through RxBus as type 2; any other answer is dropped.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, Hawk.getWXAppId());
        // An intent that is not WeChat's gets no callback, so the activity is closed here too.
        if (!iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.getSingle().post(Constant.BUS_TYPE_WX_LOGIN, ((SendAuth.Resp) baseResp).code);
        }
        finish();
    }
}
