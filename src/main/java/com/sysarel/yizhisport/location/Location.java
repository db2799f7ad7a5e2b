/*
 * Fetches the device's current city once through the AMap location client and hands it to a
 * registered listener. The constructor creates the client. setOnLocationListener must be called
 * before setLocation, because a successful fix calls the listener directly. setLocation installs
 * the callback, configures a one-shot high-accuracy request and restarts the client. A null result
 * or a nonzero error code only shows a toast and never reaches the listener.
 */
package com.sysarel.yizhisport.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.sysarel.yizhisport.utils.Tool;

public class Location {
    /**
     * 声明mLocationClient对象
     */
    private AMapLocationClient mLocationClient;
    private OnLocationListener onLocationListener;

    public void setOnLocationListener(OnLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
    }

    public Location(Context context) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(context);
        }
    }

    public void setLocation() {
        mLocationClient.setLocationListener(aMapLocation -> {
            if (aMapLocation == null) {
                Tool.toast("定位失败");
            } else {
                int errorCode = aMapLocation.getErrorCode();
                // Error code 0 is the only outcome treated as a fix.
                if (errorCode == 0) {
                    onLocationListener.onSuccess(aMapLocation.getCity());
                } else {
                    Tool.toast("定位失败");
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(option);
            // Stopping before starting makes each call begin a fresh one-shot request under the
            // option just set.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }

    }

    public interface OnLocationListener {
        void onSuccess(String city);
    }


}
