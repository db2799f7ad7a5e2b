/*
 * Lets the user set the Alipay account and payment QR code that receive payments. On start it
 * shows a loading dialog and asks PaymentPresenter for the saved info, which comes back through
 * onSuccess. Tapping the QR image first secures storage permission, then opens the gallery. The
 * picked image is cropped to a square PNG and uploaded with FileUpload, and the returned URL is
 * kept in qrPayCode. Submit sends the account and that URL only when both are present. An invalid
 * token sends the user to login and closes every registered activity.
 */
package com.sysarel.yizhisport.user.setting.payment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.http.FileUpload;
import com.sysarel.yizhisport.listener.TextChangeListener;
import com.sysarel.yizhisport.main.mine.MyInfoBean;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;
import com.yalantis.ucrop.UCrop;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

/**
 * 收款设置：支付宝账户、支付宝收款码
 */
public class PaymentActivity extends BaseActivity implements FileUpload.OnUploadListener, PaymentView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.paymentQRIcon)
    ImageView paymentQRIcon;
    @BindView(R.id.paymentAccount)
    EditText paymentAccount;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Reports back through this activity's onUploadSuccess and onUploadFailure, because the
     * activity passes itself as the listener.
     */
    private FileUpload fileUpload;
    private LoadingDialog loadingDialog;

    /**
     * Copy of the account text, updated on each edit and by onSuccess. Submit reads this value,
     * not the EditText.
     */
    String account;

    PaymentPresenter presenter;
    /**
     * Cleared in onDestroy so that pending save requests stop calling into a destroyed activity.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * URL of the uploaded QR code. It stays null until the server info or an upload supplies one,
     * and submit refuses to send while it is empty.
     */
    private String qrPayCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initView() {
        TheApp.single().putActivity(this);
        fileUpload = new FileUpload(this);
        loadingDialog = new LoadingDialog(this);
        presenter = new PaymentPresenter(this);
        // Shown before the fetch. onSuccess, onFailure or onTokenInvalid hides it again.
        loadingDialog.show();
        presenter.presentPayInfo();
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());

        paymentQRIcon.setOnClickListener(view -> {
            // Without the permission, a rationale toast appears when the system asks for one, and
            // then the permission is requested. The answer arrives in onRequestPermissionsResult
            // under PERMISSION_ALBUM_CODE.
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Tool.toast("需要访问相册权限");
                }
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, Constant.PERMISSION_ALBUM_CODE);
            } else {
                openAlbum();
            }
        });

        paymentAccount.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                account = text;
            }
        });


        submit.setOnClickListener(view -> {
            // The QR code is checked before the account. With both empty, only the QR code message
            // appears.
            if (Tool.isEmpty(qrPayCode)) {
                Tool.toast("请上传支付宝收款码");
            } else if (Tool.isEmpty(account)) {
                Tool.toast("请输入支付宝账户");
            } else {
                disposables.add(presenter.presentCreate(account,qrPayCode));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constant.PERMISSION_ALBUM_CODE) {
            // Only the first result is read because only one permission is requested. A denial
            // does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or crop, or one with no intent data, is ignored.
        if (resultCode == RESULT_OK && data != null) {
            // 200 is the request code openAlbum uses, so this is the image picked in the gallery,
            // which goes on to cropping.
            if (requestCode == 200) {
                cropIcon(data.getData());
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The upload callbacks hide this dialog whether the upload succeeds or fails.
                loadingDialog.show();
                fileUpload.uploadIcon(new File(UCrop.getOutput(data).getPath()),this);
            }
        }
    }


    private void cropIcon(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        //设置隐藏底部容器，默认显示
        options.setHideBottomControls(true);
        //设置压缩格式
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        //设置压缩的初始质量 范围【0-100】
        options.setCompressionQuality(100);
        //禁用自由调整裁剪框
        options.setFreeStyleCropEnabled(false);
        //不显示裁剪网格
        options.setShowCropGrid(false);

        // Every crop writes to the same icon.png in the cache directory, replacing the previous
        // one.
        UCrop uCrop = UCrop.of(uri,Uri.fromFile(new File(getCacheDir(), "icon.png")));
        uCrop = uCrop.withAspectRatio(1, 1);
        // This second ratio replaces the 1:1 set above. With equal width and height, for example
        // 200dp by 200dp in pixels, the crop stays square.
        uCrop = uCrop.withAspectRatio(Tool.dip2px(this, 200), Tool.dip2px(this, 200));
        // Applies the options built above: hidden bottom controls, PNG at quality 100, a fixed
        // crop frame and no grid.
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    private void openAlbum() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 200);
    }

    @Override
    public void onUploadSuccess(String url) {
        // Stores the uploaded URL so the submit check passes, then shows the image stretched to
        // fill the view.
        paymentQRIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        qrPayCode = url;
        ImageLoader.loadGood(qrPayCode).into(paymentQRIcon);
        loadingDialog.hide();
    }

    @Override
    public void onUploadFailure() {
        loadingDialog.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) disposables.clear();
    }

    @Override
    public void onSuccess(MyInfoBean bean) {
        // The QR image and qrPayCode change only when the server returns a URL. Otherwise a code
        // uploaded earlier is kept.
        if (!Tool.isEmpty(bean.aliPayCodeUrl)){
            qrPayCode = bean.aliPayCodeUrl;
            paymentQRIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.loadGood(qrPayCode).into(paymentQRIcon);
        }
        // The account is always taken from the server, even when the server value is empty.
        account = bean.aliPayCodeAccount;
        paymentAccount.setText(account);
        loadingDialog.hide();
    }

    @Override
    public void onCreateSuccess() {
        // The screen stays open after a successful save, and only a toast confirms it.
        loadingDialog.hide();
        Tool.toast("支付方式设置成功");
    }


    @Override
    public void onTokenInvalid() {
        loadingDialog.hide();
        // Opens login, then finishes every activity registered through putActivity, including this
        // one.
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        loadingDialog.hide();
    }
}
