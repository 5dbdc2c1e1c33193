package com.jjoe64.graphview.series;

/** Stand-in for the library's DataPointInterface (the library ships only as an AAR): a point of a series. */
public interface DataPointInterface {
    double getX();

    double getY();
}
