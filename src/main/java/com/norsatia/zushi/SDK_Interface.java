/*
 * Contract for an SDK adapter: it receives the activity's lifecycle, input, activity-result and
 * permission callbacks, plus SDK operations that each take one string argument.
 */
package com.norsatia.zushi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public interface SDK_Interface 
{
	void onCreate(Bundle savedInstanceState);

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onRestart();

	void onBackPressed();

	boolean onKeyDown(int keyCode, KeyEvent event);

	void onConfigurationChanged(Configuration newConfig);

	void onSaveInstanceState(Bundle outState);

	void onRestoreInstanceState(Bundle savedInstanceState);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onWindowFocusChanged(boolean hasFocus);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void DoInit();
	
	/**
	 * Login, Logout and Pay return nothing; Report and ExecCmd return strings.
	 */
	void Login(String wildcard);
	void Logout(String wildcard);
	void Pay(String wildcard);
	String Report(String wildcard);

	String ExecCmd(String cmd, String arg);
}
