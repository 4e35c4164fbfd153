/*
 * Counts the splash delay down by one per message, with a one-second gap. At zero it opens
 * WelcomeActivity on the first run, clearing the first-run flag, or MainActivity otherwise, then
 * closes the splash.
 */
package com.landario.swhtsjx;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
	 * @class 欢迎页面倒数跳转
	 */

	final class SplashHandler extends Handler {

		private SplashActivity activity;

		SplashHandler(SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
			// The launched flag makes the launch happen once even if countdowns overlap, for
			// example when onStart runs twice.
			if(activity.launched) return;
			if(msg.what==0) {
				if(activity.launched) return;
				if(activity.isFinishing()) return;
				activity.launched = true;
				if(SWTUApp.getAppdata(activity).isIsfirstrun()){
					SWTUApp.getAppdata(activity).setIsfirstrun(false);
					activity.startActivity(new Intent(activity, WelcomeActivity.class));
				}
				else activity.startActivity(new Intent(activity, MainActivity.class));
				activity.finish();

			}else activity.handler.sendEmptyMessageDelayed(msg.what-1,1000);
		}

	}
