package com.ld.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.ld.sdk.account.api.EnterGameCallBack;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LeiDian channel SDK (a sign-in and billing service that can't be had here). It
 * answers at once: consent agreed, init when the LdInfo has a gameId and an appSecret, login with
 * a stand-in account whose sign is the MD5 of uid, timestamp and appSecret, and every charge
 * unpaid. Only a test's own call makes consent refuse or a charge pay or cancel.
 */
public class LdSdkManger {
    public static final int CHARGE_UNPAID = 0;
    public static final int CHARGE_PAID = 1;
    public static final int CHARGE_CANCELLED = 2;
    public static final String ACCOUNT_ID = "ld_10001";

    private static final LdSdkManger INSTANCE = new LdSdkManger();
    private boolean userEmpower = true;
    private int chargeAnswer = CHARGE_UNPAID;
    private String appSecret;
    private LoginCallBack loginCallBack;
    private final List<LdGameInfo> gameInfos = new ArrayList<>();
    private boolean floatViewShown;
    private boolean released;

    public static LdSdkManger getInstance() {
        return INSTANCE;
    }

    public void checkUserEmpower(Activity activity, String privacyUrl, UserEmpowerCallback callback) {
        callback.callback(userEmpower);
    }

    public void init(Activity activity, LdInfo ldInfo, InitCallBack callBack) {
        if (ldInfo.gameId == null || ldInfo.gameId.isEmpty() || ldInfo.appSecret == null || ldInfo.appSecret.isEmpty()) {
            callBack.onFail("gameId and appSecret are required");
            return;
        }
        appSecret = ldInfo.appSecret;
        released = false;
        callBack.onSuccess();
    }

    public void showLoginView(Activity activity, LoginCallBack callBack) {
        loginCallBack = callBack;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        callBack.loginSuccess(ACCOUNT_ID, timestamp, md5(ACCOUNT_ID + timestamp + appSecret));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void showChargeView(Activity activity, LdPayInfo payInfo, PayCallback callback) {
        if (chargeAnswer == CHARGE_PAID) {
            callback.paySuccess(payInfo.orderId, payInfo.amount, payInfo.productId);
        } else if (chargeAnswer == CHARGE_CANCELLED) {
            callback.payCancel();
        } else {
            callback.payFail("unpaid");
        }
    }

    public void enterGame(Activity activity, LdGameInfo gameInfo, EnterGameCallBack callBack) {
        gameInfos.add(gameInfo);
        callBack.onResult(0, "");
    }

    public void showFloatView(Activity activity) {
        floatViewShown = true;
    }

    public void hideFlowView(Activity activity) {
        floatViewShown = false;
    }

    public void DoRelease(Activity activity) {
        released = true;
    }

    public void showExitView(Activity activity, ExitCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("exit", (dialog, which) -> callBack.onFinish(0, "exit"))
                .setNegativeButton("stay", (dialog, which) -> callBack.onFinish(1, "stay"))
                .show();
    }

    /** For tests: whether the player agrees to the user agreement. */
    public void setUserEmpower(boolean agreed) {
        userEmpower = agreed;
    }

    /** For tests: how the charge view answers, one of the CHARGE_ constants. */
    public void setChargeAnswer(int answer) {
        chargeAnswer = answer;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    /** The LdGameInfo of each enterGame, in order. */
    public List<LdGameInfo> getGameInfos() {
        return gameInfos;
    }

    public boolean isFloatViewShown() {
        return floatViewShown;
    }

    public boolean isReleased() {
        return released;
    }
}
