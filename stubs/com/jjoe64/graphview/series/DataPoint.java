package com.jjoe64.graphview.series;

/** Stand-in for the library's DataPoint (the library ships only as an AAR): an x/y pair, shown as [x/y]. */
public class DataPoint implements DataPointInterface {
    private final double x;
    private final double y;

    public DataPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public String toString() {
        return "[" + x + "/" + y + "]";
    }
}
