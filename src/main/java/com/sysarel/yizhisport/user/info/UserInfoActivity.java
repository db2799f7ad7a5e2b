/*
 * Shows the user's profile and lets the user replace the avatar. The fields are first filled from
 * the MyInfoBean in the "mine_info" extra. Every onStart reloads them through UserIconPresenter,
 * and that reload also stores the real name and card number used to open RealNameActivity. The
 * avatar flow starts with a tap on the icon row, which shows CameraDialog. It then checks the
 * permission and opens the camera (request 100) or the gallery (200). onActivityResult passes the
 * picture to UCrop for a square crop into the cache directory. FileUpload uploads the cropped
 * file, onUploadSuccess records the URL and asks the presenter to save it, and onModifyIconSuccess
 * shows the new image. Subscriptions are collected in disposables and cleared in onDestroy.
 */
package com.sysarel.yizhisport.user.info;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.dialog.CameraDialog;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.http.FileUpload;
import com.sysarel.yizhisport.main.mine.MyInfoBean;
import com.sysarel.yizhisport.user.setting.payment.PaymentActivity;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.RxBinding;
import com.sysarel.yizhisport.utils.Tool;
import com.yalantis.ucrop.UCrop;

import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserInfoActivity extends BaseActivity implements FileUpload.OnUploadListener, UserIconView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iconParent)
    LinearLayout iconParent;
    @BindView(R.id.userIcon)
    ImageView userIcon;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userId)
    TextView userId;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.payAccountParent)
    LinearLayout payAccountParent;
    @BindView(R.id.realNameParent)
    LinearLayout realNameParent;

    @BindView(R.id.realNameStatus)
    TextView realNameStatus;
    @BindView(R.id.walletAddress)
    TextView walletAddress;

    CameraDialog cameraDialog;
    LoadingDialog loadingDialog;
    FileUpload fileUpload;
    /**
     * This holds the icon-row click subscription and every presenter request, so onDestroy can end
     * them all together.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    UserIconPresenter presenter;

    MyInfoBean myInfoBean;
    /**
     * This is the URL from the last upload. onModifyIconSuccess takes no URL, so it reads this
     * field to show the new icon.
     */
    String headImage;

    /**
     * This is set only by onShowMyInfo when the server returns a real name, and is null until
     * then. Opening the real-name row before the first load finishes therefore passes no extras.
     */
    String realName;
    String cardNum;

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        disposables.add(RxBinding.click(iconParent).subscribe(unit -> cameraDialog.show()));

        cameraDialog.setActionListener(new CameraDialog.Listener() {
            @Override
            public void onOpenCamera() {
                // Both options go through checkPermission, which opens the picker at once when the
                // permission is already granted. Otherwise it waits for
                // onRequestPermissionsResult.
                checkPermission(Manifest.permission.CAMERA);
            }

            @Override
            public void onOpenAlbum() {
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        payAccountParent.setOnClickListener(v -> startActivity(new Intent(this, PaymentActivity.class)));

        realNameParent.setOnClickListener(v -> {
            Intent intent = new Intent(this, RealNameActivity.class);

            // Extras are added only when non-empty, and RealNameActivity locks its form only when
            // it receives both.
            if (!Tool.isEmpty(realName)) {
                intent.putExtra("realName", realName);
            }

            if (!Tool.isEmpty(cardNum)) {
                intent.putExtra("cardNum", cardNum);
            }

            startActivity(intent);
        });

        // Both rows stay clickable: a tap opens the payment or real-name screen.
        payAccountParent.setClickable(true);
        realNameParent.setClickable(true);

    }

    @Override
    protected void initView() {
        TheApp.single().putActivity(this);
        // This is null when the screen is started without the extra; the text views then keep
        // their layout defaults until the onStart load returns.
        myInfoBean = (MyInfoBean) getIntent().getSerializableExtra("mine_info");
        if (myInfoBean != null) {
            userName.setText(myInfoBean.customerName);
            userId.setText(myInfoBean.customerId);
            account.setText(myInfoBean.customerPhone);
            ImageLoader.loadIcon(myInfoBean.customerHead).into(userIcon);
        }
        loadingDialog = new LoadingDialog(mContext);
        cameraDialog = new CameraDialog(this);
        fileUpload = new FileUpload(mContext);
        presenter = new UserIconPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again when the user comes back from RealNameActivity or PaymentActivity, so
        // the real-name status and wallet text are refreshed. The dialog is hidden by
        // onShowMyInfo, onTokenInvalid or onFailure.
        loadingDialog.show();
        disposables.add(presenter.presentUserInfo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop screen returns no OK result and is ignored.
        if (resultCode == RESULT_OK && data != null) {
            // Codes 100 and 200 match openCamera and openAlbum. UCrop.REQUEST_CROP is the code
            // UCrop returns with after start(this) in cropIcon.
            switch (requestCode) {
                case 100:
                    //调用相机的回调
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    // Without an output URI the camera returns only the bitmap extra. It is
                    // written to the app's cache dir, which needs no storage permission, so UCrop
                    // gets a file URI.
                    File cameraCache = new File(getCacheDir(), "club" + System.currentTimeMillis() + ".png");
                    // The name includes System.currentTimeMillis(), so each capture writes a new
                    // file next to earlier ones.
                    try {
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(cameraCache));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // This runs after the try block whether or not the write succeeded, always
                    // with the same file URI.
                    cropIcon(Uri.fromFile(cameraCache));
                    break;

                // The gallery result carries the picked image's URI in data.getData(), and that
                // URI goes to UCrop unchanged.
                case 200:
                    //调用相册的回调
                    cropIcon(data.getData());
                    break;

                case UCrop.REQUEST_CROP:
                    //裁剪成功后的回调
                    loadingDialog.show();
                    // UCrop.getOutput gives back the icon.png URI set in cropIcon. The dialog
                    // shown just above stays until onUploadFailure or one of the presenter
                    // callbacks hides it.
                    fileUpload.uploadIcon(new File(UCrop.getOutput(data).getPath()), this);
                    break;
            }
        }
    }

    /**
     * Starts UCrop on source with the bottom controls hidden, a fixed crop frame, no grid and PNG
     * output at quality 100. The output is always cache/icon.png, so each crop overwrites the one
     * before.
     */
    private void cropIcon(Uri source) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        //设置图片输出格式
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        //设置图片输出质量 100 表示不进行压缩
        options.setCompressionQuality(100);
        //设置是否可以自由拖动裁剪框
        options.setFreeStyleCropEnabled(false);
        //设置是否显示网格
        options.setShowCropGrid(false);

        // 输入图片路径和输出图片路径，调用withAspectRatio()设置裁剪比例，withOptions()设置一些属性，start()设置起始Activity和RequestCode
        UCrop.of(source, Uri.fromFile(new File(getCacheDir(), "icon.png")))
                .withAspectRatio(1, 1)
                .withAspectRatio(200, 200)
                .withOptions(options)
                .start(this);
    }


    /**
     * Each branch needs its own request code and a granted first result. An empty grantResults, as
     * when the request is interrupted, or a denial opens nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //申请相机的权限结果回调
        if (requestCode == Constant.PERMISSION_CAMERA_CODE && (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)){
            //权限通过后开启相机
            openCamera();
        }

        //申请相册的结果回调
        if (requestCode == Constant.PERMISSION_ALBUM_CODE && (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)){
            openAlbum();
        }

    }

    /**
     * When the permission is missing, the matching request code is picked and the permission is
     * requested; the picker then opens from onRequestPermissionsResult. When it is already
     * granted, the picker opens here directly. The rationale toast appears only when the system
     * reports that a rationale is due.
     */
    private void checkPermission(String permission) {
        if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            //未获得该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                //需要说明时提示用户
                Toast.makeText(mContext, "需要相机权限", Toast.LENGTH_SHORT).show();
            }
            //申请权限
            int code = 0;
            if (permission.equals(Manifest.permission.CAMERA)) {
                code = Constant.PERMISSION_CAMERA_CODE;
            } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                code = Constant.PERMISSION_ALBUM_CODE;
            }
            // requestPermissions returns at once; the user's answer arrives later in
            // onRequestPermissionsResult with this code.
            ActivityCompat.requestPermissions(this, new String[]{permission}, code);
        } else {
            if (permission.equals(Manifest.permission.CAMERA)) {
                //权限通过后开启相机
                openCamera();
            } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //权限通过后开启相册
                openAlbum();
            }
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // The chooser is dismissed first so it is not still showing when the user returns from the
        // camera.
        cameraDialog.dismiss();
        //开启摄像头，捕获图片
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //设置拍照方向
        camera.putExtra("orientation", 0);
        startActivityForResult(camera, 100);
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // The chooser is dismissed first so it is not still showing when the user returns from the
        // gallery.
        cameraDialog.dismiss();
        //打开手机相册，设置RequestCode为200，方便在onActivityResult方法中根据标识处理返回的图片数据
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 200);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onUploadSuccess(String url) {
        // The URL is stored before the save request so that onModifyIconSuccess can load it once
        // the server accepts it.
        this.headImage = url;
        // The loading dialog shown when the crop returned stays up until the presenter's callback.
        disposables.add(presenter.presentModifyIcon(url));
    }

    @Override
    public void onUploadFailure() {
        // Only the dialog is closed; the icon on screen stays as it was.
        loadingDialog.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // clear disposes every held subscription so no later callback touches this activity's
            // views, and it leaves the container usable.
            disposables.clear();
        }
    }

    @Override
    public void onModifyIconSuccess() {
        // The new image is loaded only after the server confirms the change; a failed save leaves
        // the old icon in place.
        if (!Tool.isEmpty(headImage)) {
            ImageLoader.loadIcon(headImage).into(userIcon);
        }
        loadingDialog.hide();
    }

    @Override
    public void onShowMyInfo(MyInfoBean bean) {
        loadingDialog.hide();
        // With no real name on file, the status shows a fixed prompt text and the stored realName
        // and cardNum are left as they were. Otherwise both are stored, even an empty cardNum, and
        // the row shows the name.
        if (Tool.isEmpty(bean.realName)) {
            realNameStatus.setText("未完善");
        } else {
            realName = bean.realName;
            cardNum = bean.cardNum;
            realNameStatus.setText(realName);
        }

        // An empty account leaves walletAddress with its previous or layout text.
        if (!Tool.isEmpty(bean.aliPayCodeAccount)) {
            walletAddress.setText(bean.aliPayCodeAccount);
        }
    }

    @Override
    public void onTokenInvalid() {
        loadingDialog.hide();
        startLoginActivity();
        // This activity registered itself with putActivity in initView, so it is closed here
        // together with the others.
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        // This is reached both when the profile load fails and when the avatar save fails, and in
        // both cases it only closes the dialog.
        loadingDialog.hide();
    }
}
