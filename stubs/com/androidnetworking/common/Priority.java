package com.androidnetworking.common;

/** Stand-in for Fast Android Networking's request priority (the library ships only as an AAR). */
public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
