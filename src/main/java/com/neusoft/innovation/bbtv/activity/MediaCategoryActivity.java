/*
 * Lists one media type by category. onCreate reads the type index and display name from the intent
 * and takes that type's category list from the application's item list. initViews labels tab 0
 * with the media name and shows one tab for each category. A load task runs with the media type on
 * creation and when tab 0 is clicked. Clicking a category tab runs a refresh task with the
 * category id stored in that tab's tag. The tasks reach the pager pages through loadFragment and
 * the list data through getMediaItems.
 */
package com.neusoft.innovation.bbtv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.activity.browse.MediaCategoryGridFragment;
import com.neusoft.innovation.bbtv.data.model.MediaCategory;
import com.neusoft.innovation.bbtv.data.model.Stats;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;

import java.util.ArrayList;

/**
 * 分类列表Activity
 */
public class MediaCategoryActivity extends FragmentActivity implements View.OnClickListener {

  private int mediaType; // 媒体类型
  private String mediaName; // 媒体名称
  /**
   * Holds Stats entries for the current media type; it stays null when the type index is outside
   * the application's item list.
   */
  private ArrayList categories; // 媒体分类标签
  MediaCategory mediaRepository; // 媒体列表数据管理
  private TextView titleText; // 媒体分类列表标题文本
  private RadioButton firstTypeTab; // 第一分类按钮
  ViewPager categoryPager; // 分类列表对应的ViewPager
  FragmentPagerAdapter categoryPagerAdapter; // 分类列表ViewPager对应的Adapter

  /**
   * 取得ViewPager中指定位置的Fragment
   */
  MediaCategoryGridFragment loadFragment(final int position) {
    // Builds the tag that FragmentPagerAdapter gives the fragments it adds,
    // "android:switcher:<pager id>:<position>", so the result is null for a page not yet created.
    return (MediaCategoryGridFragment) getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + categoryPager.getId() + ":" + position);
  }

  /**
   * 初始化所有的控件和数据
   */
  private void initViews() {
    titleText = (TextView) findViewById(R.id.type_title);
    firstTypeTab = (RadioButton) findViewById(R.id.type_title_0);

    // Tab 0's tag is the media type and each category tab's tag is a category id; onClick casts
    // either one to Integer for the task.
    titleText.setText(mediaName + ">");
    firstTypeTab.setTag(mediaType);
    firstTypeTab.setOnClickListener(this);

    MyApplication application = MyApplication.getInstance();
    RadioButton typeTitle;
    if (categories != null) {
      int size = categories.size();
      for (int i = 0; i < size; i++) {
        // Category i goes to the tab whose id name is "type_title_" + (i + 1); the first category
        // fills type_title_1, which starts hidden and is shown here.
        typeTitle = (RadioButton) findViewById(application.getViewId("type_title_" + (i + 1)));
        typeTitle.setTag(((Stats) categories.get(i)).getId());
        typeTitle.setOnClickListener(this);
        typeTitle.setText(((Stats) categories.get(i)).getName());
        typeTitle.setVisibility(View.VISIBLE);
      }
    }
    categoryPager = (ViewPager) findViewById(R.id.media_list_pager);
    categoryPagerAdapter = new CategoryPagerAdapter(this, getSupportFragmentManager());
    categoryPager.setAdapter(categoryPagerAdapter);
  }

  /**
   * 获取媒体列表数据
   *
   * @return 媒体列表数据
   */
  public VideoInfo[] getMediaItems() {
    // mediaRepository is package-visible and is not assigned in this class, so this returns
    // whatever the loading code last stored there.
    return mediaRepository.getMediaList();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.type_title_1:
      case R.id.type_title_2:
      case R.id.type_title_3:
      case R.id.type_title_4:
      case R.id.type_title_5:
      case R.id.type_title_6:
        CategoryRefreshTask refreshTask = new CategoryRefreshTask(MediaCategoryActivity.this);
        // A category tab runs the refresh task with its category id; tab 0 instead runs the load
        // task with the media type.
        refreshTask.execute((Integer)v.getTag());
        break;
      case R.id.type_title_0:
        // 加载当前媒体类型的列表数据
        CategoryLoadTask loadTask = new CategoryLoadTask(MediaCategoryActivity.this);
        loadTask.execute((Integer) v.getTag());
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.media_list);

    Intent intent = getIntent();
    // The type defaults to 0 when the extra is missing and is also used as an index into the
    // application's item list.
    mediaType = intent.getIntExtra("mediaType", 0);
    mediaName = intent.getStringExtra("mediaName");

    ArrayList mediaItems = MyApplication.getInstance().getItems();
    // With no item list, or a type at or beyond its size, categories stays null and only tab 0 is
    // set up.
    if ((mediaItems != null) && (mediaType < mediaItems.size())) {
      categories = (ArrayList) mediaItems.get(mediaType);
    }
    initViews();

    // The first load starts after initViews, so the pager and adapter already exist when the task
    // uses them.
    CategoryLoadTask loadTask = new CategoryLoadTask(MediaCategoryActivity.this);
    loadTask.execute(mediaType);
  }
}
