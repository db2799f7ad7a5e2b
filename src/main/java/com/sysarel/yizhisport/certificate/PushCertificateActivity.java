/*
 * Shows one trade to its buyer or its seller and drives the next step. While payment is pending,
 * the buyer picks a screenshot, uploads it and submits it as the voucher. Once the trade awaits
 * confirmation, the seller views the voucher and confirms. initView reads the trade from the
 * intent, derives the role and stage flags and lays out the views. The click listeners consult
 * those flags, and the presenter and FileUpload report back through the view and upload callbacks,
 * which hide the loading dialog. Pending requests are kept in disposables and cleared on destroy.
 */
package com.sysarel.yizhisport.certificate;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.complaint.ComplaintActivity;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.dialog.PayQRDialog;
import com.sysarel.yizhisport.http.FileUpload;
import com.sysarel.yizhisport.user.new_trade.TradeStatusBean;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Logger;
import com.sysarel.yizhisport.utils.Tool;
import com.sysarel.yizhisport.widget.DrawableTextView;

import io.reactivex.disposables.CompositeDisposable;

public class PushCertificateActivity extends BaseActivity implements CertificateView, FileUpload.OnUploadListener {

    /**
     * Serves as the request code for both the storage permission and the album pick; the two kinds
     * of result are told apart by the callback that receives them.
     */
    public static final int REQUEST_CODE = 100;
    public static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvComplaint)
    TextView tvComplaint;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.paymentTime)
    TextView paymentTime;
    @BindView(R.id.imagePhone)
    ImageView imagePhone;
    @BindView(R.id.totalPrice)
    TextView totalPrice;
    @BindView(R.id.unitPrice)
    TextView unitPrice;
    @BindView(R.id.quantity)
    TextView quantity;
    @BindView(R.id.mallName)
    TextView mallName;
    @BindView(R.id.alipayAccount)
    TextView alipayAccount;
    @BindView(R.id.pushCertificate)
    DrawableTextView pushCertificate;
    @BindView(R.id.certificateImage)
    ImageView certificateImage;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.alipayQrCode)
    TextView alipayQrCode;

    PayQRDialog payQRDialog;
    LoadingDialog loadingDialog;
    /**
     * Stage flags derived from tradeStatus in initView: isPay for status 2 and isSure for status
     * 3. Any other status leaves both false, so the upload and submit clicks do nothing.
     */
    private boolean isPay;
    private boolean isSure;
    /**
     * True when the current user's id equals the trade's buyer id; otherwise the screen is laid
     * out for the seller.
     */
    private boolean isBuy;
    private TradeStatusBean tradeStatusBean;
    private CertificatePresenter presenter;

    CompositeDisposable disposables = new CompositeDisposable();
    FileUpload fileUpload;
    /**
     * URL returned by a successful upload; it stays unset until onUploadSuccess, and submit
     * refuses to send before then.
     */
    private String certificateUrl;

    /**
     * The trade must be put in as a Serializable under TRADE_STATUS, because initView reads it
     * back by that key.
     */
    public static void start(Context context, TradeStatusBean tradeStatusBean) {
        Intent intent = new Intent(context, PushCertificateActivity.class);
        intent.putExtra("TRADE_STATUS", tradeStatusBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_push_certificate;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        pushCertificate.setOnClickListener(v -> {
            // Only the buyer of an unpaid trade may pick a voucher; for anyone else the click is
            // ignored.
            if (isBuy && isPay) {

                if (ContextCompat.checkSelfPermission(this, PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                    //申请WRITE_EXTERNAL_STORAGE权限
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSION)) {
                        Tool.toast("需要读写权限上传凭证");
                    }
                    ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, REQUEST_CODE);
                } else {
                    openAlbum();
                }
            }
        });

        alipayQrCode.setOnClickListener(v -> {
            // Shows the QR code URL carried by the trade itself.
            payQRDialog.setPayQR(tradeStatusBean.aliPayCodeUrl, false);
            payQRDialog.show();
        });

        imagePhone.setOnClickListener(v -> {
            // The buyer dials the seller's phone, and the seller dials the buyer's.
            String phone = isBuy ? tradeStatusBean.mallPhone : tradeStatusBean.buyPhone;
            try {
                Intent DialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; a failure to start it is logged and otherwise ignored.
                DialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(DialIntent);
            } catch (Exception e) {
                Logger.logd("调用手机拨打界面失败");
            }
        });

        totalPrice.setOnClickListener(v -> {
            // Copies the displayed total to the clipboard, skipping the copy and the toast when
            // the text is empty.
            if (!Tool.isEmpty(totalPrice.getText().toString())) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("", totalPrice.getText().toString()));

                Tool.toast("复制成功");
            }
        });
        alipayAccount.setOnClickListener(v -> {
            if (!Tool.isEmpty(alipayAccount.getText().toString())) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("", alipayAccount.getText().toString()));

                Tool.toast("复制成功");
            }
        });
        submit.setOnClickListener(v -> {
            if (isBuy && isPay) {
                // Buyer path: a voucher must have been uploaded first, which sets certificateUrl.
                if (Tool.isEmpty(certificateUrl)) {
                    Tool.toast("请先选择要上传的截图");
                    return;
                }
                // Adding the Disposable lets onDestroy cancel the request if the activity goes
                // away first.
                disposables.add(presenter.presentPushCertificate(tradeStatusBean.tradeId,certificateUrl));
            }

            // Seller path: confirming is allowed only while the trade awaits confirmation. This
            // condition and the buyer one cannot both hold, since they need opposite values of
            // isBuy.
            if (!isBuy && isSure) {
                disposables.add(presenter.presentSureCertificate(tradeStatusBean.tradeId));
            }
        });

        tvComplaint.setOnClickListener(v -> {
            Intent intent = new Intent(this,ComplaintActivity.class);
            intent.putExtra("sourceId",tradeStatusBean.tradeId);
            startActivity(intent);
        });
    }

    @Override
    protected void initView() {

        // Registers this activity with the app, so finishAllActivities in onTokenInvalid can close
        // it.
        TheApp.single().putActivity(this);

        tradeStatusBean = (TradeStatusBean) getIntent().getSerializableExtra("TRADE_STATUS");
        isPay = tradeStatusBean.tradeStatus == 2;
        isSure = tradeStatusBean.tradeStatus == 3;
        isBuy = tradeStatusBean.buyId.equals(Hawk.getUserId());

        // Role and stage give four layouts. Buyer unpaid shows the upload button. Buyer awaiting
        // shows the voucher with submit disabled. Seller unpaid shows a waiting banner with submit
        // disabled. Seller awaiting shows the voucher and an enabled confirm button.
        if (isBuy) {
            if (isPay) {
                pushCertificate.setVisibility(View.VISIBLE);
                certificateImage.setVisibility(View.GONE);
                submit.setClickable(true);
            } else if (isSure) {
                pushCertificate.setVisibility(View.INVISIBLE);
                certificateImage.setVisibility(View.VISIBLE);
                ImageLoader.loadGood(tradeStatusBean.tradeVoucher).into(certificateImage);
                submit.setText("等待卖家确认");
                submit.setClickable(false);
            }
        } else {
            if (isPay) {

                pushCertificate.setVisibility(View.VISIBLE);
                certificateImage.setVisibility(View.GONE);
                pushCertificate.setText("等待买家上传凭证");
                pushCertificate.setBackgroundResource(R.mipmap.banner_error);

                submit.setClickable(false);
                submit.setText("等待买家上传凭证");
            } else if (isSure) {

                pushCertificate.setVisibility(View.INVISIBLE);
                ImageLoader.loadGood(tradeStatusBean.tradeVoucher).into(certificateImage);
                certificateImage.setVisibility(View.VISIBLE);

                submit.setClickable(true);
                submit.setText("确认交易");
            }
        }

        // The status text and deadline line depend only on the stage; for any other status they
        // keep their layout defaults.
        if (isPay) {
            status.setText("未付款");

            if (isBuy) {
                paymentTime.setText("请在" + tradeStatusBean.tradeMatchTime + "前打款");
            } else {
                paymentTime.setText("到" + tradeStatusBean.tradeMatchTime + "前付款截止");
            }
            paymentTime.setVisibility(View.VISIBLE);
        } else if (isSure) {
            status.setText("待确认");
            paymentTime.setVisibility(View.INVISIBLE);
        }

        // The total is the product of unit price and quantity from Tool.multiply, shown through
        // String.valueOf(double), so a product of 15 displays as 15.0.
        double price = Tool.multiply(tradeStatusBean.tradePrice, tradeStatusBean.moneyNum).doubleValue();
        String total = String.valueOf(price);
        totalPrice.setText(total);
        unitPrice.setText(String.format("单价：    %s 益豆", tradeStatusBean.tradePrice));
        quantity.setText(String.format("数量：    %s 益豆",tradeStatusBean.moneyNum));

        mallName.setText(tradeStatusBean.mallRealName);

        alipayAccount.setText(tradeStatusBean.aliPayCodeAccount);

        payQRDialog = new PayQRDialog(this);
        loadingDialog = new LoadingDialog(this);
        fileUpload = new FileUpload(this);
        presenter = new CertificatePresenter(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }


    @Override
    public void onPayTradeSuccess() {
        loadingDialog.hide();
        Tool.toast("上传交易凭证成功");
        finish();
    }

    @Override
    public void onSureTradeSuccess() {
        loadingDialog.hide();
        Tool.toast("确认订单交易完成");
        finish();
    }

    @Override
    public void onTokenInvalid() {
        loadingDialog.hide();
        // Opens the login screen and then closes every registered activity, including this one.
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        loadingDialog.hide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a non-OK result or no data and is ignored, so no loading dialog
        // is shown.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE) {
                Uri uri = data.getData();
                // The loading dialog stays up until onUploadSuccess or onUploadFailure hides it.
                loadingDialog.show();
                fileUpload.upload(uri, this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE) {
            // An interrupted request can deliver empty arrays, hence the length check before
            // reading the result for the single permission requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            }
        }
    }

    private void openAlbum() {
        // Picks one image from external media; the chosen content Uri comes back in
        // onActivityResult under REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onUploadSuccess(String uri) {

        // Swaps the upload button for a preview of the uploaded image and stores its URL for
        // submit. The hidden button no longer takes clicks, so no second image can be picked.
        pushCertificate.setVisibility(View.INVISIBLE);
        certificateImage.setVisibility(View.VISIBLE);

        certificateUrl = uri;
        ImageLoader.loadGood(certificateUrl).into(certificateImage);

        loadingDialog.hide();
    }

    @Override
    public void onUploadFailure() {
        loadingDialog.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() cancels pending requests so no callback reaches the destroyed activity.
        disposables.clear();
    }
}
