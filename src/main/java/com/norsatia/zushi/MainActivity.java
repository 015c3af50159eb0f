/*
 * Hosts the engine's player activity and forwards each lifecycle, input, result and permission
 * callback to one SDK_Interface. In most methods the base class runs first. onCreate publishes the
 * instance in two static fields that SDK_XJ and ToolActivity read, so those helpers need it to
 * have run. The splash and permission tools are initialised before the SDK sees onCreate.
 */
package com.norsatia.zushi;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity
{
	/**
	 * Set in onCreate and never cleared, so it points at the most recently created instance.
	 */
	public static MainActivity mMainActivity;
	public static Context mContext;

	/**
	 * The SDK that the engine calls, e.g. mMainActivity.mSDK.Login(""). It also receives each of
	 * this activity's callbacks.
	 */
	public SDK_Interface mSDK = new SDK_XJ();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before mSDK.onCreate, because SDK_XJ passes MainActivity.mMainActivity to
		// XJSDK and would otherwise pass null.
		mMainActivity = this;
		mContext = this;
		SplashTool.Instance().Init();
		PermissionTool.Instance().Init();
		mSDK.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		mSDK.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mSDK.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mSDK.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		mSDK.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mSDK.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		mSDK.onNewIntent(intent);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		mSDK.onRestart();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		mSDK.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The SDK is asked first, and the engine's handler runs only if it returns false. SDK_XJ
		// always returns false, so every key still reaches super.
		return mSDK.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mSDK.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		mSDK.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		mSDK.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		mSDK.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mSDK.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The permission tool sees the result before the SDK, and both see it after the base
		// class.
		PermissionTool.Instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		mSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
