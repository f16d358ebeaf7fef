/*
 * Simple holder of two strings exposed through getters; the constructor takes first, then second.
 */
package com.adsdk.core;

public class StringPair {
    public String second;
    public String first;

    public StringPair(String first, String second) {
        this.second = second;
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
