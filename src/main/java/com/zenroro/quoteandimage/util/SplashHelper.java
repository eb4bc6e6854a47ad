/*
 * Runs a startup action once after a fixed delay on a Timer thread for a splash screen; setup
 * starts the countdown and cancel stops it.
 */
package com.zenroro.quoteandimage.util;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashHelper {
		private Timer timer;
		/**
		 * This default is always replaced by the constructor argument.
		 */
		private int splashDelayTime = 2000;
		private StarupAction action;

		public SplashHelper(
				int delayTimeInMillis,
				StarupAction action){
			this.splashDelayTime = delayTimeInMillis;
			this.action = action;
		}

		public void setup() {
			// runs the startup action once the splash delay has passed
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's background thread, not the UI thread; a null action
					// makes the timer fire with no effect.
					if(SplashHelper.this.action != null){
						SplashHelper.this.action.run();
					}
				}
			};
			this.timer = new Timer();
			this.timer.schedule(task, splashDelayTime);
		}

		public void cancel() {
			// Requires setup to have run first, since timer is null until then.
			this.timer.cancel();
		}

		public void overridePendingTransition(Activity splashActivity) {
			splashActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}

		public interface StarupAction{
			void run();
		}

	}
