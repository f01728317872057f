/*
 * An ImageView that shows a faded, upside-down copy of any bitmap or resource given to it.
 * buildReflection flips the source and, when the view already has a size, crops it to the view's
 * aspect ratio. It then fades the result with an alpha gradient before handing it to ImageView.
 */
package com.neusoft.innovation.bbtv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ReflectImageView extends ImageView {

    private Bitmap sourceBitmap;

    public ReflectImageView(Context context) {
        this(context, null);
    }

    public ReflectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReflectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getDrawable() instanceof BitmapDrawable) {
            // Views have no size during construction, so a drawable from XML is flipped whole.
            buildReflection(((BitmapDrawable) getDrawable()).getBitmap());
        }
    }

    private void buildReflection(Bitmap source) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        Bitmap reflectionBitmap = null;

        int width = this.getWidth();
        int height = this.getHeight();
        int tempHeight = sourceHeight;

        if (width != 0 && height != 0) {
            // Example: a 400x300 source in a 200x100 view gives 400*100/200 = 200, so the bottom
            // 200 rows are flipped. A 400x150 source is shorter than 200 and is used whole.
            tempHeight = sourceWidth * height / width; // Source height that matches the view's aspect ratio
            if (sourceHeight > tempHeight) {
                reflectionBitmap = Bitmap.createBitmap(source, 0, sourceHeight - tempHeight, sourceWidth, tempHeight, matrix, false);
            } else {
                tempHeight = sourceHeight;
            }
        }

        if (reflectionBitmap == null) {
            reflectionBitmap = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, false);
        }

        // The output has the source width and the chosen height, so the flipped image fills it
        // from the top.
        Bitmap bitmapWithReflection = Bitmap.createBitmap(sourceWidth, tempHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithReflection);
        canvas.drawBitmap(reflectionBitmap, 0, 0, null);


        Paint defaultPaint = new Paint();
        LinearGradient shader = new LinearGradient(0, 0, 0, tempHeight,
                0x70ffffff, 0x00ffffff,
                Shader.TileMode.CLAMP);
        defaultPaint.setShader(shader);
        // DST_IN multiplies the drawn reflection by the gradient's alpha, fading it from alpha
        // 0x70 at the top to fully transparent at the bottom.
        defaultPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, sourceWidth, tempHeight, defaultPaint);
        applyBitmap(bitmapWithReflection, true);
    }

    public void applyBitmap(Bitmap bitmap, boolean superSet) {
        if (superSet) {
            // With superSet false, nothing is set.
            super.setImageBitmap(bitmap);
        }
    }

    public void setStrongReflection() {
        setAlpha(0.7f);
    }

    public void setFaintReflection() {
        setAlpha(0.1f);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Every bitmap set from outside is replaced by its reflection.
        buildReflection(bitmap);
    }

    @Override
    public void setImageResource(int resId) {
        sourceBitmap = BitmapFactory.decodeResource(getResources(), resId);
        buildReflection(sourceBitmap);
    }
}
