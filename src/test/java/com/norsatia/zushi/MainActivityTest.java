package com.norsatia.zushi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/** The tools are process-wide singletons; each test is a new start of the app. */
	@Before
	public void newProcess()
	{
		SplashTool.mInstance = null;
		PermissionTool.mInstance = null;
	}

	static MainActivity start()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static void setAppConfig(String key, Object value)
	{
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(packageName).applicationInfo.metaData.putString(key, String.valueOf(value));
	}

	@Test
	public void splashShowsImageAndTipsUntilHidden() throws Exception
	{
		MainActivity activity = start();
		SplashTool splash = SplashTool.Instance();
		assertTrue(splash.isCustomSplash);
		assertEquals(View.VISIBLE, splash.mLayout.getVisibility());
		assertNotNull(splash.mLayout.getParent());
		assertNotNull(((BitmapDrawable) splash.mImageView.getDrawable()).getBitmap());
		String firstTip = splash.mTextView.getText().toString();
		assertTrue(Arrays.asList(splash.mTips).contains(firstTip));

		Thread.sleep(4300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals(firstTip, splash.mTextView.getText().toString());

		splash.HideCustomSplash();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(splash.isCustomSplash);
		assertNull(splash.mTimer);
		assertEquals(View.GONE, splash.mLayout.getVisibility());
	}

	@Test
	public void noSplashWhenTheConfigTurnsItOff()
	{
		setAppConfig("useJavaSplash", false);
		start();
		assertFalse(SplashTool.Instance().isCustomSplash);
		assertNull(SplashTool.Instance().mLayout);
	}

	@Test
	public void storageIsRequestedAtStartAndTwoDenialsEndTheGame()
	{
		MainActivity activity = start();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(5, request.requestCode);
		assertArrayEquals(STORAGE, request.requestedPermissions);

		int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
		activity.onRequestPermissionsResult(5, STORAGE, denied);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		shadowOf(activity).clearNextStartedActivities();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertFalse(activity.isFinishing());

		activity.onRequestPermissionsResult(5, STORAGE, denied);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noStorageRequestWhenTheConfigTurnsItOff()
	{
		setAppConfig("requestStoragePermission", false);
		assertNull(shadowOf(start()).getLastRequestedPermission());
	}
}
