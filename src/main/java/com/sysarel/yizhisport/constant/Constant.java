/*
 * Holds shared integer constants: server status codes, SMS code purposes, permission request
 * codes, a default code, a page size, verification flags and bus type values, grouped under the
 * Chinese doc comments.
 */
package com.sysarel.yizhisport.constant;

public interface Constant {
    /**
     * 网络回调的状态码
     */
    int CODE_STATUS_SUCCESS = 0;
    int CODE_STATUS_LOGOUT = 2;
    int CODE_STATUS_PAY = 22;

    /**
     * sms验证码的类型
     */
    int SMS_TYPE_REGISTER = 1;
    int SMS_TYPE_FORGOT_LOGIN_PASSWORD = 2;
    int SMS_TYPE_MODIFY_LOGIN_PASSWORD = 3;
    int SMS_TYPE_MODIFY_PAY_PASSWORD = 4;
    int SMS_TYPE_UNBIND_DEVICE = 5;

    /**
     * 权限请求码
     */
    int PERMISSION_CAMERA_CODE = 100;
    int PERMISSION_ALBUM_CODE = 200;

    int DEFAULT_CODE = -1;

    int PAGE_SIZE = 30;

    int IS_VERIFIED = 1;
    int NO_VERIFIED = 0;

    int BUS_TYPE_WX_PAY = 1;
    int BUS_TYPE_WX_LOGIN = 2;

}
