/*
 * Robolectric tests of the start-up activity. They cover the custom splash and its rotating tips,
 * the storage request at launch and what two refusals do, runtime permission requests driven by
 * JSON strings, and ReflectionHelper's JSON-wrapped reflection calls. start() is the common entry
 * point, shared by the other test classes. Tests that change the app's metadata do so before
 * calling it. Main-looper work runs only when the shadow looper is idled, so every assertion that
 * follows a posted action is preceded by an idle.
 */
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

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * assertArrayEquals compares element by element, so the request must name read before write.
	 */
	static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * Launches MainActivity as the app's start does. The tools are process-wide singletons that
	 * keep their first activity, so each start is taken as a new process.
	 */
	public static ActivityController<MainActivity> start()
	{
		SplashTool.mInstance = null;
		PermissionTool.mInstance = null;
		// setup() drives the activity through create, start, post-create, resume and visible, so
		// launch-time work such as the permission request has already happened.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Runs anything the activity posted to the main looper during launch, so tests see the
		// settled state.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static void setAppConfig(String key, Object value)
	{
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		// Writes into the shadow package manager's own PackageInfo, so the metaData bundle read
		// later carries the value. Every value is stored as a string: false becomes "false". The
		// application must already have a metaData bundle.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(packageName).applicationInfo.metaData.putString(key, String.valueOf(value));
	}

	@Test
	public void splashShowsImageAndTipsUntilHidden() throws Exception
	{
		MainActivity activity = start().get();
		SplashTool splash = SplashTool.Instance();
		assertTrue(splash.isCustomSplash);
		assertEquals(View.VISIBLE, splash.mLayout.getVisibility());
		assertNotNull(splash.mLayout.getParent());
		assertNotNull(((BitmapDrawable) splash.mImageView.getDrawable()).getBitmap());
		String firstTip = splash.mTextView.getText().toString();
		assertTrue(Arrays.asList(splash.mTips).contains(firstTip));

		// Waits in real time because idling the looper alone does not advance the tip rotation.
		// The idle that follows runs whatever the rotation posted.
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
		// Set before start so launch sees it. With the splash off, the layout is never built,
		// hence the null check.
		setAppConfig("useJavaSplash", false);
		start();
		assertFalse(SplashTool.Instance().isCustomSplash);
		assertNull(SplashTool.Instance().mLayout);
	}

	@Test
	public void storageIsRequestedAtStartAndTwoDenialsEndTheGame()
	{
		MainActivity activity = start().get();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// 5 is the storage request's code; the same value is passed back to
		// onRequestPermissionsResult below.
		assertEquals(5, request.requestCode);
		assertArrayEquals(STORAGE, request.requestedPermissions);

		int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
		// First refusal: a dialog appears, and its positive button opens the app's details
		// settings without finishing the activity.
		activity.onRequestPermissionsResult(5, STORAGE, denied);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Drops intents started during launch, so getNextStartedActivity returns the one the
		// button starts.
		shadowOf(activity).clearNextStartedActivities();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertFalse(activity.isFinishing());

		// A second refusal finishes the activity.
		activity.onRequestPermissionsResult(5, STORAGE, denied);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noStorageRequestWhenTheConfigTurnsItOff()
	{
		setAppConfig("requestStoragePermission", false);
		// With the request turned off, no permission request is recorded at all.
		assertNull(shadowOf(start().get()).getLastRequestedPermission());
	}

	@Test
	public void permissionsAreCheckedAndRequestedWithTheGivenCode()
	{
		MainActivity activity = start().get();
		PermissionTool tool = PermissionTool.Instance();
		// Permissions travel as JSON: length gives the count and permission_1 to permission_n the
		// names. HasPermission answers "-1" while CAMERA is missing and "" once it is granted.
		String camera = "{\"length\":\"1\",\"permission_1\":\"android.permission.CAMERA\"}";
		assertEquals("-1", tool.HasPermission(camera));

		// Inserts "code":"7" as the first key, giving {"code":"7","length":"1",...}; that code
		// comes back as the request code.
		tool.RequestPermissions(camera.replace("{", "{\"code\":\"7\","));
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(7, request.requestCode);
		assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

		// Grants through the shadow application, so the next check sees CAMERA as held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		assertEquals("", tool.HasPermission(camera));

		// Once refused where the system no longer prompts, the Settings dialog stands in for the request.
		String audio = "{\"code\":\"8\",\"length\":\"1\",\"permission_1\":\"android.permission.RECORD_AUDIO\"}";
		tool.RequestPermissions(audio);
		assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
		activity.onRequestPermissionsResult(8, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
		// replace turns code 8 into 9. The recorded request code staying at 8 shows no new system
		// request was made.
		tool.RequestPermissions(audio.replace("8", "9"));
		assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void reflectionReadsFieldsAndCallsStaticMethods() throws Exception
	{
		start();
		// Results come back as JSON with isSuccess and res; res carries the field value as a
		// string.
		assertEquals("{\"isSuccess\":true,\"res\":\"1.864.86405\"}", ReflectionHelper.ReadStaticField("com.mileria.ma.android.BuildConfig", "VERSION_NAME", ""));
		JSONObject noField = new JSONObject(ReflectionHelper.ReadStaticField("com.mileria.ma.android.BuildConfig", "VERSION", ""));
		assertFalse(noField.getBoolean("isSuccess"));
		// For a missing field, res lists the class's field names, each followed by a semicolon,
		// which is what the VERSION_NAME; check relies on.
		assertTrue(noField.getString("res").contains("VERSION_NAME;"));
		assertFalse(new JSONObject(ReflectionHelper.ReadStaticField("no.such.BuildConfig", "VERSION_NAME", "")).getBoolean("isSuccess"));

		// Arguments arrive as one comma-separated string: "-7,3" calls floorMod(-7, 3), which is
		// 2, whereas -7 % 3 would give -1.
		assertEquals("{\"isSuccess\":true,\"res\":\"2\"}", ReflectionHelper.Execute("java.lang.Math", "floorMod", "-7,3"));
		// "255" is turned into the int toHexString takes, and 255 prints as ff.
		assertEquals("{\"isSuccess\":true,\"res\":\"ff\"}", ReflectionHelper.Execute("java.lang.Integer", "toHexString", "255"));
		assertFalse(new JSONObject(ReflectionHelper.Execute("java.lang.Integer", "noSuchMethod", "")).getBoolean("isSuccess"));
		assertTrue(ReflectionHelper.G("java.lang.Integer").contains("toHexString,"));
	}
}
