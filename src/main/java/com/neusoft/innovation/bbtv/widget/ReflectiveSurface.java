/*
 * An ImageView that, once given a ReflectableLayout, draws that layout upside down under its own
 * image, acting as a live mirror of it.
 */
package com.neusoft.innovation.bbtv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ReflectiveSurface extends ImageView {
	
	private ReflectableLayout reflectableLayout;

	public ReflectiveSurface(Context context) {
		super(context);

		this.initialize();
	}

	public ReflectiveSurface(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.initialize();
	}

	public ReflectiveSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.initialize();
	}
	
	private void initialize() {
	}

	public void setModerateReflection() {
		super.setAlpha(0.40f);
	}

	public void setFaintReflection() {
		super.setAlpha(0.05f);
	}

	public ReflectableLayout getReflectableLayout() {
		return reflectableLayout;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.reflectableLayout == null) {
			super.onDraw(canvas);
		} else {
			canvas.save();
			// Translate, then flip: a layout row at y lands at height minus y, so with a height of
			// 200 the top row goes to 200 and the bottom row to 0.
			canvas.translate(0, reflectableLayout.getHeight());
			canvas.scale(1, -1);
			reflectableLayout.draw(canvas);
			// Restored before the image is drawn, so the image itself is not flipped.
			canvas.restore();

			super.onDraw(canvas);
		}
	}

	public void setReflectableLayout(ReflectableLayout reflectableLayout) {
		this.reflectableLayout = reflectableLayout;
	}
	
}
