/*
 * Turns AddressModel responses into view callbacks. The constructor used decides the target: one
 * sets view and leaves createView null, the other does the reverse. So a presenter built for the
 * form may only call presentCreateAddress, and one built for the list only presentAddress and
 * presentDeleteAddress. Each method subscribes at once and returns the Disposable for the caller
 * to keep. The response "code" picks success, token expiry, or failure with "msg" toasted; a
 * failed request toasts the error and reports failure.
 */
package com.sysarel.yizhisport.user.address;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AddressPresenter {

    private AddressModel model;
    private AddressView view;
    private CreateAddressView createView;

    AddressPresenter(AddressView view) {
        this.view = view;
        model = new AddressModel();
    }

    AddressPresenter(CreateAddressView view){
        this.createView = view;
        model = new AddressModel();
    }

    Disposable presentCreateAddress(String addressId, String recipient,
                                    String phone, String area, String details, int isDefaultAddress){
        return model.createAddress(addressId, recipient, phone, area, details, isDefaultAddress)
                .subscribe(s -> {
                    // If the body is not JSON this throws inside the consumer, and RxJava routes
                    // the exception to the error consumer below.
                    JSONObject object = new JSONObject(s);
                    // A missing or non-numeric code reads as -1.
                    int code = object.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS){
                        createView.onCreateAddressSuccess();
                    } else if (code == Constant.CODE_STATUS_LOGOUT){
                        createView.onTokenInvalid();
                    } else {
                        Tool.toast(object.optString("msg"));
                        createView.onFailure();
                    }
                }, throwable -> {
                    createView.onFailure();
                    Tool.toast(throwable);
                });
    }

    Disposable presentAddress(){
        return model.selectAddress().subscribe(s -> {
            JSONObject object = new JSONObject(s);
            int code = object.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS){
                // A missing or non-array "data" still yields an empty list, which the screen shows
                // as no rows. Gson maps each element to an AddressBean.
                JSONArray array = object.optJSONArray("data");
                List<AddressBean> list = new ArrayList<>();
                if (array != null){
                    for (int i = 0; i< array.length(); i++){
                        list.add(new Gson().fromJson(array.optJSONObject(i).toString(), AddressBean.class));
                    }
                }
                view.onAddressSuccess(list);
            } else if (code == Constant.CODE_STATUS_LOGOUT){
                view.onTokenInvalid();
            } else {
                Tool.toast(object.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            view.onFailure();
            Tool.toast(throwable);
        });
    }

    Disposable presentDeleteAddress(String addressId){
        return model.deleteAddress(addressId).subscribe(s -> {
            JSONObject object = new JSONObject(s);
            int code = object.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS){
                view.onDeleteSuccess();
            } else if (code == Constant.CODE_STATUS_LOGOUT){
                view.onTokenInvalid();
            } else {
                Tool.toast(object.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            Tool.toast(throwable);
            view.onFailure();
        });
    }
}
