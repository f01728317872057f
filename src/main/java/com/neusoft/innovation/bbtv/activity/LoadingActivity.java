/*
 * Shows the loading layout, starts an update-check task on creation, and starts the frame
 * animation of the loading image when the window gains focus.
 */
package com.neusoft.innovation.bbtv.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.neusoft.innovation.bbtv.R;

/**
 * 加载画面Activity
 */
public class LoadingActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.loading);

    new UpdateCheckTask(this).execute();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    // The animation is started on window focus, when the view is attached to the window.
    if (hasFocus) {
      AnimationDrawable loadingAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.loading_anim)).getDrawable();
      loadingAnimation.start();
    }
  }
}
