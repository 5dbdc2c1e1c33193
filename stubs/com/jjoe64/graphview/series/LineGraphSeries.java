package com.jjoe64.graphview.series;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.jjoe64.graphview.GraphView;

/**
 * Stand-in for the library's LineGraphSeries (the library ships only as an AAR): keeps its data
 * points and draws them as a polyline of the set colour and thickness. A tap within TAP_RADIUS
 * pixels of a point reports the nearest point to the tap listener.
 */
public class LineGraphSeries<E extends DataPointInterface> implements Series<E> {
    private static final float TAP_RADIUS = 30;
    private final E[] points;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDataPointTapListener tapListener;

    /**
     * Accepts points in any order and joins them in array order; the library's series throw
     * IllegalArgumentException unless the x values ascend.
     */
    public LineGraphSeries(E[] points) {
        this.points = points.clone();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(5);
    }

    public void setThickness(int thickness) {
        paint.setStrokeWidth(thickness);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setOnDataPointTapListener(OnDataPointTapListener listener) {
        tapListener = listener;
    }

    @Override
    public double getHighestValueX() {
        double highest = 0;
        for (E point : points) {
            highest = Math.max(highest, point.getX());
        }
        return highest;
    }

    @Override
    public double getHighestValueY() {
        double highest = 0;
        for (E point : points) {
            highest = Math.max(highest, point.getY());
        }
        return highest;
    }

    @Override
    public void draw(GraphView graph, Canvas canvas) {
        Path line = new Path();
        for (int i = 0; i < points.length; i++) {
            float x = graph.toScreenX(points[i].getX());
            float y = graph.toScreenY(points[i].getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        canvas.drawPath(line, paint);
    }

    @Override
    public void onTap(GraphView graph, float x, float y) {
        E nearest = null;
        double nearestDistance = TAP_RADIUS;
        for (E point : points) {
            double distance = Math.hypot(graph.toScreenX(point.getX()) - x, graph.toScreenY(point.getY()) - y);
            if (distance <= nearestDistance) {
                nearest = point;
                nearestDistance = distance;
            }
        }
        if (nearest != null && tapListener != null) {
            tapListener.onTap(this, nearest);
        }
    }
}
