// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart:v3.1.0): not served (JitPack only).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * A line chart drawn directly on the canvas: grid, axis labels, limit and zero lines, each data set
 * as a line with circles (and fill), the description, and the marker at a tapped point. No zooming.
 */
public class LineChart extends Chart<LineData> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean pinchZoom;
    private float xMin, xMax, yMin, yMax;
    private final RectF content = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The flag is only stored and this chart never zooms or drags, unlike the library's LineChart,
     * where pinch and drag gestures scale and move the view.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null || mData.getEntryCount() == 0) return;
        xMin = mData.getXMin();
        xMax = mData.getXMax();
        if (xMin == xMax) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        float space = (mData.getYMax() - mData.getYMin()) * 0.1f;
        if (space == 0) space = Math.max(1f, Math.abs(mData.getYMax()) * 0.1f);
        yMin = mData.getYMin() - space;
        yMax = mData.getYMax() + space;
        if (mHighlightedEntry != null) highlightValue(mHighlighted);
    }

    private float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    /** Label values between min and max with a round step, never below the axis granularity. */
    private static float[] labelValues(float min, float max, AxisBase axis) {
        double raw = (max - min) / 6.0;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / mag;
        double step = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * mag;
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) step = axis.getGranularity();
        double first = Math.ceil(min / step) * step;
        int n = 0;
        while (first + n * step <= max + step * 1e-3 && n < 100) n++;
        float[] values = new float[n + 1];
        for (int i = 0; i < n; i++) values[i] = (float) (first + i * step);
        values[n] = (float) step;
        return values;
    }

    private static String label(float value, float step) {
        int digits = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
        return Utils.formatNumber(value, digits, true);
    }

    /**
     * Limit lines are drawn as bare lines: their label text is never drawn, unlike the library,
     * which draws a non-empty label beside the line.
     */
    private void drawLimitLines(Canvas canvas, float dp) {
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            for (LimitLine l : axis.getLimitLines()) {
                if (!l.isEnabled() || l.getLimit() < yMin || l.getLimit() > yMax) continue;
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(null);
                paint.setStrokeWidth(dp);
                paint.setColor(l.getLineColor());
                canvas.drawLine(content.left, py(l.getLimit()), content.right, py(l.getLimit()), paint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(10 * dp);
        if (mData == null || mData.getEntryCount() == 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        XAxis xAxis = getXAxis();
        XAxis.XAxisPosition pos = xAxis.getPosition();
        // TOP_INSIDE and BOTTOM_INSIDE match neither test, so those positions draw no x labels
        // here, while the library draws the labels inside the content area.
        boolean xTop = xAxis.isEnabled() && (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED);
        boolean xBottom = xAxis.isEnabled() && (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED);
        String desc = mDescription.isEnabled() ? mDescription.getText() : null;
        boolean hasDesc = desc != null && !desc.isEmpty();
        content.set(getPaddingLeft() + (axisLeft.isEnabled() ? 40 : 10) * dp,
                getPaddingTop() + (xTop ? 20 : 10) * dp,
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? 40 : 10) * dp,
                getHeight() - getPaddingBottom() - (xBottom ? 20 : 10) * dp - (hasDesc ? 14 * dp : 0));
        if (content.width() <= 0 || content.height() <= 0) return;

        // Only the left axis's behind-data flag decides when the limit lines of both axes are
        // drawn; in the library each axis follows its own flag.
        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, dp);

        // horizontal grid and y labels
        float[] ys = labelValues(yMin, yMax, axisLeft);
        float yStep = ys[ys.length - 1];
        // The label values come only from the left axis, so the right axis repeats the left labels
        // even if its own settings differ, unlike the library, where each y axis gets its own
        // labels.
        for (int i = 0; i < ys.length - 1; i++) {
            float y = py(ys[i]);
            for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
                if (!axis.isEnabled()) continue;
                if (axis.isDrawGridLinesEnabled()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp);
                    paint.setColor(axis.getGridColor());
                    paint.setPathEffect(axis.getGridDashPathEffect());
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
                boolean left = axis == axisLeft;
                textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(label(ys[i], yStep), left ? content.left - 4 * dp : content.right + 4 * dp, y + 3 * dp, textPaint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawZeroLineEnabled() && yMin <= 0 && yMax >= 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(null);
                paint.setStrokeWidth(dp);
                paint.setColor(Color.GRAY);
                canvas.drawLine(content.left, py(0), content.right, py(0), paint);
            }
        }

        // vertical grid and x labels
        if (xAxis.isEnabled()) {
            float[] xs = labelValues(xMin, xMax, xAxis);
            float xStep = xs[xs.length - 1];
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < xs.length - 1; i++) {
                float x = px(xs[i]);
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp);
                    paint.setColor(xAxis.getGridColor());
                    paint.setPathEffect(xAxis.getGridDashPathEffect());
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                }
                if (xTop) canvas.drawText(label(xs[i], xStep), x, content.top - 6 * dp, textPaint);
                if (xBottom) canvas.drawText(label(xs[i], xStep), x, content.bottom + 14 * dp, textPaint);
            }
        }

        // No legend is drawn after the data sets, unlike the library's charts, which show one by
        // default.
        for (int i = 0; i < mData.getDataSetCount(); i++) drawDataSet(canvas, mData.getDataSetByIndex(i), dp);

        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, dp);

        if (hasDesc) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(desc, getWidth() - getPaddingRight() - 4 * dp, getHeight() - getPaddingBottom() - 4 * dp, textPaint);
        }

        if (mMarker != null && mHighlightedEntry != null) {
            mMarker.refreshContent(mHighlightedEntry, mHighlighted);
            mMarker.draw(canvas, px(mHighlightedEntry.getX()), py(mHighlightedEntry.getY()));
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, float dp) {
        int n = set.getEntryCount();
        if (n == 0) return;
        Path line = new Path();
        for (int j = 0; j < n; j++) {
            Entry e = set.getEntryForIndex(j);
            if (j == 0) line.moveTo(px(e.getX()), py(e.getY()));
            else line.lineTo(px(e.getX()), py(e.getY()));
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(px(set.getEntryForIndex(n - 1).getX()), content.bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getX()), content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * dp);
        paint.setColor(set.getColor());
        paint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(set.getCircleColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(set.getValueTextSize() * dp);
        for (int j = 0; j < n; j++) {
            Entry e = set.getEntryForIndex(j);
            float x = px(e.getX()), y = py(e.getY());
            // Circles are always drawn solid, with no hole, while the library's line data sets
            // draw a hole in each circle by default.
            canvas.drawCircle(x, y, set.getCircleRadius() * dp, paint);
            if (set.isDrawValuesEnabled()) {
                // The digits depend only on whether this y is whole: 2.0 gives "2" and 2.5 gives
                // one decimal. The library's default value formatter picks its digits from the
                // data range instead.
                int digits = e.getY() == Math.rint(e.getY()) ? 0 : 1;
                canvas.drawText(Utils.formatNumber(e.getY(), digits, true), x, y - (set.getCircleRadius() + 4) * dp, textPaint);
            }
        }
        textPaint.setTextSize(10 * dp);
    }

    /** A tap selects the nearest entry (by x, then y) and shows the marker there; tapping it again clears it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mData.getEntryCount() == 0 || content.isEmpty()) return super.onTouchEvent(event);
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float dx = Math.abs(px(e.getX()) - event.getX()), dy = Math.abs(py(e.getY()) - event.getY());
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        boolean same = best != null && mHighlighted != null && best.getX() == mHighlighted.getX()
                && best.getY() == mHighlighted.getY() && best.getDataSetIndex() == mHighlighted.getDataSetIndex();
        highlightValue(same ? null : best);
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
