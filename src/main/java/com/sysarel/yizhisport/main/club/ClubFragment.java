/*
 * Club tab: a paged, searchable list of clubs, plus creating a club and joining one through a
 * confirm dialog. ClubPresenter is built with this fragment as its ClubView and starts each
 * request; results come back through the ClubView methods here. Every request's Disposable goes
 * into disposables, which onDestroyView clears. pageNum and searchKey hold the paging state: the
 * initial load, a search and a refresh reset pageNum to 1. A page-1 result replaces the list,
 * later pages append, and pageNum advances only after a non-empty result.
 */
package com.sysarel.yizhisport.main.club;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseFragment;
import com.sysarel.yizhisport.club.create.CreateClubActivity;
import com.sysarel.yizhisport.club.details.ClubDetailsActivity;
import com.sysarel.yizhisport.dialog.ClubDialog;
import com.sysarel.yizhisport.listener.TextChangeListener;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.utils.RectItemDecoration;
import com.sysarel.yizhisport.utils.Tool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Objects;

public class ClubFragment extends BaseFragment implements ClubView, ClubDialog.OnDetermineListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.clubRecycler)
    RecyclerView clubRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.createClub)
    ImageView createClub;

    ClubAdapter adapter;
    /**
     * Follows the search box as the user types; it becomes the query only when the search key is
     * pressed.
     */
    String searchContent = "";
    // The search value of the shown list, which load-more pages on with.
    String searchKey = "";
    /**
     * clear, unlike dispose, leaves the container usable, so requests added after the view is
     * rebuilt are still tracked.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    ClubPresenter presenter;
    ClubDialog clubDialog;
    /**
     * Shared with the adapter: a page-1 result becomes this list, and later pages are appended to
     * it in place.
     */
    List<ClubBean> mList;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_club;
    }

    @Override
    protected void initView() {
        // Pads the toolbar by statusBarHeight and makes it 44 dp (converted by Tool.dip2px) taller
        // than that, so its content keeps 44 dp below the status bar.
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        params.height = Tool.dip2px(getContext(), 44) + statusBarHeight;
        toolbar.setLayoutParams(params);

        adapter = new ClubAdapter();
        clubRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        clubRecycler.setAdapter(adapter);
        clubRecycler.addItemDecoration(new RectItemDecoration(10, 10, 6, 6));

        presenter = new ClubPresenter(this);
        pageNum = 1;
        searchKey = "";
        disposables.add(presenter.presentClubList(pageNum, ""));
    }

    @Override
    protected void setListener() {
        searchEdit.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                searchContent = text;
            }
        });

        // Only the search action does anything: it hides the keyboard, resets to page 1 and makes
        // the typed text the query. Returning false also leaves the event to the editor's default
        // handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEdit.clearFocus();
                InputMethodManager manager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                pageNum = 1;
                searchKey = searchContent;
                disposables.add(presenter.presentClubList(pageNum, searchKey));
            }
            return false;
        });

        createClub.setOnClickListener(view -> {
            // isVerified starts true, turns false after onWithoutVerified, and turns true again on
            // any page-1 list result.
            if (isVerified) {
                startActivity(new Intent(getContext(), CreateClubActivity.class));
            }else {
                Tool.toast("请先实名认证");
            }
        });

        // Refresh always sends an empty search value, so it lists all clubs whatever is typed in
        // the search box.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            searchKey = "";
            disposables.add(presenter.presentClubList(pageNum, ""));
        });
        // Requests pageNum, which was already advanced by the last non-empty result, with the
        // search value of the shown list.
        refreshLayout.setOnLoadMoreListener(refreshLayout ->
            disposables.add(presenter.presentClubList(pageNum, searchKey))
        );
        adapter.addItemListener(new ClubAdapter.ItemListener() {
            @Override
            public void toDetails(String clubId) {
                Intent intent = new Intent(getContext(), ClubDetailsActivity.class);
                intent.putExtra("CLUB_ID", clubId);
                startActivity(intent);
            }

            @Override
            public void joinClub(String clubId) {
                clubDialog = new ClubDialog(getContext(), clubId, true, ClubFragment.this);
                clubDialog.show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Drops pending requests before the views go, since unbind nulls refreshLayout and other
        // fields the callbacks use.
        super.onDestroyView();
        if (disposables != null) {
            disposables.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    int pageNum = 1;
    @Override
    public void onClubList(List<ClubBean> list) {
        if (pageNum == 1) {
            isVerified = true;
            mList = list;
        }else {
            if (mList != null) {
                mList.addAll(list);
            }
        }
        adapter.refresh(mList);
        // Both spinners are stopped because the result doesn't say which gesture started the
        // request; refreshLayout is null after unbind.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (list.size() > 0) {
            pageNum ++;
        }else {
            if (pageNum > 1) {
                Tool.toast(R.string.no_more_data);
            }
        }
    }

    @Override
    public void onJoinSuccess() {
        Tool.toast("成功加入俱乐部");
    }

    boolean isVerified = true;

    @Override
    public void onWithoutVerified() {
        isVerified = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onTokenInvalid() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        startActivity(new Intent(getContext(), LoginActivity.class));
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public void onFailure() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDetermined(String clubId) {
        clubDialog.dismiss();
        disposables.add(presenter.presentJoin(clubId));
    }
}
