/*
 * Home screen that shows rotating banners, the user's level figures, the latest notice and the
 * located city, and sends taps on to other screens. initView builds the helpers, and onStart asks
 * HomePresenter and NoticePresenter for data. The presenters answer through the HomeView and
 * NoticeView callbacks below, which fill the views and end any refresh. Every subscription goes
 * into one CompositeDisposable, which onDestroyView clears before the views are unbound. The
 * loading dialog is shown only for sign-in and is hidden by onSignSuccess or onFailure.
 */
package com.sysarel.yizhisport.main.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.user.article.MyArticlesActivity;
import com.sysarel.yizhisport.banner.Banner;
import com.sysarel.yizhisport.base.BaseFragment;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.location.Location;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.news.NewsActivity;
import com.sysarel.yizhisport.notice.NoticeBean;
import com.sysarel.yizhisport.notice.NoticePresenter;
import com.sysarel.yizhisport.notice.NoticeView;
import com.sysarel.yizhisport.question.AnswerActivity;
import com.sysarel.yizhisport.task_ticket.TaskTicketActivity;
import com.sysarel.yizhisport.user.income.IncomeActivity;
import com.sysarel.yizhisport.user.level.LevelActivity;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.Tool;
import com.sysarel.yizhisport.widget.CounterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Objects;

public class HomeFragment extends BaseFragment implements HomeView, NoticeView {

    /**
     * onRequestPermissionsResult checks for this code to tell the location request apart from
     * other permission results.
     */
    private static final int LOCATION_REQUEST_CODE = 22222;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.taskTicket)
    TextView taskTicket;
    @BindView(R.id.news)
    TextView news;
    @BindView(R.id.wisdomAcademy)
    TextView wisdomAcademy;
    @BindView(R.id.livingPayment)
    TextView livingPayment;
    @BindView(R.id.cardView01)
    CardView cardView01;
    @BindView(R.id.myLevel)
    TextView myLevel;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.totalDotCount)
    TextView totalDotCount;
    @BindView(R.id.contribution)
    TextView contribution;
    @BindView(R.id.activityValue)
    TextView activityValue;
    @BindView(R.id.answer)
    ImageView answer;
    @BindView(R.id.stepCount)
    RelativeLayout stepCount;
    @BindView(R.id.stepCountText)
    CounterView stepCountText;
    @BindView(R.id.todayReward)
    TextView todayReward;
    @BindView(R.id.locationText)
    TextView locationText;
    @BindView(R.id.tvNotice)
    TextView tvNotice;

    NoticePresenter noticePresenter;
    HomePresenter presenter;
    Location location;
    LoadingDialog loadingDialog;
    /**
     * Holds every request this fragment starts, so a single clear cancels all pending callbacks.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set from the last onLevelData and passed to LevelActivity as "CONTRIBUTION". It stays null
     * until level data first arrives.
     */
    private String levelDedicate;
    /**
     * One listener serves every tappable view and picks its action by view id. The income entries
     * pass the tapped view's current text and a type constant to IncomeActivity.start.
     */
    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.answer) startActivity(new Intent(getContext(), AnswerActivity.class));
        else if (view.getId() == R.id.activityValue) {
            IncomeActivity.start(getContext(), activityValue.getText().toString(), IncomeActivity.ACTIVE);
        } else if (view.getId() == R.id.taskTicket) {
            startActivity(new Intent(getContext(), TaskTicketActivity.class));
        } else if (view.getId() == R.id.news) {
            startActivity(new Intent(getContext(), NewsActivity.class));
        } else if (view.getId() == R.id.wisdomAcademy) {
            startActivity(new Intent(getContext(), MyArticlesActivity.class));
        } else if (view.getId() == R.id.livingPayment) {
            Tool.toast("敬请期待");
        } else if (view.getId() == R.id.contribution) {
            IncomeActivity.start(getContext(), contribution.getText().toString(), IncomeActivity.CONTRIBUTION);
        } else if (view.getId() == R.id.stepCount) {
            // The dialog goes up before the request. onSignSuccess or onFailure takes it down.
            loadingDialog.show();
            disposables.add(presenter.presentCustomerSign());
        } else if (view.getId() == R.id.level) {
            Intent intent = new Intent(getContext(), LevelActivity.class);
            intent.putExtra("LEVEL", level.getText().toString());
            intent.putExtra("CONTRIBUTION", levelDedicate);
            startActivity(intent);
        } else if (view.getId() == R.id.totalDotCount) {
            IncomeActivity.start(getContext(), totalDotCount.getText().toString(), IncomeActivity.YIDOU);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // statusBarHeight comes from BaseFragment. The toolbar is padded and grown by that much.
        // For example, if 44dp converts to 132px and the status bar is 72px, the toolbar becomes
        // 204px tall.
        if (statusBarHeight > 0) {
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            layoutParams.height = Tool.dip2px(getContext(), 44) + statusBarHeight;
            toolbar.setLayoutParams(layoutParams);
        }
        // Banner hands each item from setImages to this loader as path. onShowBanner passes
        // BannerBean items, so the cast holds. The same image stands in while loading and on
        // error.
        banner.setImageLoader((context, path, imageView) -> {
            BannerBean bean = (BannerBean) path;
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.banner_error).error(R.mipmap.banner_error).diskCacheStrategy(DiskCacheStrategy.ALL);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(bean.bannerImage).apply(options).into(imageView);
        });
        location = new Location(getContext());
        // The listener is set before permissionLocation can start locating, so the first city
        // found is both saved through Hawk and shown.
        location.setOnLocationListener(city -> {
            Hawk.putLocation(city);
            locationText.setText(city);
        });
        // Selecting the notice TextView lets it scroll when the layout gives it marquee
        // ellipsizing.
        tvNotice.setSelected(true);
        // Pull-to-refresh is off, so the refresh listener set in setListener only fires if refresh
        // is turned on again.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // The last saved city is shown until a new fix arrives.
        locationText.setText(Hawk.getLocation());
        // Needs location, created above, because it may call setLocation at once.
        permissionLocation();
        loadingDialog = new LoadingDialog(getContext());
        // Both presenters are created here so they exist before onStart uses them.
        presenter = new HomePresenter(this);
        noticePresenter = new NoticePresenter(this);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            disposables.add(presenter.presentBanner());
            disposables.add(presenter.presentLevelData());
        });

        taskTicket.setOnClickListener(clickListener);
        news.setOnClickListener(clickListener);
        wisdomAcademy.setOnClickListener(clickListener);
        livingPayment.setOnClickListener(clickListener);
        answer.setOnClickListener(clickListener);
        contribution.setOnClickListener(clickListener);
        stepCount.setOnClickListener(clickListener);
        level.setOnClickListener(clickListener);
        totalDotCount.setOnClickListener(clickListener);
        activityValue.setOnClickListener(clickListener);
    }

    private void permissionLocation() {
        // requireNonNull throws if the fragment is not attached when this runs.
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getContext()), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(Objects.requireNonNull(getActivity()), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                Tool.toast("需要定位权限");
            }
            // The request goes out whether or not the rationale toast was shown. The answer comes
            // back in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
        } else {
            location.setLocation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so coming back to the screen reloads the banners, level
        // figures and notice.
        disposables.add(presenter.presentBanner());
        disposables.add(presenter.presentLevelData());
        disposables.add(noticePresenter.present(1, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay stops on pause and restarts on resume.
        banner.stopAutoPlay();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST_CODE) {
            // If the user denies, or the results are empty, nothing is located and the saved city
            // stays on screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                location.setLocation();
            }
        }
    }

    @Override
    public void onShowBanner(List<BannerBean> banners) {
        // This also runs with an empty list after a logout or failure reply, so the refresh ends
        // in every case.
        refreshLayout.finishRefresh();
        banner.setImages(banners);
        banner.start();
    }

    @Override
    public void onSignSuccess() {
        loadingDialog.hide();
        //打卡后需要重新获取打卡后的当前等级数据
        disposables.add(presenter.presentLevelData());
    }

    @Override
    public void onLevelData(MyLevelBean levelData) {
        // Ends a pull-to-refresh, which also reloads this data.
        refreshLayout.finishRefresh();
        levelDedicate = levelData.levelDedicate;
        level.setText(levelData.levelName);
        totalDotCount.setText(String.valueOf(levelData.useMoney));
        contribution.setText(String.valueOf(levelData.useDedicate));
        activityValue.setText(String.valueOf(levelData.activeNum));
        // The step counter changes only when flagSign is 0. A taskNum of 0 is set directly. A
        // taskNum of 8 animates up to 8 using the format from CounterView.getDecimalFormat(0). A
        // negative taskNum leaves the counter as it was.
        if (levelData.flagSign == 0) {
            if (levelData.taskNum == 0) {
                stepCountText.setText(String.valueOf(levelData.taskNum));
            } else if (levelData.taskNum > 0) {
                stepCountText.showAnimation(levelData.taskNum, CounterView.getDecimalFormat(0));
            }
        }
        todayReward.setText(String.format("今日奖励：%s", levelData.todayProfit));
    }

    @Override
    public void onFailure() {
        loadingDialog.hide();
        // refreshLayout is null-checked because unbinding sets it to null. loadingDialog is not a
        // bound view and is never set to null.
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clear comes before unbind, so a late reply cannot write to views that unbinding has
        // set to null.
        if (disposables != null) disposables.clear();
        // A sign-in cleared above never hides the dialog, so it goes with the view.
        loadingDialog.dismiss();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onTokenInvalid() {
        // Opens login and finishes the host activity, so going back does not return to a screen
        // with no valid token.
        startActivity(new Intent(getContext(), LoginActivity.class));
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public void onSuccess(List<NoticeBean> list) {
        // Only the first notice is shown. An empty list keeps the text that is already there.
        if (list.size() > 0) {
            tvNotice.setText(list.get(0).noticeContext);
        }
    }
}
