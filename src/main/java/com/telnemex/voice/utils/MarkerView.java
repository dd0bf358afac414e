/*
 * Custom view that fills a triangular corner ribbon and writes a label along its diagonal. The
 * constructor chain reads styled attributes and then builds both paints from the resulting colours
 * and text size; onDraw picks one of two path builders from the location value. The colour and
 * text-size setters update the paints as well as the fields, while the text, radius and margin
 * setters only store values and request no redraw, so a caller must invalidate the view to see
 * them.
 */
package com.telnemex.voice.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.telnemex.voice.R;

public class MarkerView extends View {

    /**
     * Pixel offset of the label from the diagonal and the corner rounding radius; the 5 is a dp
     * value that the constructor converts, and a radius of 0 leaves the corner sharp.
     */
    private float textMarginBottom = 5, radius = 0;
    private Path backgroundPath = new Path(), textPath = new Path();
    private Paint fillPaint, textPaint;

    private int backgroundColor = Color.RED;
    private int textColor = Color.WHITE;
    private float textSize = 12;
    private String text = "";
    private int mLocation;


    public void setLocation(int type) {
        this.mLocation = type;
    }

    public MarkerView(Context context) {
        this(context, null);
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(backgroundColor);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setTextSize(textSize);
    }

    /**
     * Fills the triangle above the top-left to bottom-right diagonal, rounding its top-right
     * corner with an arc inside a radius-sized square that sweeps from the top edge down to the
     * right edge.
     */
    private void drawTopRightCorner(Canvas canvas) {
        backgroundPath.reset();
        backgroundPath.moveTo(0, 0);
        backgroundPath.lineTo(getWidth() - radius, 0);
        backgroundPath.addArc(new RectF(getWidth() - radius, 0, getWidth(), radius), -90, 90);
        backgroundPath.lineTo(getWidth(), getHeight());
        backgroundPath.lineTo(0, 0);
        backgroundPath.close();
        canvas.drawPath(backgroundPath, fillPaint);

        if (!TextUtils.isEmpty(text)) {
            textPath.reset();
            textPath.moveTo(0, 0);
            textPath.lineTo(getWidth(), getHeight());
            float textWidth = textPaint.measureText(text);
            // The label is centred along the diagonal: a 30 by 40 view has a diagonal of 50, so a
            // 20 px wide text starts 15 px in. The negative vertical offset moves it toward the
            // filled triangle.
            float diagonal = (float) Math.sqrt(getWidth() * getWidth() + getHeight() * getHeight());
            float marginLeft = (diagonal - textWidth) / 2;
            canvas.drawTextOnPath(text, textPath, marginLeft, -textMarginBottom, textPaint);
        }
    }

    /**
     * Fills the triangle above the bottom-left to top-right diagonal, which covers the top-left
     * corner, rounded by an arc that sweeps from the left edge up to the top edge. The label runs
     * upward along that diagonal and is centred the same way as in the other corner.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        backgroundPath.reset();
        backgroundPath.moveTo(0, getHeight());
        backgroundPath.lineTo(0, radius);
        backgroundPath.addArc(new RectF(0, 0, radius, radius), -180, 90);
        backgroundPath.lineTo(getWidth(), 0);
        backgroundPath.lineTo(0, getHeight());
        backgroundPath.close();
        canvas.drawPath(backgroundPath, fillPaint);
        if (!TextUtils.isEmpty(text)) {
            textPath.reset();
            textPath.moveTo(0, getHeight());
            textPath.lineTo(getWidth(), 0);
            float textWidth = textPaint.measureText(text);
            float diagonal = (float) Math.sqrt(getWidth() * getWidth() + getHeight() * getHeight());
            float marginLeft =
                    (diagonal - textWidth) / 2;
            canvas.drawTextOnPath(text, textPath, marginLeft, -textMarginBottom, textPaint);
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // location 1 draws the bottom-left corner, anything else the top-right one
        if (mLocation == 1) {
            drawBottomLeftCorner(canvas);
        } else {
            drawTopRightCorner(canvas);
        }

    }

    public int getLocation() {
        return mLocation;
    }

    public float getmTextMarginBottom() {
        return this.textMarginBottom;
    }

    public void setmTextMarginBottom(float mTextMarginBottom) {
        this.textMarginBottom = mTextMarginBottom;
    }

    public float getmRadius() {
        return this.radius;
    }

    public void setmRadius(float mRadius) {
        this.radius = mRadius;
    }

    public int getmBackgroundColor() {
        return this.backgroundColor;
    }

    public void setmBackgroundColor(int mBackgroundColor) {
        this.backgroundColor = mBackgroundColor;
        fillPaint.setColor(mBackgroundColor);
    }

    public String getmText() {
        return this.text;
    }

    public void setmText(String mText) {
        this.text = mText;
    }

    public int getmTextColor() {
        return this.textColor;
    }

    public void setmTextColor(int mTextColor) {
        this.textColor = mTextColor;
        textPaint.setColor(mTextColor);
    }

    public float getmTextSize() {
        return this.textSize;
    }

    public void setmTextSize(float mTextSize) {
        this.textSize = mTextSize;
        textPaint.setTextSize(mTextSize);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarkerView);
        // Location defaults to 2, which onDraw draws as the top-right corner. Dimensions come back
        // in pixels, and the fallback margin and text size are converted from dp and sp, so both
        // paths yield pixels.
        mLocation = a.getInt(R.styleable.MarkerView_location, 2);
        radius = a.getDimension(R.styleable.MarkerView_mRadius, radius);
        backgroundColor =
                a.getColor(R.styleable.MarkerView_mBackgroundColor,
                        backgroundColor);
        textMarginBottom =
                a.getDimension(R.styleable.MarkerView_mTextMarginBottom, dpToPx(context,
                        textMarginBottom));
        textColor =
                a.getColor(R.styleable.MarkerView_mTextColor, textColor);
        textSize =
                a.getDimension(R.styleable.MarkerView_mTextSize, spToPx(context, textSize));

        a.recycle();
        // Must run after the attribute reads, because the paints take their colours and text size
        // when they are created.
        initPaints();
    }

    public static int spToPx(Context context, float value) {
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel by adding 0.5 before truncating: 12 sp at a scaled density
        // of 2.75 gives 33.5, which becomes 33 px.
        return (int) (value * scaledDensity + 0.5f);
    }

    public static int dpToPx(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }
}
