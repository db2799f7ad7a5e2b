/*
 * Shows the signed-in customer's profile and links to account screens. MinePresenter fetches the
 * info through MineModel each time the fragment starts and reports back through onShowMyInfo,
 * onTokenInvalid or onFailure. The result is kept in myInfoBean and written to the header views.
 * Every click goes to onClick, which opens a screen chosen by view id. The entries that need
 * profile data instead show the loading dialog and fetch again when nothing has arrived yet.
 * initView must run before onStart, because it creates the presenter that onStart uses.
 */
package com.sysarel.yizhisport.main.mine;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.library.circle.CircleView;
import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseFragment;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.task_ticket.TaskTicketActivity;
import com.sysarel.yizhisport.user.address.ShippingAddressActivity;
import com.sysarel.yizhisport.user.article.MyArticlesActivity;
import com.sysarel.yizhisport.user.feedback.FeedbackActivity;
import com.sysarel.yizhisport.user.identity.IdentityActivity;
import com.sysarel.yizhisport.user.income.IncomeActivity;
import com.sysarel.yizhisport.user.info.UserInfoActivity;
import com.sysarel.yizhisport.user.level.LevelActivity;
import com.sysarel.yizhisport.user.new_trade.TradeOrderActivity;
import com.sysarel.yizhisport.user.order.MyOrderActivity;
import com.sysarel.yizhisport.user.recruitment.RecruitmentActivity;
import com.sysarel.yizhisport.user.setting.SettingActivity;
import com.sysarel.yizhisport.user.team.TeamActivity;
import com.sysarel.yizhisport.user.verified.VerifiedActivity;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

public class MineFragment extends BaseFragment implements View.OnClickListener, MineView {

    /**
     * Shown only by the click fallbacks; the load started in onStart runs without it.
     */
    LoadingDialog loadingDialog;
    MinePresenter presenter;
    /**
     * Last info the presenter delivered. It is null until the first successful load, and it
     * decides whether the data-dependent clicks navigate or refetch.
     */
    MyInfoBean myInfoBean;
    /**
     * Holds every subscription returned by presentCustomerInfo so that onDestroyView can cancel
     * them together.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    @BindView(R.id.constraintTop)
    ConstraintLayout constraintTop;
    @BindView(R.id.mineSetting)
    ImageView mineSetting;
    @BindView(R.id.mineIcon)
    CircleView mineIcon;
    @BindView(R.id.mineName)
    TextView mineName;
    @BindView(R.id.mineId)
    TextView mineId;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.totalDotCount)
    TextView totalDotCount;
    @BindView(R.id.contribution)
    TextView contribution;
    @BindView(R.id.activityValue)
    TextView activityValue;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.totalDotCount_tv)
    TextView totalDotCountTv;
    @BindView(R.id.contribution_tv)
    TextView contributionTv;
    @BindView(R.id.activityValue_tv)
    TextView activityValueTv;
    @BindView(R.id.myReferee)
    TextView myReferee;
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.basicInfo)
    TextView basicInfo;
    @BindView(R.id.identityInfo)
    TextView identityInfo;
    @BindView(R.id.verified)
    RelativeLayout verified;
    @BindView(R.id.haveVerified)
    ImageView haveVerified;
    @BindView(R.id.yidouTicket)
    TextView yidouTicket;
    @BindView(R.id.myTransaction)
    TextView myTransaction;
    @BindView(R.id.myMallOrder)
    TextView myMallOrder;
    @BindView(R.id.communityRecruitment)
    TextView communityRecruitment;
    @BindView(R.id.teamCenter)
    TextView teamCenter;
    @BindView(R.id.shippingAddress)
    TextView shippingAddress;
    @BindView(R.id.myArticle)
    TextView myArticle;
    @BindView(R.id.contactCustomerService)
    TextView contactCustomerService;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Pads the header down by the status bar height so its content starts below the bar; when
        // the base class reports no height, the layout's own padding stays.
        if (statusBarHeight > 0) {
            constraintTop.setPadding(0, statusBarHeight, 0, 0);
        }
        loadingDialog = new LoadingDialog(getContext());
        presenter = new MinePresenter(this);
    }

    @Override
    protected void setListener() {
        // The label views (levelTv and the other _tv fields), myReferee and guideline get no
        // listener, so taps on them do nothing.
        mineSetting.setOnClickListener(this);
        level.setOnClickListener(this);
        totalDotCount.setOnClickListener(this);
        contribution.setOnClickListener(this);
        activityValue.setOnClickListener(this);
        basicInfo.setOnClickListener(this);
        identityInfo.setOnClickListener(this);
        verified.setOnClickListener(this);
        yidouTicket.setOnClickListener(this);
        myTransaction.setOnClickListener(this);
        myMallOrder.setOnClickListener(this);
        communityRecruitment.setOnClickListener(this);
        teamCenter.setOnClickListener(this);
        shippingAddress.setOnClickListener(this);
        myArticle.setOnClickListener(this);
        contactCustomerService.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        // Fetching here rather than in initView reloads the profile every time the fragment starts
        // again, for example after returning from UserInfoActivity.
        super.onStart();
        //加载个人信息
        disposables.add(presenter.presentCustomerInfo());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            // clear() cancels the pending loads but, unlike dispose(), leaves the container able
            // to take new ones if the view is created again.
            disposables.clear();
        }
        // A load cleared above never hides the dialog, so it goes with the view.
        loadingDialog.dismiss();
        // Releases the bound view references; after this the view fields are null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contactCustomerService:
                //联系客服
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.id.myArticle:
                //我的文章
                startActivity(new Intent(getContext(), MyArticlesActivity.class));
                break;
            case R.id.shippingAddress:
                //收货地址
                startActivity(new Intent(getContext(), ShippingAddressActivity.class));
                break;
            case R.id.teamCenter:
                //团队中心
                startActivity(new Intent(getContext(), TeamActivity.class));
                break;
            case R.id.communityRecruitment:
                //社群招募
                startActivity(new Intent(getContext(), RecruitmentActivity.class));
                break;
            case R.id.myMallOrder:
                //我的商城订单
                startActivity(new Intent(getContext(), MyOrderActivity.class));
                break;
            case R.id.myTransaction:
                //我的交易
                startActivity(new Intent(getContext(), TradeOrderActivity.class));
                break;
            case R.id.yidouTicket:
                //易豆卷
                startActivity(new Intent(getContext(), TaskTicketActivity.class));
                break;
            case R.id.verified:
                //实名认证
                if (myInfoBean != null) {
                    Intent intent = new Intent(getContext(), VerifiedActivity.class);
                    // A verified account gets a toast and both extras set to true regardless of
                    // openid and faceImageUrl. Otherwise each extra is added only when its field
                    // is non-empty; for example, an openid with an empty faceImageUrl sends WEIXIN
                    // alone.
                    if (myInfoBean.flagAuth == Constant.IS_VERIFIED) {
                        Tool.toast("您已实名认证");
                        intent.putExtra("WEIXIN", true);
                        intent.putExtra("FACE", true);
                    } else {
                        if (!Tool.isEmpty(myInfoBean.openid)) {
                            intent.putExtra("WEIXIN", true);
                        }
                        if (!Tool.isEmpty(myInfoBean.faceImageUrl)) {
                            intent.putExtra("FACE", true);
                        }
                    }
                    startActivity(intent);
                } else {
                    loadingDialog.show();
                    disposables.add(presenter.presentCustomerInfo());
                }
                break;
            case R.id.identityInfo:
                //身份信息
                startActivity(new Intent(getContext(), IdentityActivity.class));
                break;
            case R.id.basicInfo:
                //基础信息
                if (myInfoBean != null) {
                    Intent intent = new Intent(getContext(), UserInfoActivity.class);
                    // The whole bean travels as a Serializable extra under mine_info.
                    intent.putExtra("mine_info", myInfoBean);
                    startActivity(intent);
                } else {
                    loadingDialog.show();
                    disposables.add(presenter.presentCustomerInfo());
                }
                break;
            // These three entries pass the text currently shown in the view, so before the first
            // load they send whatever the layout displays, and they never need myInfoBean.
            case R.id.activityValue:
                //活跃值
                IncomeActivity.start(getContext(),activityValue.getText().toString(),IncomeActivity.ACTIVE);
                break;
            case R.id.contribution:
                //总贡献值
                IncomeActivity.start(getContext(),contribution.getText().toString(),IncomeActivity.CONTRIBUTION);
                break;
            case R.id.totalDotCount:
                //总点数
                IncomeActivity.start(getContext(),totalDotCount.getText().toString(),IncomeActivity.YIDOU);
                break;
            case R.id.level:
                //等级
                if (myInfoBean != null) {
                    // An empty levelName makes the tap do nothing, with no message and no refetch.
                    if (!Tool.isEmpty(myInfoBean.levelName)) {
                        Intent intent = new Intent(getContext(), LevelActivity.class);
                        intent.putExtra("LEVEL", myInfoBean.levelName);
                        intent.putExtra("CONTRIBUTION", myInfoBean.levelDedicate);
                        startActivity(intent);
                    }
                } else {
                    loadingDialog.show();
                    disposables.add(presenter.presentCustomerInfo());
                }
                break;
            case R.id.mineSetting:
                //设置
                if (myInfoBean != null) {
                    Intent intent = new Intent(getContext(), SettingActivity.class);
                    intent.putExtra("PHONE", myInfoBean.customerPhone);
                    startActivity(intent);
                } else {
                    loadingDialog.show();
                    disposables.add(presenter.presentCustomerInfo());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread because MineModel observes there. It stores the bean first so later
     * clicks can use it, then copies the fields into the header.
     */
    @Override
    public void onShowMyInfo(MyInfoBean bean) {
        loadingDialog.hide();
        myInfoBean = bean;
        mineName.setText(myInfoBean.customerName);
        mineId.setText(myInfoBean.customerPhone);
        level.setText(myInfoBean.levelName);
        activityValue.setText(myInfoBean.activeNum);
        totalDotCount.setText(myInfoBean.useMoney);
        contribution.setText(myInfoBean.useDedicate);
        myReferee.setText(myInfoBean.refereePhone);
        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift between
        // verified and unverified accounts.
        if (myInfoBean.flagAuth == Constant.IS_VERIFIED) {
            haveVerified.setVisibility(View.VISIBLE);
        } else {
            haveVerified.setVisibility(View.INVISIBLE);
        }
        // The avatar is fetched through ImageLoader from the customerHead value.
        ImageLoader.loadIcon(myInfoBean.customerHead)
                .into(mineIcon);
    }

    /**
     * Opens LoginActivity, ends the host activity and, through TheApp, the other open activities.
     * requireNonNull throws if the fragment is no longer attached to an activity.
     */
    @Override
    public void onTokenInvalid() {
        loadingDialog.hide();
        startActivity(new Intent(getContext(), LoginActivity.class));
        Objects.requireNonNull(getActivity()).finish();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        // Only the dialog is closed, since the presenter has already shown the error. myInfoBean
        // keeps its earlier value, so a later click can retry.
        loadingDialog.hide();
    }
}
