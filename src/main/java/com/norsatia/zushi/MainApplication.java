/*
 * Hands the application's earliest hooks to XJSDK: attachBaseContext after the base context is
 * set, and onCreate after the base initialisation.
 */
package com.norsatia.zushi;

import android.app.Application;
import android.content.Context;

import com.pridevio.sdk.XJSDK;

public class MainApplication extends Application
{
	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		XJSDK.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		XJSDK.getInstance().onApplicationInit(this);
	}
}
