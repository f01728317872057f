/*
 * A FrameLayout paired with a ReflectiveSurface: each time the layout draws, it asks the surface
 * to redraw, so the mirrored copy follows the layout's content. Both sides must be linked, this
 * one through setReflectiveSurface and the surface through setReflectableLayout.
 */
package com.neusoft.innovation.bbtv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ReflectableLayout extends FrameLayout {
	
	protected ReflectiveSurface reflectiveSurface;

	public ReflectableLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ReflectableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReflectableLayout(Context context) {
		super(context);
	}

	public ReflectiveSurface getReflectiveSurface() {
		return this.reflectiveSurface;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (this.reflectiveSurface != null) {
			// postInvalidate may be called from any thread; it schedules the surface's redraw.
			this.reflectiveSurface.postInvalidate();
		}
	}

	public void setReflectiveSurface(ReflectiveSurface surface) {
		this.reflectiveSurface = surface;
		// A layout without a background skips onDraw unless told otherwise.
		setWillNotDraw(false);
	}
	
}
