package com.jjoe64.graphview;

/**
 * Stand-in for the library's Viewport (the library ships only as an AAR): the upper bounds of the
 * graph's axes and whether they were set by hand. Scrolling and zooming are not rebuilt.
 */
public class Viewport {
    private final GraphView graph;
    boolean xBoundsManual;
    boolean yBoundsManual;
    double maxX;
    double maxY;

    Viewport(GraphView graph) {
        this.graph = graph;
    }

    public void setXAxisBoundsManual(boolean manual) {
        xBoundsManual = manual;
        graph.invalidate();
    }

    public void setYAxisBoundsManual(boolean manual) {
        yBoundsManual = manual;
        graph.invalidate();
    }

    public void setMaxX(double maxX) {
        this.maxX = maxX;
        graph.invalidate();
    }

    public void setMaxY(double maxY) {
        this.maxY = maxY;
        graph.invalidate();
    }

    /** The graph does not scroll. */
    public void setScrollable(boolean scrollable) {
    }

    /** The graph does not zoom. */
    public void setScalable(boolean scalable) {
    }
}
