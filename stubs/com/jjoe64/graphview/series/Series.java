package com.jjoe64.graphview.series;

import android.graphics.Canvas;

import com.jjoe64.graphview.GraphView;

/** Stand-in for the library's Series (the library ships only as an AAR): data points that a GraphView draws. */
public interface Series<E extends DataPointInterface> {
    double getHighestValueX();

    double getHighestValueY();

    /** Draws the series on the graph's canvas. */
    void draw(GraphView graph, Canvas canvas);

    /** Reports the data point at the tapped screen position, if any, to the tap listener. */
    void onTap(GraphView graph, float x, float y);
}
