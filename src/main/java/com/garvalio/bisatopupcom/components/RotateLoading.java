/*
 * A loading spinner that, while running, draws two arcs half a turn apart twice: once as a shadow
 * on a rectangle shifted by offset, and once in the chosen color. Each onDraw call advances both
 * start angles by 10 degrees, grows or shrinks the shared sweep, then invalidates to schedule the
 * next frame. Drawing therefore continues only while running is true. startLoading scales the view
 * in and sets running; stopLoading scales it out, and the end listener clears running.
 */
package com.garvalio.bisatopupcom.components;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garvalio.bisatopupcom.R;

public class RotateLoading extends View {
  private Paint paint;
  private int startAngle = 10;
  private int secondStartAngle = 190;
  private float sweepAngle;
  private RectF innerRect, outerRect;
  private boolean growing = true;
  private int borderWidth;
  private int offset;

  private boolean running = false;
  private AnimatorSet outAnimator;

  private int color = 0;

  public RotateLoading(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    readAttributesInit(context,attributeSet);
  }

  public RotateLoading(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    readAttributesInit(context, attributeSet);
  }

  public RotateLoading(Context context) {
    super(context);
    readAttributesInit(context, null);
  }

  private void animateIn() {
    ObjectAnimator scaleInX = ObjectAnimator.ofFloat(this, "scaleX", new float[]{0, 1});
    ObjectAnimator scaleInY = ObjectAnimator.ofFloat(this, "scaleY", new float[]{0, 1});

    scaleInX.setDuration(300);
    scaleInX.setInterpolator(new LinearInterpolator());
    scaleInY.setDuration(300);
    scaleInY.setInterpolator(new LinearInterpolator());

    AnimatorSet set = new AnimatorSet();
    set.playTogether(scaleInX, scaleInY);
    set.start();
  }

  private void animateOut() {
    ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1, 0});
    ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1, 0});

    scaleOutX.setDuration(300);
    scaleOutX.setInterpolator(new LinearInterpolator());
    scaleOutY.setDuration(300);
    scaleOutY.setInterpolator(new LinearInterpolator());

    AnimatorSet set = new AnimatorSet();
    outAnimator = set;
    set.playTogether(scaleOutX, scaleOutY);
    set.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationEnd(Animator animation) {
        running = false;
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }

      @Override
      public void onAnimationStart(Animator animation) {

      }
    });
    set.start();
  }

  public void startLoading() {
    if (outAnimator != null) {
      // Cancelling the out animation fires its end listener, which clears running. That is why
      // running must be set true after this call, not before.
      outAnimator.cancel();
    }
    animateIn();
    running = true;
    invalidate();
  }

  public void stopLoading() {
    // running stays true until the 300 ms scale-out ends, so the arcs keep drawing while the view
    // shrinks.
    animateOut();
    invalidate();
  }

  public int getColor() {
    return color;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (!running) {
      return;
    }

    paint.setColor(Color.parseColor("#1a000000"));
    canvas.drawArc(innerRect, startAngle, sweepAngle, false, paint);
    canvas.drawArc(innerRect, secondStartAngle, sweepAngle, false, paint);

    paint.setColor(color);
    canvas.drawArc(outerRect, startAngle, sweepAngle, false, paint);
    canvas.drawArc(outerRect, secondStartAngle, sweepAngle, false, paint);

    startAngle += 10;
    secondStartAngle += 10;
    // Wrapping by subtraction keeps both angles between 10 and 360 in steps of 10.
    if (startAngle > 360) {
      startAngle -= 360;
    }
    if (secondStartAngle > 360) {
      secondStartAngle -= 360;
    }

    if (growing) {
      if (sweepAngle < 160) {
        sweepAngle += 2.5;
        invalidate();
      }
    } else {
      if (sweepAngle > 10) {
        sweepAngle -= 5;
        invalidate();
      }
    }

    // The exact float comparison works because 2.5 and 5 are exact in float and both divide the
    // 150-degree range. Growing from 10 takes 60 frames to hit 160; shrinking back takes 30.
    if (sweepAngle == 160 || sweepAngle == 10) {
      growing = !growing;
      invalidate();
    }
  }

  @Override protected void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);
    sweepAngle=10;

    // The outer arcs are inset by twice the border width. The inner rectangle is the same size
    // moved right and down by offset: w=h=100, border 18, offset 6 gives outer (36,36,64,64) and
    // inner (42,42,70,70).
    outerRect = new RectF(borderWidth * 2, borderWidth * 2, w - borderWidth * 2, h - borderWidth * 2);

    innerRect = new RectF(borderWidth * 2 + offset, borderWidth * 2 + offset, w - borderWidth * 2 + offset, h - borderWidth * 2 + offset);
  }

  public void setColor(int color) {
    this.color = color;
  }

  private void readAttributesInit(Context context, AttributeSet attrs) {
    // color is still 0 here on every construction, so the default is set first. The attribute read
    // below keeps that default when no color is given.
    if(color==0) {
      color=Color.parseColor("#008080");
    }
    borderWidth  =dpToPx(context,6);
    offset =dpToPx(getContext(),2);
    if (attrs != null) {
      final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateLoading);

      color=typedArray.getColor(0,color);
      borderWidth  =typedArray.getDimensionPixelSize(1,dpToPx(context, 6));
      // From XML the offset is read as a plain integer in pixels, defaulting to 2. Without
      // attributes it is 2dp converted to pixels.
      offset =typedArray.getInt(2, 2);

      typedArray.recycle();
    }

    paint=new Paint();
    paint.setColor(color);

    //making the paint anti-alias to reduce jagged edges and making it stroke / not fill
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(borderWidth);

    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  public boolean isRunning() {
    return running;
  }

  public int dpToPx( Context context, float dp )
  {
    final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    // The density-scaled value is truncated to int; at density 3, 6dp gives 18px.
    final int pixels = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics );
    return  pixels;
  }
}
