/*
 * Hosts five tab screens, one fragment at a time in the fragmentParent container, and checks at
 * start for a newer app version. After initView sets the first screen, tabs change by checking a
 * bottom radio button, whose listener calls replaceFragment; indexRadioGroup and the back key both
 * work this way. UpdatePresenter's reply reaches onUpdateVersion, and a higher version shows
 * updateDialog. Its update button goes through the storage permission to UpdateHelper's download,
 * and the finished file is installed only if its package name and signatures match this app's.
 */
package com.sysarel.yizhisport.main;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.dialog.UpdateDialog;
import com.sysarel.yizhisport.main.club.ClubFragment;
import com.sysarel.yizhisport.main.home.HomeFragment;
import com.sysarel.yizhisport.main.mall.MallFragment;
import com.sysarel.yizhisport.main.mine.MineFragment;
import com.sysarel.yizhisport.main.trade.TradeCenterFragment;
import com.sysarel.yizhisport.utils.Tool;
import com.sysarel.yizhisport.utils.UpdateHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class MainActivity extends BaseActivity implements Switcher, UpdateView {

    RadioGroup radioGroup;
    RadioButton homeRadio;
    RadioButton mallRadio;
    RadioButton exchangeRadio;
    RadioButton clubRadio;
    RadioButton mineRadio;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press on the home tab always toast.
     */
    private long firstTime = 0;
    /**
     * One fragment per tab, kept for the activity's life and indexed by the Switcher constants
     * HOME to MINE (0 to 4).
     */
    List<Fragment> fragments;
    int curPosition;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void setListener() {
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_01:
                    replaceFragment(HOME);
                    break;
                case R.id.radio_02:
                    replaceFragment(MALL);
                    break;
                case R.id.radio_03:
                    replaceFragment(EXCHANGE);
                    break;
                case R.id.radio_04:
                    replaceFragment(CLUB);
                    break;
                case R.id.radio_05:
                    replaceFragment(MINE);
                    break;
            }
        });

        // Cancel both dismisses the dialog and closes the activity, so declining an offered update
        // leaves this screen.
        updateDialog.setActionListener(new UpdateDialog.Listener() {
            @Override
            public void onUpdate() {
                // The download starts only once storage write permission is held. If the system
                // says a rationale is due, a toast tells why before the permission is requested.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        Tool.toast("需要写入权限来更新APP");
                    }
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, UPDATE_PERMISSION_REQUEST);
                }else {
                    // Permission already held: download from updateUrl, which onUpdateVersion
                    // stored before it showed the dialog.
                    updateHelper.download(updateUrl);
                }
            }

            @Override
            public void onCancel() {
                updateDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Resumes the download only for the update request and a granted permission; on denial nothing
     * here dismisses the dialog, so update can be pressed again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == UPDATE_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            updateHelper.download(updateUrl);
        }
    }
    private static final int UPDATE_PERMISSION_REQUEST = 11111;

    /**
     * replace takes the previous tab's fragment out of the container and puts in the one at
     * position, reusing the instance from fragments. commitAllowingStateLoss lets a switch go
     * through even after state is saved, but such a change is lost if that state is restored.
     */
    private void replaceFragment(int position) {
        curPosition = position;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentParent, fragments.get(position))
                .commitAllowingStateLoss();
    }

    UpdatePresenter presenter;

    @Override
    protected void initView() {
        TheApp.single().putActivity(this);
        radioGroup = findViewById(R.id.bottomGroup);
        homeRadio = findViewById(R.id.radio_01);
        mallRadio = findViewById(R.id.radio_02);
        exchangeRadio = findViewById(R.id.radio_03);
        clubRadio = findViewById(R.id.radio_04);
        mineRadio = findViewById(R.id.radio_05);
        // The add order must match the Switcher constants, because replaceFragment indexes this
        // list by them: HomeFragment at HOME (0) through MineFragment at MINE (4).
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MallFragment());
        fragments.add(new TradeCenterFragment());
        fragments.add(new ClubFragment());
        fragments.add(new MineFragment());
        replaceFragment(HOME);

        // Keeps the bottom bar in step with the home fragment just shown; if its button was not
        // yet checked, the group listener replaces the home fragment once more.
        indexRadioGroup(HOME);

        // Built before the version check starts, since onUpdateVersion shows this dialog and
        // onUpdate downloads with the helper.
        updateDialog = new UpdateDialog(this);
        updateHelper = new UpdateHelper(new UpdateHelper.OnUpdateProgressListener() {
            @Override
            public void onTotalSize(long totalSize) {
                updateDialog.setProgressMax((int) totalSize);
            }

            @Override
            public void onProgress(int progress) {
                updateDialog.setProgressBar(progress);
            }

            @Override
            public void onCompleted(File file) {
                // A file that is missing or fails the signature check is dropped without a
                // message.
                if (!file.exists()) {
                    return;
                }
                if (!isSignedLikeInstalledApp(file)) {
                    return;
                }
                AppInstalls.install(mContext, file);
            }

            @Override
            public void onFailure() {
                Tool.toast("下载失败");
            }
        });

        presenter = new UpdatePresenter(this);
        presenter.present();
    }

    /**
     * 物理按钮 返回按钮
     * @param keyCode 按键代码
     * @param event 手势事件
     * @return 是否已处理该事件
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On any tab but home, back returns to home by checking its button. On home, a press more
        // than 2000 ms after the last toast toasts again, and one within 2000 ms exits. Example:
        // firstTime 0, press at 10000 → toast, firstTime 10000; press at 11500 → 1500 ms, exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // HOME is 0, so every other tab index is greater; checking the home button runs the
            // listener that swaps the fragment.
            if (curPosition > HOME) {
                indexRadioGroup(HOME);
                return true;
            }
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Tool.toast(R.string.next_exit_app);
                firstTime = secondTime;
                return true;
            }
            finish();
            TheApp.single().finishAllActivities();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 选中底部导航
     * @param index 某项
     */
    @Override
    public void indexRadioGroup(int index) {
        // Checking a button fires the group listener, which swaps the fragment. A button that is
        // already checked fires nothing, and an unknown index is ignored.
        switch (index) {
            case HOME: homeRadio.setChecked(true); break;
            case MALL: mallRadio.setChecked(true); break;
            case EXCHANGE: exchangeRadio.setChecked(true); break;
            case CLUB: clubRadio.setChecked(true); break;
            case MINE: mineRadio.setChecked(true); break;
            default: break;
        }
    }

    /**
     * True only when the archive's package name equals this app's and its signatures form the same
     * set as the installed app's. Any failed lookup or empty signature list gives false.
     */
    private boolean isSignedLikeInstalledApp(File file) {
        PackageManager manager = getPackageManager();
        PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            Signature[] installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (installed == null || installed.length == 0) {
                return false;
            }
            // Compared as sets, so order and duplicates don't matter: installed {A} with archive
            // {A} passes, but archive {A, B} fails.
            return new HashSet<>(Arrays.asList(installed)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    UpdateDialog updateDialog;
    UpdateHelper updateHelper;
    private String updateUrl;
    @Override
    public void onUpdateVersion(String versionNum, String versionUrl) {
        // Example: server "12" with installed versionCode 11 shows the dialog; "11" shows nothing.
        int newVersion = Integer.valueOf(versionNum);
        updateUrl = versionUrl;
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            if (newVersion > info.versionCode) {
                updateDialog.show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package can't be looked up, only the trace is printed and no dialog
            // is shown.
            e.printStackTrace();
        }
    }
}
