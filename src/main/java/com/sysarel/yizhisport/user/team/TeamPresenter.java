/*
 * Turns the team JSON responses into beans and hands them to one view. Each constructor sets only
 * one of view and countView, so an instance built for TeamFragment can use only presentTeamList,
 * and one built for TeamActivity only presentTeamCount. Both methods read "code" first: success
 * parses "data", and the other codes are handled per method. The returned Disposable lets the
 * caller cancel the request.
 */
package com.sysarel.yizhisport.user.team;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TeamPresenter {
    private TeamView view;
    private TeamCountView countView;
    private TeamModel model;

    /**
     * The constructor is picked by the static type of the argument: TeamFragment is a TeamView and
     * TeamActivity a TeamCountView.
     */
    TeamPresenter(TeamView view) {
        this.view = view;
        this.model = new TeamModel();
    }

    TeamPresenter(TeamCountView countView) {
        this.countView = countView;
        this.model = new TeamModel();
    }

    Disposable presentTeamList(int pageNum, int flag) {
        return model.selectTeamList(pageNum, flag)
                .subscribe(json -> {
                    JSONObject obj = new JSONObject(json);
                    // -1 when "code" is absent, so a response without it takes the error branch.
                    int code = obj.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        List<TeamBean> list = new ArrayList<>();
                        JSONObject data = obj.optJSONObject("data");
                        if (data != null) {
                            JSONArray records = data.optJSONArray("records");
                            // With no "data" or no "records", view.onTeamList still gets an empty
                            // list, which empties the adapter.
                            if (records != null && records.length() > 0) {
                                for (int i = 0; i < records.length(); i++) {
                                    JSONObject item = records.optJSONObject(i);
                                    TeamBean teamBean = new TeamBean();
                                    // optDouble gives NaN and optInt gives 0 for a missing key, so
                                    // a record without "teamNum" shows 0 members.
                                    teamBean.activeNum = item.optDouble("activeNum");
                                    teamBean.teamActive = item.optDouble("teamActive");
                                    teamBean.teamNum = item.optInt("teamNum");
                                    teamBean.customerHead = item.optString("customerHead");
                                    teamBean.flagAuth = item.optInt("flagAuth");

                                    list.add(teamBean);
                                }
                            }
                        }
                        view.onTeamList(list);
                    } else if (code != Constant.CODE_STATUS_LOGOUT) {
                        // code 2 means the token is invalid; no message is shown for it here
                        Tool.toast(obj.optString("msg"));
                    }
                }, t -> Tool.toast(t));
    }

    Disposable presentTeamCount() {
        return model.selectTeamCount()
                .subscribe(json -> {
                    JSONObject obj = new JSONObject(json);
                    int code = obj.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        JSONObject data = obj.optJSONObject("data");

                        TeamCountBean countBean = new TeamCountBean();
                        // Only these six fields are read; refereeInviteCode and refereeHead come
                        // back as empty strings when missing.
                        countBean.teamNum = data.optInt("teamNum");
                        countBean.teamActive = data.optDouble("teamActive");
                        countBean.minRegion = data.optDouble("minRegion");
                        countBean.maxRegion = data.optDouble("maxRegion");
                        countBean.refereeInviteCode = data.optString("refereeInviteCode");
                        countBean.refereeHead = data.optString("refereeHead");

                        countView.onTeamCount(countBean);
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        // Unlike presentTeamList, the count request answers the logout code by
                        // sending the user to login.
                        countView.onTokenInvalid();
                    } else {
                        Tool.toast(obj.optString("msg"));
                        countView.onFailure();
                    }
                }, t -> {
                    // A network or parse error is toasted and reported through onFailure, the same
                    // way as a server error code.
                    Tool.toast(t);
                    countView.onFailure();
                });
    }
}
