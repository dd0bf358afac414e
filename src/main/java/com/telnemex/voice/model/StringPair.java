/*
 * Holds two strings fixed at construction; the class has getters only and no setters.
 */
package com.telnemex.voice.model;

public class StringPair {
    private String first;
    private String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
