/*
 * Draws an optional full-screen splash over the activity's content and removes it on request. When
 * the config flag useJavaSplash is "true" and the splash image asset exists, ShowSplash builds a
 * layout holding the image, fades it in and starts a Timer that cycles lines from the tips asset
 * every 4 seconds. HideCustomSplash posts itself to the UI thread, fades the layout out and
 * cancels that Timer; isCustomSplash tells it whether there is anything to hide. ShowSplash adds
 * views directly, so Init belongs on the UI thread.
 */
package com.norsatia.zushi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class SplashTool {
	public static SplashTool Instance()
	{
		if(mInstance == null)
		{
			mInstance = new SplashTool();
		}
		return mInstance;
	}
	
	public void Init()
	{
		// Fields are filled only while null, so a second Init keeps the first activity but still
		// runs ShowSplash again.
		if(mActivity == null)
		{
			mActivity = MainActivity.mMainActivity;
		}
		
		if(mContext == null)
		{
			mContext = MainActivity.mContext;
		}
		
		ShowSplash();
	}
	
	public void ShowSplash()
	{
		String useJavaSplash = ToolActivity.GetAppConfig(mContext, "useJavaSplash", "false");

		// Both the config flag and the image asset are needed; otherwise isCustomSplash stays
		// false and a later HideCustomSplash skips.
		if( ToolActivity.CheckOpenAssetFile(CUSTOMUNITYSPLASHIMAGENAME) && useJavaSplash.equals("true"))
		{
			try
			{
				ToolActivity.Logger("执行自定义闪屏");

				InputStream is = mActivity.getAssets().open(CUSTOMUNITYSPLASHIMAGENAME);
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				
				mLayout = new RelativeLayout(mContext);
				
				// The value must be a signed decimal ARGB int; the default -16777216 is
				// 0xFF000000, opaque black. A hex string such as "#000000" throws here, before the
				// layout is added, so no splash appears.
				String backColor = ToolActivity.GetAppConfig(mContext, "splashBackColor", "-16777216");
				mLayout.setBackgroundColor(Integer.valueOf(backColor));
				
				mImageView = new ImageView(mContext);
				
				RelativeLayout.LayoutParams imagelayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				String scaleType = ToolActivity.GetAppConfig(mContext, "splashScaleType", "CENTER_CROP");
				// Needs an exact ScaleType name such as FIT_XY; anything else throws before the
				// layout is added.
				mImageView.setScaleType(ScaleType.valueOf(scaleType));
				mLayout.addView(mImageView, imagelayoutParams);

				mImageView.setImageBitmap(bitmap);
				
				
				Animation animation = GetFadeInAnimation();
				animation.setAnimationListener(new AnimationListener(){

					@Override
					public void onAnimationStart(Animation anim)
					{
						ToolActivity.Logger("自定义闪屏-fadein-开始");
					}

					@Override
					public void onAnimationEnd(Animation anim)
					{
						ToolActivity.Logger("自定义闪屏-fadein-结束");
					}

					@Override
					public void onAnimationRepeat(Animation anim)
					{
					}
					
				});
				
				mLayout.startAnimation(animation);
				mLayout.setVisibility(View.VISIBLE);
				
				RelativeLayout.LayoutParams framelayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				mActivity.addContentView(mLayout, framelayoutParams);
				
				// Set only after the layout is added, so HideCustomSplash fades only an overlay
				// that is on screen.
				isCustomSplash = true;

				StartPlayTips();
			}
			 catch(Exception e)
			 {
				 ToolActivity.LoggerErr(e.toString());
			 }
		}  
		else
		{
			isCustomSplash = false;
			if(!useJavaSplash.equals("true"))
				ToolActivity.Logger("配置不启用闪屏");
			else 
				ToolActivity.Logger("没找到闪屏文件文件");
		}
	}
	
	public void HideCustomSplash()
	{
		mActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				// The skip path also clears the flag, so later calls keep skipping.
				if(mLayout == null || mImageView == null || !isCustomSplash)
				{
					isCustomSplash = false;
					ToolActivity.Logger("跳过隐藏自定义闪屏");
					return;
				}
	
				// Cleared before the fade starts, so a second call during the fade-out skips
				// instead of starting it again.
				isCustomSplash = false;
				ToolActivity.Logger("隐藏自定义闪屏");
				
				Animation animation = GetFadeOutAnimation();
				animation.setAnimationListener(new AnimationListener(){

					@Override
					public void onAnimationStart(Animation anim)
					{
						ToolActivity.Logger("自定义闪屏-fadeout-开始");
					}

					@Override
					public void onAnimationEnd(Animation anim)
					{
						ToolActivity.Logger("自定义闪屏-fadeout-结束");
						// The layout is only hidden, not removed, so it stays in the view tree.
						mLayout.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation anim)
					{
					}
				});
				
				// Stops a fade-in that may still be running, so the fade-out starts from its own
				// first frame.
				mLayout.clearAnimation();
				mLayout.startAnimation(animation);

				StopPlayTips();
			}
		});      
	}
	
	private Animation GetFadeInAnimation()
	{
		// Fade-in: fully transparent for 500 ms, then 1500 ms decelerating to opaque.
		Animation fadeInAnimation = new AlphaAnimation(0.0f,1.0f);
		fadeInAnimation.setInterpolator(new DecelerateInterpolator());
		fadeInAnimation.setDuration(1500);
		fadeInAnimation.setStartOffset(500);
		
		AnimationSet  animSet = new AnimationSet(false);
		animSet.addAnimation(fadeInAnimation);
		
		return animSet;
	}
	
	private Animation GetFadeOutAnimation()
	{
		// Fade-out: holds opaque for 1500 ms, then 500 ms accelerating to transparent, so the
		// splash is gone 2 s after HideCustomSplash.
		Animation fadeOutAnimation = new AlphaAnimation(1.0f,0.0f);
		fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
		fadeOutAnimation.setStartOffset(1500);
		fadeOutAnimation.setDuration(500);
		
		AnimationSet  animSet = new AnimationSet(false);
		animSet.addAnimation(fadeOutAnimation);
		
		return animSet;
	}
	
	private void StartPlayTips()
	{
		// Without the tips asset no TextView or Timer is created, and StopPlayTips then has
		// nothing to cancel.
		if(!ToolActivity.CheckOpenAssetFile(CUSTOMUNITYSPLASHTIPS))
		{
			ToolActivity.Logger("找不到闪屏的Tips配置，跳过Tips显示");
			return;
		}
		
		mTextView = new TextView(mContext);
		mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		
		RelativeLayout.LayoutParams textlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

		int height = wm.getDefaultDisplay().getHeight();
		
		// Places the tip 100 pixels above the bottom of the display height, measured in pixels,
		// not dp.
		textlayoutParams.topMargin = height - 100; 
		mTextView.setLayoutParams(textlayoutParams);
		mLayout.addView(mTextView);
		
		mTimer = new Timer();
		
		TimerTask task = new TimerTask(){
			public void run() 
			{
				ChangeTips();
			}
		};
		
		// The Timer runs ChangeTips on its own thread every 4000 ms, starting after the first
		// period so it never runs alongside the direct call below. UI changes are posted back to
		// the UI thread.
		mTimer.schedule(task, 4000, 4000);
		
		// The direct call sets the first tip without waiting for the timer thread.
		ChangeTips();
	}
	
	private void StopPlayTips()
	{
		if(mTimer != null)
		{
			mTimer.cancel();
		}
		mTimer = null;
	}
	
	private void ChangeTips()
	{
		try
		{		
			// The tips file is read once, on the first call, which runs on the thread that called
			// StartPlayTips; later calls reuse mTips.
			if(mTips == null)
			{
				int size =  ToolActivity.GetAssetFileLength(CUSTOMUNITYSPLASHTIPS);

				byte[] buffer = new byte[size];

				InputStream ins = mActivity.getAssets().open(CUSTOMUNITYSPLASHTIPS);
				ins.read(buffer, 0, size);
				ins.close();

				// Decoded with the platform default charset, which is UTF-8 on Android.
				String str = new String(buffer);
				
				// The split drops trailing empty strings: an empty file gives one empty tip, while
				// a file of only newlines gives none and hits the check below.
				mTips = str.split(System.getProperty("line.separator"));
			}
					
					mActivity.runOnUiThread(new Runnable(){

							@Override
							public void run() 
							{
								if(mTips.length == 0)
								{
									ToolActivity.Logger("Splash Tips没有配置内容");
									return;
								}

								// The index wraps, so with 3 tips an index of 4 shows mTips[1].
								int index = mTipIndex % mTips.length;
								mTextView.setText(mTips[index]);
							}


						});
				
			++mTipIndex;
		}
		 catch(Exception e)
		 {
			 ToolActivity.LoggerErr(e.toString());
		 }
	}
	
	RelativeLayout mLayout;
	ImageView mImageView;
	TextView mTextView;
	Timer mTimer;
	String[] mTips;
	int mTipIndex = 0;
	
	/**
	 * True only from a successful ShowSplash until HideCustomSplash runs.
	 */
	boolean isCustomSplash = false;
	
	static SplashTool mInstance;
	Context mContext;
	MainActivity mActivity;
	
	final static String CUSTOMUNITYSPLASHIMAGENAME = "custom_splash/splash.png";
	final static String CUSTOMUNITYSPLASHTIPS = "custom_splash/tips.txt";
}
