package com.neusoft.innovation.bbtv.activity;

import android.view.View;
import android.widget.AdapterView;

import com.neusoft.innovation.bbtv.data.model.VideoInfo;

// Loads the details of the media that was clicked in the list
class MediaItemClickListener implements AdapterView.OnItemClickListener {
    final MediaDetailActivity activity;

    MediaItemClickListener(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The adapter must hold VideoInfo items, or this cast throws.
        VideoInfo video = (VideoInfo) parent.getItemAtPosition(position);
        // The clicked item's mediaId becomes the media key and is also the loader's only parameter.
        activity.mediaKey = video.getMediaId();
        new MediaDetailLoader(activity).execute(activity.mediaKey);
    }
}
