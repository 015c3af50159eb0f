/*
 * Process-wide singleton that holds the channel's current login and pay callbacks and turns SDK
 * results into calls on them. Login results are packed into a JSON string with uid, timestamp and
 * sign, and passed along with the fixed channel id and name.
 */
package com.pridevio.other.sdk;

import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.PayStatusCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LeiDianCode {
    public final String CHANNEL_ID = "11";
    public final String CHANNEL_NAME = "leidian";

    private static final LeiDianCode LEI_DIAN_CODE = new LeiDianCode();
    private LoginCallBack loginCallBack;
    private PayStatusCallBack payStatusCallBack;

    private LeiDianCode() {
    }

    public static LeiDianCode getInstance() {
        return LEI_DIAN_CODE;
    }

    /**
     * A JSON error is printed, and the login callback is not called.
     */
    public void setUserLoginRet(String uid, String timestamp, String sign) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sign", sign);
            loginCallBack.loginData(CHANNEL_ID, CHANNEL_NAME, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void paySuccess() {
        // Reports success with code 0 and an empty message. setPayStatusCallBack must have run
        // first.
        payStatusCallBack.verificationData(0, "");
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public void setPayStatusCallBack(PayStatusCallBack payStatusCallBack) {
        this.payStatusCallBack = payStatusCallBack;
    }

    public void payFailed() {
        if (payStatusCallBack != null)
            payStatusCallBack.payFailed();
    }

    public void closePay() {
        if (payStatusCallBack != null)
            payStatusCallBack.closePay();
    }
}
