package com.game.ads.lib;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class SavingConfigActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.layout_upload_file_activity);
		
		// Close the screen shortly after it is shown; retry once if finishing fails
		final Timer t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				// One-shot: the Timer's thread ends after this run.
				t.cancel();
				try {
					// Runs on the Timer's own thread, not the main thread, 500 ms after onCreate
					// schedules it.
					SavingConfigActivity.this.finish();
				} catch (Exception e) {
					try {
						Thread.sleep(500);
						// Second attempt; an interrupted sleep skips this finish entirely.
						SavingConfigActivity.this.finish();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		}, 500);
	}

}
