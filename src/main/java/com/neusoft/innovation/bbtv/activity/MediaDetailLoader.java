/*
 * Loads a media's details for the detail screen and fills that screen from them. In the
 * background, after the inherited fetch, it chooses the play history the Play button will use: the
 * stored row for the media, or one built from its first episode. On the main thread, the inherited
 * showEpisodes runs first. Then the progress dialog opened in onPreExecute is closed, and the
 * text, poster, favorite label, Play state and recommendation grid are set. All results are
 * written straight into fields of MediaDetailActivity, so the loader and the activity share that
 * state.
 */
package com.neusoft.innovation.bbtv.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.view.ViewGroup;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.adapter.RecommendAdapter;
import com.neusoft.innovation.bbtv.data.model.Album;
import com.neusoft.innovation.bbtv.data.model.Episode;
import com.neusoft.innovation.bbtv.db.DbOperator;
import com.neusoft.innovation.bbtv.data.po.FavoriteEntity;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MediaDetailLoader extends EpisodeLoadTask {
    final MediaDetailActivity activity;
    private ProgressDialog progressDialog;

    MediaDetailLoader(MediaDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public Album fetchMediaDetail(String... params) {
        // A null album from the inherited fetch returns here, so activity.playHistory keeps
        // whatever value it had before.
        Album result = super.fetchMediaDetail(params);
        if (result == null) {
            return null;
        }

        DbOperator db = new DbOperator();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("media_id", result.getMediaId());
        // Stored play history is matched by media_id, the album's mediaId.
        List<PlayHistoryEntity> histories = db.queryByFields(
                PlayHistoryEntity.class, paramMap);
        // A stored row wins. Otherwise one is built from the first episode. With no episodes,
        // there is nothing to play, and no earlier media's history is kept either.
        if (histories.size() > 0) {
            activity.playHistory = histories.get(0);
        } else {
            activity.playHistory = null;
            if (result.getEpisodes() != null && result.getEpisodes().length > 0) {
                activity.playHistory = new PlayHistoryEntity();
                activity.playHistory.setCoverUrl(result.getCoverUrl());
                activity.playHistory.setMediaId(result.getMediaId());
                activity.playHistory.setMediaTitle(result.getMediaTitle());
                Episode ep = result.getEpisodes()[0];
                activity.playHistory.setVideoEpisodeNum(ep.getVideoEpisodeNum());
                activity.playHistory.setVideoId(ep.getVideoId());
                activity.playHistory.setVideoUrl(ep.getUrl());
            }
        }
        return result;
    }

    @Override
    public void showEpisodes(Album result) {
        super.showEpisodes(result);
        // The dialog is closed before the null check, so it also goes away when loading failed.
        progressDialog.dismiss();
        if (result != null) {
            // The screen is filled from activity.mediaDetail, not from result; it shows whatever
            // that field holds at this point.
            activity.posterView.setImageUrl(activity.mediaDetail.getCoverUrl());
            activity.titleText.setText(activity.mediaDetail.getMediaTitle());
            activity.yearText.setText(activity.mediaDetail.getMediaYear());

            activity.descriptionText.setText(activity.mediaDetail.getMediaDescription());

            String categoryText = activity.getString(R.string.category) + "：" + activity.mediaDetail.getMediaCatStr();
            activity.categoryText.setText(categoryText);

            activity.playButton.requestFocus();
            DbOperator db = new DbOperator();
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("media_id", activity.mediaDetail.getMediaId());
            // The favorite button reads "cancel" when a favorite row with this media_id exists,
            // and "collect" otherwise.
            if (db.exists(FavoriteEntity.class, paramMap)) {
                activity.collectionButton.setText(activity.getString(R.string.details_cancel));
            } else {
                activity.collectionButton.setText(activity.getString(R.string.details_colection));
            }
            // Null here means there was no stored row and the album has no episodes, so there is
            // nothing for Play to start.
            if (activity.playHistory == null) {
                activity.playButton.setClickable(false);
            } else {
                activity.playButton.setClickable(true);
            }

            // Recommended videos: widen the grid so that all items fit in one row
            activity.recommendAdapter = new RecommendAdapter(activity,activity.mediaDetail.getRecommendedMedias());
            activity.recommendGrid.setAdapter(activity.recommendAdapter);

            Resources resources =activity.getResources();
            // getDimension returns pixels as a float; the cast truncates the fraction.
            int coverShadowWidth = (int)resources.getDimension(R.dimen.cover_shadow_200_300_width);
            int itemSpacing = (int)resources.getDimension(R.dimen.details_recommend_horizontal_space);
            ViewGroup.LayoutParams gridParam = activity.recommendGrid.getLayoutParams();
            // The width is one leading gap plus one cover and one gap per item. For example, with
            // a cover of 200 px, spacing of 20 px and 4 items: 20 + 4 × (200 + 20) = 900 px.
            gridParam.width = itemSpacing
                        + (coverShadowWidth + itemSpacing) * activity.recommendAdapter.getCount();
            activity.recommendGrid.setLayoutParams(gridParam);

        }
    }
    @Override
    protected void onPreExecute() {
        // The dialog cannot be cancelled, so Back cannot close it; it stays up until showEpisodes
        // dismisses it.
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(activity
                .getText(R.string.request_getting));
        this.progressDialog.show();
    }
}
