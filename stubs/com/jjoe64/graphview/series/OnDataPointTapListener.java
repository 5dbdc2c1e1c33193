package com.jjoe64.graphview.series;

/** Stand-in for the library's OnDataPointTapListener (the library ships only as an AAR): hears which data point was tapped. */
public interface OnDataPointTapListener {
    void onTap(Series series, DataPointInterface dataPoint);
}
