/*
 * setImageUrl records the url as the wanted one. It then shows a cached bitmap at once, or queues
 * a CoverFetchTask on a shared TaskExecutor that is made on first use. The task later calls
 * showCover on the UI thread, and showCover drops the bitmap unless its url still matches
 * imageUrl. A view reused for another cover therefore never shows a late image.
 */
package com.neusoft.innovation.bbtv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.core.ImageCoverCache;
import com.neusoft.innovation.bbtv.core.TaskExecutor;
import com.neusoft.innovation.bbtv.util.TimeFormatter;

/**
 * ImageView that shows the cover at an url: from MyApplication's ImageCoverCache, or fetched on a
 * TaskExecutor thread and cached. The shown bitmap is also handed to the reflection view.
 */
public class CoverImageView extends ImageView {

    /**
     * Shared by every cover, so all fetches run in one pool.
     */
    private static TaskExecutor executor;

    private ReflectImageView reflectImageView;

    // The url last given; a fetch that finishes for another url is not shown.
    String imageUrl;

    public CoverImageView(Context context) {
        super(context);
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setReflectImageView(ReflectImageView reflectImageView) {
        this.reflectImageView = reflectImageView;
    }

    /**
     * An empty url leaves the view as it is.
     */
    public void setImageUrl(String url) {
        // An empty url also keeps the previous imageUrl, so a fetch still running for that url
        // will still be shown.
        if (TimeFormatter.isEmpty(url)) {
            return;
        }
        imageUrl = url;
        ImageCoverCache cache = MyApplication.getInstance().getImageCache();
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            showCover(url, bitmap);
        } else {
            // Locked on the class so that two views asking at the same time make only one
            // executor.
            synchronized (CoverImageView.class) {
                if (executor == null) {
                    executor = new TaskExecutor();
                }
            }
            // Asking for the same url again before its fetch ends queues a second fetch; each
            // result is cached and then shown.
            executor.execute(new CoverFetchTask(this, url, cache));
        }
    }

    final void showCover(String url, Bitmap bitmap) {
        if (url.equals(imageUrl)) {
            setImageBitmap(bitmap);
            if (reflectImageView != null) {
                reflectImageView.setImageBitmap(bitmap);
            }
        }
    }
}
