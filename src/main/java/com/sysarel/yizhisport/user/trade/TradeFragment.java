/*
 * Shows one trade type's list with pull-to-refresh and load-more paging, and runs the per-trade
 * actions the adapter reports. Requests go through MyTradePresenter, answers return through the
 * MyTradeView callbacks, and every Disposable is kept in disposables until the view is destroyed.
 * Uploading a payment proof spans several callbacks: the tapped tradeId is remembered, storage
 * permission is checked, the picked image is uploaded, and the returned URL is sent with that
 * tradeId, after which the first page is reloaded.
 */
package com.sysarel.yizhisport.user.trade;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseFragment;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.http.FileUpload;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.utils.RectItemDecoration;
import com.sysarel.yizhisport.utils.Tool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Objects;

@Deprecated
public class TradeFragment extends BaseFragment implements MyTradeView, FileUpload.OnUploadListener {
    /**
     * Values sent to the server as the type filter; the activity's tab order puts type01 (2)
     * before type02 (1).
     */
    public static final int type01 = 2;
    public static final int type02 = 1;
    public static final int type03 = 3;
    public static final int type04 = 4;

    /**
     * One code serves both the permission request and the album pick; they arrive in different
     * callbacks, so they do not clash.
     */
    public static final int REQUEST_CODE = 100;
    public static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    @BindView(R.id.tradeRecycler)
    RecyclerView tradeRecycler;
    @TradeType
    int type;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TradeAdapter adapter;
    CompositeDisposable disposables = new CompositeDisposable();
    MyTradePresenter presenter;
    /**
     * Next page to request, one-based; onMyTrade advances it only when a page comes back
     * non-empty.
     */
    int pageNum = 1;
    FileUpload fileUpload;
    LoadingDialog loadingDialog;
    List<MyTradeBean> mList;
    /**
     * Trade whose proof is being uploaded; set by onPushProof and read in onUploadSuccess after
     * the album and upload round trips.
     */
    String tradeId;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null && !disposables.isDisposed()) {
            // Unlike dispose, clear cancels pending requests but leaves the container usable, so a
            // recreated view can add new ones.
            disposables.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_trade;
    }

    /**
     * The type travels in the arguments Bundle so it survives the system recreating the fragment;
     * initView reads it back.
     */
    public static TradeFragment newInstance(@TradeType int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TRADE_TYPE", type);
        TradeFragment fragment = new TradeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @IntDef({type01, type02, type03, type04})
    @interface TradeType {
    }

    @Override
    protected void initView() {
        // Assumes the fragment came from newInstance; otherwise getArguments is null here.
        type = getArguments().getInt("TRADE_TYPE");
        tradeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TradeAdapter();
        tradeRecycler.setAdapter(adapter);
        tradeRecycler.addItemDecoration(new RectItemDecoration(10, 10, 10, 0));
        loadingDialog = new LoadingDialog(getContext());
        fileUpload = new FileUpload(getContext());

        presenter = new MyTradePresenter(this);
        disposables.add(presenter.presentMyTrade(1, type));
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            disposables.add(presenter.presentMyTrade(pageNum, type));
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Uses pageNum as already advanced by the last non-empty page, so there is no
            // increment here.
            disposables.add(presenter.presentMyTrade(pageNum, type));
        });
        adapter.addOnTradeStatusListener(new TradeAdapter.OnTradeStatusListener() {
            @Override
            public void onPushProof(String tradeId) {
                TradeFragment.this.tradeId = tradeId;

                if (ContextCompat.checkSelfPermission(getContext(), PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                    // After a previous denial a hint is toasted, but the request below is made
                    // either way.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), PERMISSION)) {
                        //用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
                        Tool.toast("需要读写权限上传凭证");
                    }
                    //请求权限
                    requestPermissions(new String[]{PERMISSION}, REQUEST_CODE);
                } else {
                    openAlbum();
                }
            }

            @Override
            public void confirmTrade(String tradeId) {
                disposables.add(presenter.presentSureTrade(tradeId));
            }

            @Override
            public void cancelOrder(String tradeId) {
                disposables.add(presenter.presentCancelTrade(tradeId));
            }

            @Override
            public void copyAlipayNum(String alipayNum) {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("支付宝账号", alipayNum));
                Tool.toast("复制成功");
            }
        });
    }

    @Override
    public void onMyTrade(List<MyTradeBean> mList) {
        //第一页的数据为全新数据
        if (pageNum == 1) {
            this.mList = mList;
        } else {
            // If no first page has arrived yet, later pages are dropped.
            if (this.mList != null) {
                this.mList.addAll(mList);
            }
        }
        adapter.refresh(this.mList);

        // Tests the page just received, not the merged list. Example: page 1 returns 10 rows, so
        // pageNum becomes 2. A load-more gets page 2 with 10 rows, so pageNum becomes 3. Page 3
        // returns none, so the no-more-data toast shows and pageNum stays 3. An empty first page
        // shows no toast.
        if (mList.size() > 0) {
            pageNum++;
        } else {
            if (pageNum > 1) {
                Tool.toast(R.string.no_more_data);
            }
        }
        // Both spinners are ended because either a refresh or a load-more may have requested this
        // page.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onPayTradeSuccess() {
        Tool.toast("上传交易凭证成功");
        // Reloads from page one so the trade's new status shows; the other success callbacks do
        // the same.
        pageNum = 1;
        disposables.add(presenter.presentMyTrade(pageNum, type));
    }

    @Override
    public void onSureTradeSuccess() {
        Tool.toast("交易完成");
        pageNum = 1;
        disposables.add(presenter.presentMyTrade(pageNum, type));
    }

    @Override
    public void onCancelTradeSuccess() {
        Tool.toast("订单已取消");
        pageNum = 1;
        disposables.add(presenter.presentMyTrade(pageNum, type));
    }

    @Override
    public void onFailure() {
        // A failed refresh or load-more ends its spinner too.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onTokenInvalid() {
        // Opens login, then closes the host activity and calls TheApp's finishAllActivities.
        startActivity(new Intent(getContext(), LoginActivity.class));
        Objects.requireNonNull(getActivity()).finish();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result starts no upload.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // The dialog stays up until onUploadSuccess or onUploadFailure hides it.
                    loadingDialog.show();
                    fileUpload.upload(data.getData(), this);
                    break;
            }
        }
    }

    //用户处理权限请求结果时
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // If the user denies, nothing else happens; the proof flow stops until the next tap.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            }
        }
    }

    @Override
    public void onUploadSuccess(String imgUrl) {
        loadingDialog.hide();

        // Without a remembered trade, the uploaded image is not submitted.
        if (tradeId != null) {
            disposables.add(presenter.presentPayTrade(tradeId, imgUrl));
        }
    }

    @Override
    public void onUploadFailure() {
        loadingDialog.hide();
    }

    // 原生相册
    private void openAlbum() {
        // The result comes back to onActivityResult under REQUEST_CODE.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE);
    }
}
