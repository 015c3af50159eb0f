/*
 * Contract for a channel plugin, reached through XJChannels: init, login with a LoginCallBack, pay
 * with a PayStatusCallBack, an account switch, and exit with an ExitCallBack. The role hooks do
 * nothing by default.
 */
package com.pridevio.sdk.base;

import android.app.Activity;

import com.hnyl.core.YLPayParams;
import com.hnyl.core.YLUserExtraData;
import com.hnyl.core.model.PayBean;
import com.pridevio.sdk.callback.ExitCallBack;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.PayStatusCallBack;

/**
 * A channel plugin, registered through @ChannelRouter: the channel's login, payment and exit.
 */
public interface MWChannels extends MWPlugin {
    void init(Activity activity, boolean isLandscape, ReportData reportData, String... params);

    void login(Activity activity, LoginCallBack loginCallBack);

    /**
     * productDetails is the YLPayParams, and payParams is the PayBean that holds the order number
     * and amount.
     */
    void pay(YLPayParams productDetails, PayBean payParams, PayStatusCallBack payCallBack);

    void switchAccountLogin();

    void exitGame(ExitCallBack exitCallBack);

    default void creatingRole(YLUserExtraData data) {
    }

    default void levelLog(YLUserExtraData data) {
    }

    default void loginRole(YLUserExtraData data) {
    }
}
