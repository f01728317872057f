/*
 * Shows nine recommendation tiles on the browse screen, loads their content for the viewer's age
 * group, and opens the matching screen when a tile is clicked. onCreateView wires each tile's
 * views into holders stored in items at indexes 0 to 8. It then starts CategoryLoadTask with the
 * stored age group, or opens SettingAgeActivity when none is stored. onActivityResult reloads the
 * tiles, falling back to group 1 and saving it. Clicks read the recommends array, and focus
 * changes switch a tile between its highlighted and resting look.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.activity.MediaCategoryActivity;
import com.neusoft.innovation.bbtv.activity.MediaDetailActivity;
import com.neusoft.innovation.bbtv.activity.PreVideoPlayerActivity;
import com.neusoft.innovation.bbtv.activity.SettingAgeActivity;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;
import com.neusoft.innovation.bbtv.download.SelectedAgeStore;
import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.MarqueeTextView;
import com.neusoft.innovation.bbtv.widget.ReflectImageView;

import java.util.ArrayList;

public class LatestRecommendFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Holds CategoryViewHolder objects at indexes 0 to 8, matching each tile's view-id suffix and
     * the indexes the switches produce.
     */
    ArrayList items;

    /**
     * Holds tile data by the same index. It is null until assigned, and clicks are ignored while
     * it is null.
     */
    VideoInfo[] recommends;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.latest_recommend, container, false);
        items = new ArrayList();
        MyApplication myApp = MyApplication.getInstance();
        // Nine tiles, matching the nine cases in onClick and onFocusChange.
        for (int i = 0; i < 9; ++i) {
            CategoryViewHolder holder = new CategoryViewHolder();
            holder.container = (FrameLayout) view.findViewById(myApp.getViewId("latest_recommend_fl_" + i));
            holder.container.setOnClickListener(this);
            holder.container.setOnFocusChangeListener(this);
            holder.background = (ImageView) view.findViewById(myApp.getViewId("latest_recommend_bg_" + i));
            holder.badge = (ImageView) view.findViewById(myApp.getViewId("latest_recommend_category_" + i));
            holder.reflection = (ReflectImageView) view.findViewById(myApp.getViewId("cover_reflected_img_" + i));
            holder.cover = (CoverImageView) view.findViewById(myApp.getViewId("latest_recommend_poster_" + i));
            // Only tiles with a reflection view get one. The cover is linked to it and starts with
            // a strong reflection, the resting look.
            if (holder.reflection != null) {
                holder.reflection.setStrongReflection();
                holder.cover.setReflectImageView(holder.reflection);
            }
            holder.title = (MarqueeTextView) view.findViewById(myApp.getViewId("latest_recommend_text_" + i));
            items.add(holder);
        }

        SelectedAgeStore store = new SelectedAgeStore();
        int age = store.getSelectedAge();
        // -1 means no age group has been stored yet.
        if (age == -1) {
            //no age stored yet, so show the age setting screen first
            final Intent intent = new Intent(getActivity(), SettingAgeActivity.class);
            // The request code 0 is never checked in onActivityResult; any result delivered to
            // this fragment reloads the tiles.
            this.startActivityForResult(intent, 0);
        } else {
            new CategoryLoadTask(this).execute(age);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int ageGroupId = -1;

        // Only a RESULT_OK return reads the store again; any other result goes straight to the
        // default.
        if(resultCode == Activity.RESULT_OK){
            SelectedAgeStore ageStore = new SelectedAgeStore();
            ageGroupId = ageStore.getSelectedAge();
        }

        // For example, pressing Back on the setting screen leaves -1, so group 1 is saved and
        // loaded. On later starts the stored age is no longer -1, and the setting screen is
        // skipped.
        if (ageGroupId == -1) {
            ageGroupId = 1;
             // default
             SelectedAgeStore ageStore = new SelectedAgeStore();
             ageStore.setSelectedAge(ageGroupId);
        }

        new CategoryLoadTask(this).execute(ageGroupId);

    }

    @Override
    public void onClick(View view) {
        if (recommends != null) {
            int index;
            // The order of the cases does not matter; each frame id maps to its own suffix.
            switch (view.getId()) {
                case R.id.latest_recommend_fl_0: {
                    index = 0;
                    break;
                }
                case R.id.latest_recommend_fl_1: {
                    index = 1;
                    break;
                }
                case R.id.latest_recommend_fl_4: {
                    index = 4;
                    break;
                }
                case R.id.latest_recommend_fl_2: {
                    index = 2;
                    break;
                }
                case R.id.latest_recommend_fl_3: {
                    index = 3;
                    break;
                }
                case R.id.latest_recommend_fl_5: {
                    index = 5;
                    break;
                }
                case R.id.latest_recommend_fl_8: {
                    index = 8;
                    break;
                }
                case R.id.latest_recommend_fl_6: {
                    index = 6;
                    break;
                }
                case R.id.latest_recommend_fl_7: {
                    index = 7;
                    break;
                }
                default:
                    index = -1;

            }
            if (index != -1) {
                // Every tile that can be clicked needs an entry at its index in recommends.
                VideoInfo recommend = recommends[index];
                Intent intent;
                // The media type picks the target. 0 plays directly, 1 opens the detail screen with
                // mediaId, and 2 opens the category with mediaType. Other values do nothing.
                switch (recommend.getMediaType()) {
                    case 0:
                        // Builds a play history directly from the recommendation, so playback
                        // starts without a detail fetch. No album extra is sent here, unlike in
                        // EpisodeFragment.
                        intent = new Intent(getActivity(), PreVideoPlayerActivity.class);
                        PlayHistoryEntity playHistory = new PlayHistoryEntity();
                        playHistory.setCoverUrl(recommend.getCoverUrl());
                        playHistory.setMediaId(recommend.getMediaId());
                        playHistory.setMediaTitle(recommend.getMediaTitle());
                        playHistory.setVideoEpisodeNum(recommend.getVideoEpisodeNum());
                        playHistory.setVideoId(recommend.getVideoId());
                        playHistory.setVideoUrl(recommend.getVideoUrl());
                        intent.putExtra("playInfo", playHistory);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), MediaDetailActivity.class);
                        intent.putExtra("mediaId", recommend.getMediaId());
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), MediaCategoryActivity.class);
                        // For category tiles, mediaId carries the numeric category type; a
                        // non-numeric id throws NumberFormatException.
                        intent.putExtra("mediaType", Integer.parseInt(recommend.getMediaId()));
                        intent.putExtra("mediaName", recommend.getMediaTitle());
                        startActivity(intent);
                        break;
                }
            }

        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // -1 leaves views that are not tiles unchanged.
        int nameIndex = -1;
        switch (view.getId()) {
            case R.id.latest_recommend_fl_0: {
                nameIndex = 0;
                break;
            }
            case R.id.latest_recommend_fl_1: {
                nameIndex = 1;
                break;
            }
            case R.id.latest_recommend_fl_4: {
                nameIndex = 4;
                break;
            }
            case R.id.latest_recommend_fl_2: {
                nameIndex = 2;
                break;
            }
            case R.id.latest_recommend_fl_3: {
                nameIndex = 3;
                break;
            }
            case R.id.latest_recommend_fl_5: {
                nameIndex = 5;
                break;
            }
            case R.id.latest_recommend_fl_8: {
                nameIndex = 8;
                break;
            }
            case R.id.latest_recommend_fl_6: {
                nameIndex = 6;
                break;
            }
            case R.id.latest_recommend_fl_7: {
                nameIndex = 7;
                break;
            }
        }
        if (nameIndex != -1) {
            if (hasFocus) {
                CategoryViewHolder holder = (CategoryViewHolder) items.get(nameIndex);
                // The focused tile draws above its neighbours, loses padding on cover and badge,
                // shows its background and title, and gets a faint reflection.
                holder.container.bringToFront();
                holder.cover.setPadding(0, 0, 0, 0);
                holder.badge.setPadding(0, 0, 0, 0);
                holder.background.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                if (holder.reflection != null) {
                    holder.reflection.setFaintReflection();
                }
            } else {
                CategoryViewHolder holder = (CategoryViewHolder) items.get(nameIndex);
                Resources resources = getResources();

                // The resting tile puts the same cover padding on both cover and badge and hides
                // background and title. It returns to a strong reflection, the state set in
                // onCreateView.
                int padding = (int) resources.getDimension(R.dimen.cover_image_padding);

                holder.cover.setPadding(padding, padding, padding, padding);
                holder.badge.setPadding(padding, padding, padding, padding);
                holder.background.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                if (holder.reflection != null) {
                    holder.reflection.setStrongReflection();
                }
            }
        }

    }

}
