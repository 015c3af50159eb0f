/*
 * Implements SDK_Interface in two ways. It forwards activity callbacks to XJSDK, using the
 * activity from MainActivity.mMainActivity, and it turns engine requests into channel calls.
 * Login, Pay and ExecCmd answer later: their callbacks send a JSON message to OnLogin, OnLogout,
 * OnPay or OnExit on the engine object. Report and ExecCmd also return a result string at once.
 * DoInit initialises the media, ad and channel plugins, in that order, from the current screen
 * orientation.
 */
package com.norsatia.zushi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hnyl.core.YLPayParams;
import com.hnyl.core.YLUserExtraData;
import com.hnyl.core.model.PayBean;
import com.pridevio.sdk.XJSDK;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.pridevio.sdk.plugins.XJChannels;
import com.unity3d.player.UnityPlayer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins the game to XJSDK and its channel. Results reach the engine as JSON text sent to
 * CALLBACK_OBJECT; Report and ExecCmd answer {"isSuccess": bool, "res": string}.
 */
public class SDK_XJ implements SDK_Interface
{
	/**
	 * The engine finds the receiver by this name, so renaming either side means no callback
	 * arrives.
	 */
	static final String CALLBACK_OBJECT = "SDKCallback";

	/**
	 * A JSON object of the given keys and values, taken in pairs.
	 */
	static JSONObject Json(Object... pairs)
	{
		Map<String, Object> map = new LinkedHashMap<>();
		// Pairs are read two at a time, and an odd last element is ignored: Json("a", 1, "b")
		// gives {"a":1}. A repeated key keeps its later value. Each key must be a String or the
		// cast throws. LinkedHashMap keeps the keys in the order given.
		for(int i = 0; i + 1 < pairs.length; i += 2)
			map.put((String) pairs[i], pairs[i + 1]);
		return new JSONObject(map);
	}

	static void SendMessage(String method, JSONObject message)
	{
		// The message travels as text, so the engine side has to parse the JSON back.
		UnityPlayer.UnitySendMessage(CALLBACK_OBJECT, method, message.toString());
	}

	static String Result(boolean isSuccess, String res)
	{
		// For example, Result(false, "unknown cmd:x") gives {"isSuccess":false,"res":"unknown
		// cmd:x"}, with the keys in that order.
		return Json("isSuccess", isSuccess, "res", res).toString();
	}

	/**
	 * This and the lifecycle methods below take the activity from the static field rather than
	 * from a parameter, so they rely on MainActivity having set it first.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		XJSDK.getInstance().onCreate(MainActivity.mMainActivity, savedInstanceState);
	}

	public void onStart()
	{
		XJSDK.getInstance().onStart(MainActivity.mMainActivity);
	}

	public void onResume()
	{
		XJSDK.getInstance().onResume(MainActivity.mMainActivity);
	}

	public void onPause()
	{
		XJSDK.getInstance().onPause(MainActivity.mMainActivity);
	}

	public void onStop()
	{
		XJSDK.getInstance().onStop(MainActivity.mMainActivity);
	}

	public void onDestroy()
	{
		XJSDK.getInstance().onDestroy(MainActivity.mMainActivity);
	}

	public void onNewIntent(Intent intent)
	{
		XJSDK.getInstance().onNewIntent(intent);
	}

	public void onRestart()
	{
		XJSDK.getInstance().onRestart(MainActivity.mMainActivity);
	}

	/**
	 * Back presses are not passed to XJSDK; MainActivity has already called super before this
	 * runs.
	 */
	public void onBackPressed()
	{
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning false leaves every key to the engine's own handler in MainActivity.onKeyDown.
		return false;
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		XJSDK.getInstance().onConfigurationChanged(newConfig);
	}

	public void onSaveInstanceState(Bundle outState)
	{
		XJSDK.getInstance().onSaveInstanceState(outState);
	}

	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		XJSDK.getInstance().onRestoreInstanceState(savedInstanceState);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		XJSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Focus changes are not passed to XJSDK.
	 */
	public void onWindowFocusChanged(boolean hasFocus)
	{
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		XJSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void DoInit()
	{
		MainActivity activity = MainActivity.mMainActivity;
		// Read when DoInit is called: a landscape screen gives true, and portrait or undefined
		// gives false. The same flag goes to the media and channel init.
		boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// One ReportData instance is shared by all three init calls.
		ReportData reportData = new ReportData();
		XJSDK.getInstance().initMediaSDK(activity, isLandscape, reportData);
		// The ad init gets an empty MiddlewareParams and no orientation.
		XJSDK.getInstance().initAD(activity, reportData, new MiddlewareParams());
		XJSDK.getInstance().initChannel(activity, isLandscape, reportData);
	}

	public void Login(String wildcard)
	{
		// wildcard is not read. Both outcomes arrive later. A login sends OnLogin with the
		// channel's id, name and raw data. A switch-account event sends OnLogout with an empty
		// object {}.
		XJChannels.getInstance().login(MainActivity.mMainActivity, new LoginCallBack()
		{
			@Override
			public void loginData(String channelId, String channelName, String data)
			{
				SendMessage("OnLogin", Json("channelId", channelId, "channelName", channelName, "data", data));
			}

			@Override
			public void switchAccount()
			{
				SendMessage("OnLogout", Json());
			}
		});
	}

	public void Logout(String wildcard)
	{
		// Nothing is sent from here. Any OnLogout comes from the LoginCallBack that Login
		// registered, if the channel calls switchAccount.
		XJChannels.getInstance().switchAccountLogin();
	}

	/**
	 * wildcard: {"sid", "servername", "roleid", "rolename", "productname", "productdesc",
	 * "out_trade_no", "money"}. The result is sent as "OnPay" with status paid, failed or cancelled.
	 */
	public void Pay(String wildcard)
	{
		try
		{
			// Malformed JSON throws here and is only logged, so the engine receives no OnPay for
			// that request.
			JSONObject json = new JSONObject(wildcard);
			YLPayParams payParams = new YLPayParams();
			// optString turns each missing key into "", so every field reaches the channel as a
			// string.
			payParams.setSid(json.optString("sid"));
			payParams.setServername(json.optString("servername"));
			payParams.setRoleid(json.optString("roleid"));
			payParams.setRolename(json.optString("rolename"));
			payParams.setProductname(json.optString("productname"));
			payParams.setProductdesc(json.optString("productdesc"));
			PayBean payBean = new PayBean();
			payBean.setOut_trade_no(json.optString("out_trade_no"));
			// A missing or non-numeric value becomes 0. For example, {"money":"6.0"} gives 6.0,
			// but {"money":"six"} gives 0.
			payBean.setMoney(json.optDouble("money", 0));
			XJChannels.getInstance().pay(payParams, payBean, new PayStatusCallBack()
			{
				@Override
				public void verificationData(int code, String data)
				{
					// The status is "paid" whenever verificationData fires; code and data are
					// passed on unchanged for the engine to check.
					SendMessage("OnPay", Json("status", "paid", "code", code, "data", data));
				}

				@Override
				public void payFailed()
				{
					SendMessage("OnPay", Json("status", "failed"));
				}

				@Override
				public void closePay()
				{
					SendMessage("OnPay", Json("status", "cancelled"));
				}
			});
		}
		catch(JSONException e)
		{
			ToolActivity.LoggerErr(String.format("Pay err:%s", e.toString()));
		}
	}

	/**
	 * wildcard: {"type", "serverID", "serverName", "roleID", "roleName", "roleLevel"}, type being
	 * createRole, levelUp or enterGame.
	 */
	public String Report(String wildcard)
	{
		try
		{
			// Unlike Pay, a JSON error goes back to the caller as
			// {"isSuccess":false,"res":<exception text>}.
			JSONObject json = new JSONObject(wildcard);
			YLUserExtraData data = new YLUserExtraData();
			data.setServerID(json.optString("serverID"));
			data.setServerName(json.optString("serverName"));
			data.setRoleID(json.optString("roleID"));
			data.setRoleName(json.optString("roleName"));
			data.setRoleLevel(json.optString("roleLevel"));
			// getString, not optString: a missing type throws and ends in the catch, while the
			// role fields may be absent.
			String type = json.getString("type");
			// Exact, case-sensitive match, and each type calls one XJSDK method. For example,
			// "levelUp" with roleLevel 12 calls levelLog with "12" and returns
			// {"isSuccess":true,"res":""}, while "LevelUp" returns unknown type.
			if(type.equals("createRole"))
				XJSDK.getInstance().creatingRole(data);
			else if(type.equals("levelUp"))
				XJSDK.getInstance().levelLog(data);
			else if(type.equals("enterGame"))
				XJSDK.getInstance().loginRole(data);
			else
				return Result(false, "unknown type:" + type);
			return Result(true, "");
		}
		catch(JSONException e)
		{
			return Result(false, e.toString());
		}
	}

	public String ExecCmd(String cmd, String arg)
	{
		// Only "exitGame" is known. arg is ignored, and cmd must not be null.
		if(!cmd.equals("exitGame"))
			return Result(false, "unknown cmd:" + cmd);
		// Success is returned before the channel answers. OnExit with {} arrives only if the
		// channel calls the ExitCallBack.
		XJChannels.getInstance().exitGame(() -> SendMessage("OnExit", Json()));
		return Result(true, "");
	}
}
