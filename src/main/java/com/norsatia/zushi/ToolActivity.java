/*
 * Static helpers the engine can call: logging under one tag, reading manifest meta-data, checking
 * and measuring assets, and reading device and package facts. The asset, package-name and finish
 * helpers use MainActivity's static fields, so they need MainActivity.onCreate to have run.
 */
package com.norsatia.zushi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers of the zushi tools.
 */
public class ToolActivity
{
	static final String TAG = "zushi";

	public static void Logger(String msg)
	{
		Log.i(TAG, msg);
	}

	public static void LoggerErr(String msg)
	{
		Log.e(TAG, msg);
	}

	/**
	 * The application's meta-data value as a string, or defaultValue when it is absent.
	 */
	public static String GetAppConfig(Context context, String key, String defaultValue)
	{
		try
		{
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// Any meta-data type is returned as text: an integer 5 comes back as "5", and a
			// boolean true as "true".
			if(metaData != null && metaData.containsKey(key))
				return String.valueOf(metaData.get(key));
		}
		catch(PackageManager.NameNotFoundException e)
		{
			LoggerErr(e.toString());
		}
		return defaultValue;
	}

	public static boolean CheckOpenAssetFile(String name)
	{
		try
		{
			// Opening and closing at once is enough to test that the asset exists. Any
			// IOException, including a missing file, gives false.
			MainActivity.mContext.getAssets().open(name).close();
			return true;
		}
		catch(IOException e)
		{
			return false;
		}
	}

	/**
	 * The asset's length in bytes, or 0 when it cannot be read.
	 */
	public static int GetAssetFileLength(String name)
	{
		int length = 0;
		try
		{
			InputStream is = MainActivity.mContext.getAssets().open(name);
			byte[] buffer = new byte[4096];
			// The stream is read to its end in chunks instead of asking for a size: a 10000-byte
			// asset takes reads of 4096, 4096 and 1808. An error partway through returns the bytes
			// counted so far.
			for(int read = is.read(buffer); read > 0; read = is.read(buffer))
				length += read;
			is.close();
		}
		catch(IOException e)
		{
			LoggerErr(e.toString());
		}
		return length;
	}

	public static int GetAPILevel()
	{
		return Build.VERSION.SDK_INT;
	}

	public static String GetPackageName()
	{
		return MainActivity.mContext.getPackageName();
	}

	public static void finishGame()
	{
		// Finishes only this activity through the standard Activity call.
		MainActivity.mMainActivity.finish();
	}
}
