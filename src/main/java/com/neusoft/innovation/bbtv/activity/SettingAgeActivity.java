/*
 * Lets the user pick one of five age tiles. Each tile has a focus highlight, a poster and, for
 * some tiles, a reflection. A click stores the tile's age and returns RESULT_OK. Back returns
 * RESULT_CANCELED, which HomeActivity uses to store age 1 when none is set. On creation, focus
 * moves to the tile of the stored age. Focus changes then enlarge and highlight that tile, and
 * restore the padding and highlight of the tile losing focus.
 */
package com.neusoft.innovation.bbtv.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.download.SelectedAgeStore;
import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.ReflectImageView;

import java.util.ArrayList;

/**
 * 年龄选择Activity
 */
public class SettingAgeActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {

  /**
   * CoverViewHolder entries are indexed 0 to 4 in the same order as the view id suffixes, so a
   * tile's position is its suffix.
   */
  private ArrayList ageItems; // 年龄选择项的控件

  @Override
  public void onBackPressed() {
    setResult(RESULT_CANCELED, null);
    finish();
  }

  @Override
  public void onClick(View v) {
    // Tiles map to ages out of order: 0 to 1, 1 to 5, 2 to 4, 3 to 3 and 4 to 2; any other view
    // leaves -1, and nothing is stored.
    int age = -1;
    switch (v.getId()) {
      case R.id.age_select_fl_0:
        age = 1;
        break;
      case R.id.age_select_fl_1:
        age = 5;
        break;
      case R.id.age_select_fl_2:
        age = 4;
        break;
      case R.id.age_select_fl_3:
        age = 3;
        break;
      case R.id.age_select_fl_4:
        age = 2;
        break;
      default:
        break;
    }
    if (age != -1) {
      SelectedAgeStore ageStore = new SelectedAgeStore();
      ageStore.setSelectedAge(age);
      setResult(RESULT_OK, null);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.setting_age);

    int i = 0;
    this.ageItems = new ArrayList();
    MyApplication application = MyApplication.getInstance();
    CoverViewHolder holder;
    // Views are looked up by name with suffix i, so tile i's frame, background, reflection and
    // poster must use the same number.
    while (i < 5) {
      holder = new CoverViewHolder();
      holder.frameLayout = (FrameLayout) findViewById(application.getViewId("age_select_fl_"
        + i));
      holder.frameLayout.setOnClickListener(this);
      holder.frameLayout.setOnFocusChangeListener(this);

      holder.imageView = (ImageView) findViewById(application.getViewId("age_select_bg_"
        + i));

      holder.reflectImageView = (ReflectImageView) findViewById(application.getViewId("age_reflected_img_"
              + i));
      holder.coverImageView = (CoverImageView) findViewById(application.getViewId("age_select_poster_"
              + i));

      // A reflection is optional per tile; without one the poster is not linked to a shadow view,
      // and the focus handler skips it.
      if (holder.reflectImageView != null) {
        holder.reflectImageView.setStrongReflection();
        holder.coverImageView.setReflectImageView(holder.reflectImageView);
      }
      ageItems.add(holder);
      ++i;
    }

    SelectedAgeStore ageStore = new SelectedAgeStore();
    int selectedAge = ageStore.getSelectedAge();
    if (selectedAge != -1) {
      int position = 0;
      // Reverses the onClick mapping, so a stored age of 5 gives position 1; a value outside 1 to
      // 5 falls back to position 0.
      switch (selectedAge) {
        case 1:
          position = 0;
          break;
        case 5:
          position = 1;
          break;
        case 4:
          position = 2;
          break;
        case 3:
          position = 3;
          break;
        case 2:
          position = 4;
          break;
      }
      CoverViewHolder ageHolder = (CoverViewHolder) ageItems.get(position);
      // Requesting focus calls onFocusChange, which highlights the restored tile.
      ageHolder.frameLayout.requestFocus();
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    int position = -1;
    switch (v.getId()) {
      case R.id.age_select_fl_0:
        position = 0;
        break;
      case R.id.age_select_fl_1:
        position = 1;
        break;
      case R.id.age_select_fl_2:
        position = 2;
        break;
      case R.id.age_select_fl_3:
        position = 3;
        break;
      case R.id.age_select_fl_4:
        position = 4;
        break;
    }

    // Views other than the five tiles give -1 and are ignored.
    if (position != -1) {
      if (hasFocus) {
        CoverViewHolder holder = (CoverViewHolder) ageItems.get(position);
        // bringToFront draws the focused tile above its neighbours, and removing the poster
        // padding makes it larger within its frame.
        holder.frameLayout.bringToFront();
        holder.coverImageView.setPadding(0, 0, 0, 0);
        holder.imageView.setVisibility(View.VISIBLE);

        if (holder.reflectImageView != null) {
          holder.reflectImageView.setFaintReflection();
        }
      } else {
        CoverViewHolder holder = (CoverViewHolder) ageItems.get(position);
        // On focus loss the cover_image_padding dimension is applied on all four sides, shrinking
        // the poster back, and the strong reflection is restored.
        int padding = (int)getResources().getDimension(R.dimen.cover_image_padding);
        holder.coverImageView.setPadding(padding, padding, padding, padding);
        holder.imageView.setVisibility(View.GONE);

        if (holder.reflectImageView != null) {
          holder.reflectImageView.setStrongReflection();
        }
      }
    }
  }
}
