/*
 * Turns the raw JSON strings from TaskModel into TaskView callbacks. Each present method
 * subscribes to one model call, parses the body and branches on its code field. On success it
 * feeds the view a TicketBean list or a push confirmation. The logout code calls onTokenInvalid,
 * and any other code or a thrown error shows a toast and then calls onFailure. The caller owns the
 * returned Disposable and must keep it and dispose of it.
 */
package com.sysarel.yizhisport.task_ticket;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TaskPresenter {

    private TaskView view;
    private TaskModel model;

    TaskPresenter(TaskView view) {
        this.view = view;
        model = new TaskModel();
    }

    Disposable presentTask() {
        return model.selectTask().subscribe(s -> {
            JSONObject jb = new JSONObject(s);
            // A missing or non-numeric code becomes -1, so such a body ends in the
            // toast-and-failure branch unless -1 matches one of the status constants.
            int code = jb.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {

                List<TicketBean> list = new ArrayList<>();
                // Here "data" is read directly as an array, whereas the customer list nests the
                // rows under data.records. A missing array gives an empty list.
                JSONArray jsonArray = jb.optJSONArray("data");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    // Each array element is written back to text and mapped by Gson onto
                    // TicketBean fields by name, with a new Gson built for every row.
                    list.add(new Gson().fromJson(jsonArray.optJSONObject(i).toString(), TicketBean.class));
                }

                view.onTicketList(list);
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            } else {
                Tool.toast(jb.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            // Network errors end up here, and so do exceptions thrown inside the success lambda,
            // such as a body that is not a JSON object.
            Tool.toast(throwable);
            view.onFailure();
        });
    }

    Disposable presentPushTask(String taskId) {
        return model.pushTask(taskId).subscribe(s -> {
            JSONObject jb = new JSONObject(s);
            int code = jb.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                // On success the server's msg is also toasted before the view is told that the
                // push worked.
                Tool.toast(jb.optString("msg"));
                view.onPushTaskSuccess();
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            } else {
                Tool.toast(jb.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            Tool.toast(throwable);
            view.onFailure();
        });
    }

    Disposable presentCustomerTask(int page, int status) {
        return model.selectCustomer(page, status).subscribe(s -> {
            JSONObject jb = new JSONObject(s);
            int code = jb.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {

                List<TicketBean> list = new ArrayList<>();

                // Rows sit under data.records. If either level is missing, the view still receives
                // an empty list rather than a failure; for example, a data object without records
                // gives zero rows.
                JSONObject jsonObject = jb.optJSONObject("data");
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.optJSONArray("records");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(new Gson().fromJson(jsonArray.optJSONObject(i).toString(), TicketBean.class));
                        }
                    }
                }

                view.onTicketList(list);
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            } else {
                Tool.toast(jb.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            Tool.toast(throwable);
            view.onFailure();
        });
    }
}
