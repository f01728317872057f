/*
 * A TextView that always reports itself focused and ignores losses of focus and window focus, so
 * marquee text, which scrolls only while the view counts as focused, keeps scrolling even when
 * another view holds focus.
 */
package com.neusoft.innovation.bbtv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Focus loss is never passed on, so TextView does not see it and does not stop the
        // marquee.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused){
        if (focused){
            super.onWindowFocusChanged(focused);
        }
    }
}
