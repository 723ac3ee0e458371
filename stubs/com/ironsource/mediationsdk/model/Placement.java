package com.ironsource.mediationsdk.model;

/** Stand-in for IronSource's ad placement. */
public class Placement {
    private final String name;

    public Placement(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
