/*
 * Shows one club's details for the id passed as the "CLUB_ID" extra, and lets the user open the
 * member list, join the club or disband it. initView requests the details, and onClubDetails fills
 * the views and sets the action label from isGroupOwner. The action button opens a ClubDialog
 * whose callback sends the presenter's join or delete request. Every request's Disposable goes
 * into one CompositeDisposable, which is cleared in onDestroy.
 */
package com.sysarel.yizhisport.club.details;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.library.circle.CircleView;
import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.club.member.ClubMemberActivity;
import com.sysarel.yizhisport.dialog.ClubDialog;
import com.sysarel.yizhisport.main.club.ClubBean;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.CompositeDisposable;

public class ClubDetailsActivity extends BaseActivity implements ClubDetailsView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imageIcon)
    CircleView imageIcon;
    @BindView(R.id.clubName)
    TextView clubName;
    @BindView(R.id.clubCreateTime)
    TextView clubCreateTime;
    @BindView(R.id.clubCreator)
    TextView clubCreator;
    @BindView(R.id.peopleNumber)
    TextView peopleNumber;
    @BindView(R.id.locationAddress)
    TextView locationAddress;
    @BindView(R.id.constraintTop)
    ConstraintLayout constraintTop;
    @BindView(R.id.memberList)
    TextView memberList;
    @BindView(R.id.introductionTitle)
    TextView introductionTitle;
    @BindView(R.id.introductionContent)
    TextView introductionContent;
    @BindView(R.id.applyJoin)
    TextView applyJoin;
    ClubDetailsPresenter presenter;
    /**
     * Read from the launching intent; when it is missing or empty, no details are requested.
     */
    String clubId;
    /**
     * Null until onClubDetails runs, and the click handler falls back to the join dialog while it
     * is null.
     */
    ClubBean clubBean;
    /**
     * A new dialog is made on each tap, so onJoinSuccess dismisses only the most recent one.
     */
    ClubDialog clubDialog;
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_club_details;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());
        // Passes the same id on, even before the details have loaded.
        memberList.setOnClickListener(view -> {
            Intent intent = new Intent(this, ClubMemberActivity.class);
            intent.putExtra("CLUB_ID", clubId);
            startActivity(intent);
        });
        applyJoin.setOnClickListener(view -> {
            // An owner (isGroupOwner == 1) gets the disband dialog and anyone else gets the join
            // dialog. Until onClubDetails sets clubBean the join dialog shows, as the label says.
            if (clubBean != null && clubBean.isGroupOwner == 1) {
                // The dialog's text is ignored here; the delete request carries only the token.
                clubDialog = new ClubDialog(mContext, clubId, false, text -> disposables.add(presenter.presentDelete()));
                clubDialog.show();
            } else {
                // Whatever text the dialog returns becomes the argument of presentJoin.
                clubDialog = new ClubDialog(mContext, clubId, true, text -> disposables.add(presenter.presentJoin(text)));
                clubDialog.show();
            }
        });
    }

    @Override
    protected void initView() {
        TheApp.single().putActivity(this);
        clubId = getIntent().getStringExtra("CLUB_ID");
        presenter = new ClubDetailsPresenter(this);
        // With no id, the views keep their layout defaults and the button keeps its join
        // behaviour.
        if (!Tool.isEmpty(clubId)) {
            disposables.add(presenter.presentClub(clubId));
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onClubDetails(ClubBean clubBean) {
        // Storing the bean first lets the click handler pick the dialog from the same isGroupOwner
        // value that sets the label below.
        this.clubBean = clubBean;
        clubName.setText(this.clubBean.clubName);
        // For example, a createTime of "2020" shows as "创建时间：2020".
        clubCreateTime.setText("创建时间：" + this.clubBean.createTime);
        clubCreator.setText(this.clubBean.customerName);
        locationAddress.setText(this.clubBean.cityName);
        peopleNumber.setText(String.valueOf(this.clubBean.clubNum));
        introductionContent.setText(this.clubBean.clubRemark);
        // An empty logo URL shows the built-in error icon instead of loading an image.
        if (Tool.isEmpty(this.clubBean.clubLogo)) {
            imageIcon.setImageResource(R.mipmap.mine_icon_error);
        } else {
            ImageLoader.loadIcon(this.clubBean.clubLogo).into(imageIcon);
        }
        if (this.clubBean.isGroupOwner == 1) {
            applyJoin.setText(R.string.disband_club);
        } else {
            applyJoin.setText(R.string.apply_for_join);
        }
    }

    /**
     * Left empty, so a failure shows only the presenter's toast and the screen stays as it was.
     */
    @Override
    public void onFailure() {
    }

    /**
     * Closes the screen after disbanding, since the club no longer exists for this user.
     */
    @Override
    public void onDeleteSuccess() {
        Tool.toast("已离开俱乐部");
        finish();
    }

    /**
     * The screen stays open and the details are not reloaded, so the member count does not change
     * here.
     */
    @Override
    public void onJoinSuccess() {
        clubDialog.dismiss();
        Tool.toast("成功加入俱乐部");
    }

    /**
     * Sends the user to login and finishes every activity registered with TheApp.
     */
    @Override
    public void onTokenInvalid() {
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    /**
     * clear disposes every pending request while keeping the container usable.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
    }
}
