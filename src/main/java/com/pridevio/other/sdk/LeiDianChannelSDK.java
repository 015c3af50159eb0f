/*
 * Channel plugin that maps the game's MWChannels calls onto LdSdkManger, registered under the
 * plugin name leidian. onApplicationInit reads configuration from an asset JSON. init asks for
 * user consent and, once it is granted, starts the SDK; a refusal finishes the activity. A login
 * requested before the SDK is ready is remembered and replayed from the init success callback.
 * Login and pay results go through the LeiDianCode singleton, which holds the game's callbacks.
 * Role info goes to the SDK at most once per login success, from whichever of pay, role creation
 * or level report comes first.
 */
package com.pridevio.other.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hnyl.core.YLPayParams;
import com.hnyl.core.YLUserExtraData;
import com.hnyl.core.model.PayBean;
import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.pridevio.router.ChannelRouter;
import com.pridevio.sdk.base.MWChannels;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.callback.ExitCallBack;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.pridevio.sdk.utils.FileObtainUtil;

import org.json.JSONObject;

@ChannelRouter(plugin = "leidian")
public class LeiDianChannelSDK implements MWChannels {
    /**
     * Filled in onApplicationInit and passed to the SDK in initSDK, so onApplicationInit has to
     * run first for the SDK to get these fields.
     */
    private LdInfo ldInfo = new LdInfo();
    private boolean isSdkInit = false;
    private boolean isLogin = false;

    /**
     * Replaced by the SDK's uid on each login success and sent with the role info.
     */
    private String uid = "1";
    /**
     * True from a login success until enterGame has reported the role once.
     */
    private boolean isEnterGame = false;

    @Override
    public void onApplicationInit(Application application, String... params) {
        // A missing key or bad JSON is caught and printed. Fields read before the failure keep
        // their values, and later ones stay unset.
        String jsonString = FileObtainUtil.getAssetConfigs(application,"pridevio_config.json");
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            ldInfo.gameId = jsonObject.getString("gameId");
            ldInfo.channel = jsonObject.getString("channel");
            ldInfo.sunChannel = jsonObject.getString("sunChannel");
            ldInfo.appSecret = jsonObject.getString("appSecret");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Activity activity;
    @Override
    public void init(Activity activity, boolean isLandscape, ReportData reportData, String... params) {
        this.activity = activity;
        // initSDK runs only after the user grants consent; a refusal finishes the activity.
        LdSdkManger.getInstance().checkUserEmpower(activity, null, new UserEmpowerCallback() {
            @Override
            public void callback(boolean isCallback) {
                if (isCallback) {
                    initSDK();
                } else {
                    activity.finish();
                }
            }
        });
    }

    private void initSDK(){
        LdSdkManger.getInstance().init(activity, ldInfo, new InitCallBack() {
            @Override
            public void onFail(String reason) {

            }

            @Override
            public void onSuccess() {
                // Replays a login that was requested earlier with the stored callback, because
                // login returns early until isSdkInit is true.
                isSdkInit = true;
                if (isLogin){
                    login(activity, LeiDianCode.getInstance().getLoginCallBack());
                }
            }
        });
    }

    @Override
    public void login(Activity activity, LoginCallBack loginCallBack) {
        this.activity = activity;
        LeiDianCode.getInstance().setLoginCallBack(loginCallBack);
        // Set before the readiness check so that initSDK's success can replay this login.
        isLogin = true;
        if (!isSdkInit)
            return;
        LdSdkManger.getInstance().showLoginView(activity, new com.ld.sdk.account.api.LoginCallBack() {
            @Override
            public void loginFail(String reason) {

            }

            @Override
            public void loginSuccess(String uid, String timestamp, String sign) {
                LeiDianChannelSDK.this.uid = uid;
                isEnterGame = true;
                // uid, timestamp and sign go to the game's login callback as a JSON string through
                // LeiDianCode.
                LeiDianCode.getInstance().setUserLoginRet(uid,timestamp,sign);
            }

            @Override
            public void loginLogout() {
                // A logout on the SDK side is reported as an account switch, and the login view is
                // shown again.
                LeiDianCode.getInstance().getLoginCallBack().switchAccount();
                login(activity,LeiDianCode.getInstance().getLoginCallBack());
            }

            @Override
            public void accountCancellation() {

            }

            @Override
            public void exitGame() {
                // Finishes the activity and ends the process directly.
                activity.finish();
                System.exit(0);
            }
        });
    }

    @Override
    public void pay(YLPayParams productDetails, PayBean payParams, PayStatusCallBack payCallBack) {
        LeiDianCode.getInstance().setPayStatusCallBack(payCallBack);
        // Reports role info first if this login has not sent it yet; otherwise the call does
        // nothing.
        enterGame(productDetails.getSid(), productDetails.getServername(), productDetails.getRoleid(), productDetails.getRolename());
        LdPayInfo ldPayInfo = new LdPayInfo();
        ldPayInfo.orderId = payParams.getOut_trade_no();
        // The amount is the string form of getMoney, with no unit conversion.
        ldPayInfo.amount = String.valueOf(payParams.getMoney());
        ldPayInfo.productId ="12";
        ldPayInfo.productDesc = productDetails.getProductdesc();
        ldPayInfo.productName = productDetails.getProductname();
        ldPayInfo.roleId = productDetails.getRoleid();
        ldPayInfo.roleName = productDetails.getRolename();
        ldPayInfo.serverId = productDetails.getSid();
        ldPayInfo.serverName = productDetails.getServername();
        // Each outcome goes to the pay callback stored at the start of this method. The SDK's
        // order id, amount and reason are not passed on.
        LdSdkManger.getInstance().showChargeView(activity, ldPayInfo, new PayCallback() {
            @Override
            public void payFail(String reason) {
                LeiDianCode.getInstance().payFailed();
            }

            @Override
            public void payCancel() {
                LeiDianCode.getInstance().closePay();
            }

            @Override
            public void paySuccess(String orderId, String amount, String productId) {
                LeiDianCode.getInstance().paySuccess();
            }
        });
    }

    @Override
    public void creatingRole(YLUserExtraData data) {
        enterGame(data.getServerID(), data.getServerName(), data.getRoleID(), data.getRoleName());
    }

    @Override
    public void levelLog(YLUserExtraData data) {
        enterGame(data.getServerID(), data.getServerName(), data.getRoleID(), data.getRoleName());
    }

    @Override
    public void switchAccountLogin() {
        // Reports the switch to the game, then opens the login view again with the same callback.
        LeiDianCode.getInstance().getLoginCallBack().switchAccount();
        login(activity, LeiDianCode.getInstance().getLoginCallBack());
    }

    @Override
    public void onResume(Activity activity) {
        // The floating view is shown on resume and hidden again in onPause.
        LdSdkManger.getInstance().showFloatView(activity);
    }

    @Override
    public void onPause(Activity activity) {
        LdSdkManger.getInstance().hideFlowView(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        LdSdkManger.getInstance().DoRelease(activity);
    }

    @Override
    public void exitGame(ExitCallBack exitCallBack) {
        LdSdkManger.getInstance().showExitView(activity, new com.ld.sdk.account.api.ExitCallBack() {
            @Override
            public void onFinish(int code, String message) {
                // Only code 0 leads to SDK release, the game's exit callback and process exit. Any
                // other code leaves the game running.
                if (code == 0){
                    LdSdkManger.getInstance().DoRelease(activity);
                    exitCallBack.exit();
                    activity.finish();
                    System.exit(0);
                }
            }
        });
    }

    private void enterGame(String serverId,String serverName,String roleId,String roleName){
        // The flag is cleared before sending, so a second call after one login returns at once.
        // For example, creatingRole then levelLog sends only the creatingRole data.
        if (!isEnterGame) return;
        isEnterGame = false;
        LdGameInfo ldGameInfo = new LdGameInfo();
        ldGameInfo.uid = uid;
        ldGameInfo.serverId = serverId;
        ldGameInfo.serverName = serverName;
        ldGameInfo.roleId = roleId;
        ldGameInfo.roleName = roleName;
        LdSdkManger.getInstance().enterGame(activity, ldGameInfo, (code, message) -> {
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
