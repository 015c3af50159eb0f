/*
 * Singleton facade for MWChannels plugins. Besides the Activity lifecycle inherited from XJBase,
 * it forwards init, login, payment, account switch, exit and role reports to every registered
 * channel. Each call reaches all channels in turn with the same arguments, so with several
 * channels one callback object such as loginCallBack or payCallBack is handed to each of them.
 */
package com.pridevio.sdk.plugins;

import android.app.Activity;

import com.hnyl.core.YLPayParams;
import com.hnyl.core.YLUserExtraData;
import com.hnyl.core.model.PayBean;
import com.pridevio.sdk.base.MWChannels;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.callback.ExitCallBack;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.PayStatusCallBack;

public class XJChannels extends XJBase<MWChannels> {
    private static final XJChannels xjChannels = new XJChannels();

    private XJChannels() {
        super(MWChannels.class);
    }

    public static XJChannels getInstance() {
        return xjChannels;
    }

    /**
     * Every channel receives the same params array reference, so a change one channel makes to it
     * is seen by the next.
     */
    public void init(Activity activity, boolean isLandscape, ReportData reportData, String... params) {
        forEach(plugin -> plugin.init(activity, isLandscape, reportData, params));
    }

    public void login(Activity activity, LoginCallBack loginCallBack) {
        forEach(plugin -> plugin.login(activity, loginCallBack));
    }

    public void pay(YLPayParams productDetails, PayBean payParams, PayStatusCallBack payCallBack) {
        forEach(plugin -> plugin.pay(productDetails, payParams, payCallBack));
    }

    public void switchAccountLogin() {
        // The method reference stands for plugin -> plugin.switchAccountLogin(), the only call
        // here that takes no arguments.
        forEach(MWChannels::switchAccountLogin);
    }

    public void exitGame(ExitCallBack exitCallBack) {
        forEach(plugin -> plugin.exitGame(exitCallBack));
    }

    public void creatingRole(YLUserExtraData data) {
        forEach(plugin -> plugin.creatingRole(data));
    }

    public void levelLog(YLUserExtraData data) {
        forEach(plugin -> plugin.levelLog(data));
    }

    public void loginRole(YLUserExtraData data) {
        forEach(plugin -> plugin.loginRole(data));
    }
}
