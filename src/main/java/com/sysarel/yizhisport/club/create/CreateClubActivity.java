/*
 * Lets a user enter a club name, an introduction and a logo, then submits them to create a club.
 * The logo comes from the camera or the gallery after a permission check. It then goes through a
 * square UCrop crop and is uploaded by FileUpload, and the returned URL reaches clubLogo through
 * onUploadSuccess. Text watchers keep clubName and clubContent in step with the two edit fields.
 * The create button calls CreateClubPresenter only when all three values pass validation, and the
 * presenter answers through the CreateClubView callbacks; the Disposable it returns is disposed in
 * onDestroy.
 */
package com.sysarel.yizhisport.club.create;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.sysarel.library.circle.CircleView;
import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.dialog.CameraDialog;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.http.FileUpload;
import com.sysarel.yizhisport.listener.TextChangeListener;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;
import com.yalantis.ucrop.UCrop;

import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Acts as both the upload listener for FileUpload and the view for CreateClubPresenter, so upload
 * results and create results both come back to this activity.
 */
public class CreateClubActivity extends BaseActivity implements FileUpload.OnUploadListener, CreateClubView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.camera)
    CircleView camera;
    @BindView(R.id.editClubName)
    EditText editClubName;
    @BindView(R.id.editIntroduction)
    EditText editIntroduction;
    @BindView(R.id.contentCount)
    TextView contentCount;
    @BindView(R.id.createClub)
    TextView createClub;
    /**
     * Built in initView; setListener calls setActionListener on it, so initView must run before
     * setListener.
     */
    CameraDialog cameraDialog;
    LoadingDialog loadingDialog;
    CreateClubPresenter presenter;
    private FileUpload fileUpload;
    /**
     * Holds the URL returned by a successful upload, not a local file path; while it is unset,
     * creation is refused.
     */
    String clubLogo;
    /**
     * Updated on every change to the name field, so it is null until the user types.
     */
    String clubName;
    String clubContent;
    /**
     * Only the latest create request is kept; a second tap on create replaces the earlier
     * reference.
     */
    Disposable disposable;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_club;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());
        cameraDialog.setActionListener(new CameraDialog.Listener() {
            @Override
            public void onOpenCamera() {
                checkPermission(Manifest.permission.CAMERA);
            }

            @Override
            public void onOpenAlbum() {
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        camera.setOnClickListener(view -> cameraDialog.show());
        editClubName.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                clubName = text;
            }
        });
        editIntroduction.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // The warning fires on every change while the length is 200 or more; this listener
                // does not shorten the text.
                if (text.length() >= 200) {
                    Tool.toast("最多输入200字");
                }
                // For example, 37 characters shows "37/200".
                contentCount.setText(text.length() + "/200");
                clubContent = text;
            }
        });
        // Checks run in order (name, introduction, introduction length, logo), and the first
        // failing check shows its message and stops the rest.
        createClub.setOnClickListener(view -> {
            if (Tool.isEmpty(clubName)) {
                Tool.toast("请填写俱乐部名称");
            } else if (Tool.isEmpty(clubContent)) {
                Tool.toast("请填写俱乐部介绍");
            } else if (clubContent != null && clubContent.length() < 5) {
                Tool.toast("介绍内容不得少于5个字");
            } else if (Tool.isEmpty(clubLogo)) {
                Tool.toast("请上传俱乐部头像");
            } else {
                disposable = presenter.presentCreateClub(clubLogo, clubName, clubContent);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch acts only when the first result is granted, so a denial ends the flow
        // silently; the codes match those chosen in checkPermission.
        if (requestCode == Constant.PERMISSION_CAMERA_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //相机
            openCamera();
        }
        if (requestCode == Constant.PERMISSION_ALBUM_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //文件
            openAlbum();
        }
    }

    @Override
    protected void initView() {
        TheApp.single().putActivity(this);
        loadingDialog = new LoadingDialog(mContext);
        cameraDialog = new CameraDialog(this);
        fileUpload = new FileUpload(mContext);
        presenter = new CreateClubPresenter(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Dismisses the chooser before launching the camera; request code 100 routes the result to the
     * camera case of onActivityResult.
     */
    private void openCamera() {
        cameraDialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        startActivityForResult(intent, 100);
    }

    /**
     * Request code 200 routes the chosen image to the gallery case of onActivityResult.
     */
    private void openAlbum() {
        cameraDialog.dismiss();
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and crops, or results without data, are ignored, so no loading dialog is
        // left showing.
        if (resultCode == RESULT_OK && data != null) {
            Uri uri;
            switch (requestCode) {
                case 100:
                    // The intent sets no output URI, so the camera app returns only a small bitmap
                    // under the "data" extra.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    // The timestamp in the name gives each shot its own file in external storage.
                    File file = new File(Environment.getExternalStorageDirectory(), "club" + System.currentTimeMillis() + ".png");
                    try {
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Tool.toast("照片保存失败");
                        // A failed write skips cropping, so the logo stays as it was.
                        break;
                    }
                    uri = Uri.fromFile(file);
                    cropIcon(uri);
                    break;
                case 200:
                    // The gallery returns a content URI that is cropped directly, with no copy.
                    uri = data.getData();
                    cropIcon(uri);
                    break;
                case UCrop.REQUEST_CROP:
                    // UCrop 裁剪结果
                    loadingDialog.show();
                    Uri output = UCrop.getOutput(data);
                    // The crop output is the file URI set in cropIcon, so this path points to
                    // icon.png in the cache directory.
                    File headFile = new File(output.getPath());
                    fileUpload.uploadIcon(headFile, this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts a fixed square crop with the grid and bottom controls hidden, writing a PNG at
     * quality 100 to icon.png in the cache directory. Each crop overwrites that same file, and the
     * result comes back to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void cropIcon(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(false);//切图框不可改变大小
        options.setShowCropGrid(false);
        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "icon.png")))
                .withAspectRatio(1, 1)
                .withAspectRatio(200, 200)
                .withOptions(options)
                .start(CreateClubActivity.this);
    }

    /**
     * Opens the camera or the gallery at once if the permission is held. Otherwise it requests the
     * permission, and onRequestPermissionsResult continues the flow with the matching request
     * code.
     */
    private void checkPermission(String permission) {
        // 检测是否有权限
        if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            //是否首次申请权限被拒绝
            boolean isShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            if (isShow) {
                Toast.makeText(mContext, permission.equals(Manifest.permission.CAMERA) ? "需要相机权限" : "需要访问相册权限", Toast.LENGTH_SHORT).show();
            }
            // Callers pass only CAMERA or WRITE_EXTERNAL_STORAGE; any other permission would be
            // requested with code 0, which onRequestPermissionsResult ignores.
            int requestCode = 0;
            if (permission.equals(Manifest.permission.CAMERA)) {
                requestCode = Constant.PERMISSION_CAMERA_CODE;
            } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestCode = Constant.PERMISSION_ALBUM_CODE;
            }
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        } else {
            if (permission.equals(Manifest.permission.CAMERA)) {
                openCamera();
            } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openAlbum();
            }
        }
    }

    /**
     * Stores the returned logo URL for the create request and shows it in the circle view that
     * also opens the chooser.
     */
    @Override
    public void onUploadSuccess(String icon) {
        clubLogo = icon;
        ImageLoader.loadIcon(clubLogo).into(camera);
        loadingDialog.hide();
    }

    @Override
    public void onUploadFailure() {
        loadingDialog.hide();
    }

    /**
     * The presenter calls this for a non-success code or an error, after its own toast.
     */
    @Override
    public void onFailure() {
        loadingDialog.hide();
    }

    @Override
    public void onCreateSuccess() {
        finish();
    }

    /**
     * Sends the user to login and finishes every activity registered with TheApp through
     * putActivity.
     */
    @Override
    public void onTokenInvalid() {
        loadingDialog.hide();
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    /**
     * Disposing the pending create request stops its result from reaching this activity after it
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
