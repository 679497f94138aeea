/*
 * Short-lived overlay that plays a frame animation and then closes itself. onCreate sets the
 * animation drawable as the image background, starts it, and schedules finish after 3000 ms;
 * touching the container finishes it sooner.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import app.norletec.DrawableIds;
import app.norletec.ViewIds;
import app.norletec.LayoutIds;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Toast_diaplay_Activity extends AppCompatActivity {
	TextView message, submessage;
	AnimationDrawable animation;
	RelativeLayout container;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.toastDisplay);
		
		ImageView image = findViewById(ViewIds.toastImage);
		message = findViewById(ViewIds.toastMessage);
		submessage = findViewById(ViewIds.toastSubmessage);
		container = findViewById(ViewIds.toastContainer);
		// set image to back ground
		image.setBackgroundResource(DrawableIds.toastAnimation);
		
		// get the animation
		animation = (AnimationDrawable) image.getBackground();
		
		// animate
		animation.start();
		
		// close self automatically after 3 seconds
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 3000);
		
		container.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				finish();
				// Returns false, so the event is not consumed; finish is already requested on the
				// first touch event, such as the initial press.
				return false;
			}
		});
	}
}
