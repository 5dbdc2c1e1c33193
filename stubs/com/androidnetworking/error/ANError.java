package com.androidnetworking.error;

/** Stand-in for Fast Android Networking's request error (the library ships only as an AAR). */
public class ANError extends Exception {
    public ANError(String detail, Throwable cause) {
        super(detail, cause);
    }
}
