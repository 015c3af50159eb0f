/*
 * Each test launches the app through MainActivityTest.start() and drives the SDK_Interface the
 * activity holds. It then checks two outputs: messages sent to the engine, read back from the log
 * under the tag Unity, and the state of the LdSdkManger instance. startApp first resets that
 * instance's consent, charge answer and recorded game infos, because the instance outlives each
 * test. Tests that expect a message call DoInit before Login, except the one showing that a login
 * made before init is carried out afterwards.
 */
package com.norsatia.zushi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdSdkManger;
import com.pridevio.sdk.base.MWChannels;
import com.pridevio.sdk.plugins.PluginFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The engine's SDK calls, through MainActivity's SDK_XJ, XJSDK and the LeiDian channel, with the
 * LD stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkTest
{
	static final String PAY = "{\"sid\":\"s1\",\"servername\":\"One\",\"roleid\":\"r1\",\"rolename\":\"Hero\",\"productname\":\"Gems\",\"productdesc\":\"60 gems\",\"out_trade_no\":\"o1\",\"money\":6}";
	/**
	 * Base role report; tests replace its type value to get levelUp, enterGame or an unknown type.
	 */
	static final String ROLE = "{\"type\":\"createRole\",\"serverID\":\"s1\",\"serverName\":\"One\",\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"1\"}";

	LdSdkManger ld = LdSdkManger.getInstance();
	MainActivity activity;
	SDK_Interface sdk;

	@Before
	public void startApp()
	{
		ld.setUserEmpower(true);
		ld.setChargeAnswer(LdSdkManger.CHARGE_UNPAID);
		ld.getGameInfos().clear();
		activity = MainActivityTest.start().get();
		sdk = activity.mSDK;
	}

	/** What the engine received for method, in order. */
	static List<JSONObject> received(String method) throws Exception
	{
		// Messages are logged as object.method, a space, then the JSON payload. Matching up to the
		// space keeps OnLogin from also matching a longer name such as OnLoginX.
		String prefix = SDK_XJ.CALLBACK_OBJECT + "." + method + " ";
		List<JSONObject> messages = new ArrayList<>();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			if(item.msg.startsWith(prefix))
				messages.add(new JSONObject(item.msg.substring(prefix.length())));
		return messages;
	}

	@Test
	public void loginSendsTheAccountThatTheChannelSigned() throws Exception
	{
		sdk.DoInit();
		sdk.Login("");
		List<JSONObject> logins = received("OnLogin");
		assertEquals(1, logins.size());
		assertEquals("11", logins.get(0).getString("channelId"));
		assertEquals("leidian", logins.get(0).getString("channelName"));
		JSONObject data = new JSONObject(logins.get(0).getString("data"));
		String timestamp = data.getString("timestamp");
		assertEquals(LdSdkManger.ACCOUNT_ID, data.getString("uid"));
		// The timestamp is in seconds, so the millisecond clock is divided by 1000 and a minute of
		// drift is allowed.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(timestamp)) < 60);
		// The sign is made with the appSecret that onApplicationInit read from pridevio_config.json.
		assertEquals(LdSdkManger.md5(LdSdkManger.ACCOUNT_ID + timestamp + "placeholder-app-secret"), data.getString("sign"));
	}

	@Test
	public void loginBeforeInitIsCarriedOutOnceInitSucceeds() throws Exception
	{
		// Before DoInit, nothing is sent, yet DoInit alone then produces the one OnLogin, so the
		// earlier request was held.
		sdk.Login("");
		assertTrue(received("OnLogin").isEmpty());
		sdk.DoInit();
		assertEquals(1, received("OnLogin").size());
	}

	@Test
	public void payFailsUnlessTheChannelIsSetToPay() throws Exception
	{
		sdk.DoInit();
		sdk.Login("");
		sdk.Pay(PAY);
		// The charge answer changes between calls, so the three OnPay messages map in order to
		// unpaid, paid and cancelled; unpaid is reported as failed.
		ld.setChargeAnswer(LdSdkManger.CHARGE_PAID);
		sdk.Pay(PAY);
		ld.setChargeAnswer(LdSdkManger.CHARGE_CANCELLED);
		sdk.Pay(PAY);
		List<JSONObject> pays = received("OnPay");
		assertEquals("failed", pays.get(0).getString("status"));
		assertEquals("paid", pays.get(1).getString("status"));
		assertEquals(0, pays.get(1).getInt("code"));
		assertEquals("cancelled", pays.get(2).getString("status"));
		// The paying role entered the game once, before the first charge.
		assertEquals(1, ld.getGameInfos().size());
		assertEquals("Hero", ld.getGameInfos().get(0).roleName);
	}

	@Test
	public void roleReportsEnterTheGameOncePerLogin() throws Exception
	{
		sdk.DoInit();
		sdk.Login("");
		// A successful report returns isSuccess true with an empty res.
		assertEquals("{\"isSuccess\":true,\"res\":\"\"}", sdk.Report(ROLE));
		assertTrue(new JSONObject(sdk.Report(ROLE.replace("createRole", "levelUp"))).getBoolean("isSuccess"));
		assertTrue(new JSONObject(sdk.Report(ROLE.replace("createRole", "enterGame"))).getBoolean("isSuccess"));
		// createRole, levelUp and enterGame together recorded a single game info for this login.
		assertEquals(1, ld.getGameInfos().size());
		LdGameInfo entered = ld.getGameInfos().get(0);
		assertEquals(LdSdkManger.ACCOUNT_ID, entered.uid);
		assertEquals("s1", entered.serverId);
		assertEquals("Hero", entered.roleName);

		// Malformed JSON and an unknown type both answer isSuccess false rather than throwing.
		assertFalse(new JSONObject(sdk.Report("{type")).getBoolean("isSuccess"));
		assertFalse(new JSONObject(sdk.Report(ROLE.replace("createRole", "dance"))).getBoolean("isSuccess"));
	}

	@Test
	public void logoutSendsOnLogoutAndOpensTheLoginAgain() throws Exception
	{
		sdk.DoInit();
		sdk.Login("");
		// Logout sends OnLogout and opens the login again, which succeeds at once here, hence the
		// second OnLogin.
		sdk.Logout("");
		assertEquals(1, received("OnLogout").size());
		assertEquals(2, received("OnLogin").size());
		// A logout from the channel's own view does the same.
		ld.getLoginCallBack().loginLogout();
		assertEquals(2, received("OnLogout").size());
		assertEquals(3, received("OnLogin").size());
	}

	@Test
	public void exitAnsweredStayLeavesTheGameRunning() throws Exception
	{
		sdk.DoInit();
		// exitGame reports success once the dialog is up; the player's choice arrives later
		// through its buttons.
		assertTrue(new JSONObject(sdk.ExecCmd("exitGame", "")).getBoolean("isSuccess"));
		// The negative button keeps the game running: no OnExit is sent and the activity is not
		// finishing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		assertTrue(received("OnExit").isEmpty());
		// An unknown command name such as restart answers isSuccess false.
		assertFalse(new JSONObject(sdk.ExecCmd("restart", "")).getBoolean("isSuccess"));
	}

	@Test
	public void refusedConsentFinishesTheGame()
	{
		// With consent refused, DoInit finishes the activity.
		ld.setUserEmpower(false);
		sdk.DoInit();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutAppSecretInitFailsAndLoginOnlyWaits() throws Exception
	{
		// Reads PluginFactory's private plugins map by reflection. The map is keyed by plugin
		// interface, and the first entry under MWChannels.class is the channel whose ldInfo is
		// changed.
		Field plugins = PluginFactory.class.getDeclaredField("plugins");
		plugins.setAccessible(true);
		Object channel = ((Map<?, List<?>>) plugins.get(null)).get(MWChannels.class).get(0);
		Field ldInfo = channel.getClass().getDeclaredField("ldInfo");
		ldInfo.setAccessible(true);
		((LdInfo) ldInfo.get(channel)).appSecret = null;

		// With appSecret cleared, init does not succeed and the login keeps waiting, so no OnLogin
		// is sent.
		sdk.DoInit();
		sdk.Login("");
		assertTrue(received("OnLogin").isEmpty());
	}
}
