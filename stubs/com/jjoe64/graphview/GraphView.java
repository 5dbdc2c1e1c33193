package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jjoe64.graphview.series.Series;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the library's GraphView (the library ships only as an AAR): a plain chart view that
 * keeps the series added to it and has each draw itself as a line over the viewport, from 0 to the
 * viewport's maxima (or the series' highest values where a bound is not set by hand). A tap goes to
 * the series, which report the data point under it. Axes, labels, scrolling and zooming are not
 * rebuilt.
 */
public class GraphView extends View {
    private final List<Series> series = new ArrayList<>();
    private final Viewport viewport = new Viewport(this);

    public GraphView(Context context) {
        super(context);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Viewport getViewport() {
        return viewport;
    }

    public void addSeries(Series s) {
        series.add(s);
        invalidate();
    }

    public void removeAllSeries() {
        series.clear();
        invalidate();
    }

    /** Screen x of the value x. */
    public float toScreenX(double x) {
        double maxX = viewport.xBoundsManual ? viewport.maxX : highest(true);
        return getPaddingLeft() + (float) (x / maxX * (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    /** Screen y of the value y. */
    public float toScreenY(double y) {
        double maxY = viewport.yBoundsManual ? viewport.maxY : highest(false);
        return getHeight() - getPaddingBottom() - (float) (y / maxY * (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    /** The highest x (or y) value of all the series. */
    private double highest(boolean x) {
        double highest = 0;
        for (Series s : series) {
            highest = Math.max(highest, x ? s.getHighestValueX() : s.getHighestValueY());
        }
        return highest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Series s : series) {
            s.draw(this, canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (Series s : new ArrayList<>(series)) {
                s.onTap(this, event.getX(), event.getY());
            }
            performClick();
        }
        return true;
    }
}
