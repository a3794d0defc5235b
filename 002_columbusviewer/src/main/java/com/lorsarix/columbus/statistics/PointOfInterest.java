/*
 * Holds one extreme of a trip, such as a top speed: a name, a value and the record where it
 * occurs. Statistics creates it by name and fills it through the package-only set.
 */
package com.lorsarix.columbus.statistics;

import com.lorsarix.columbus.data.ColumbusV900Record;

/**
 * A named point of a log, with a value that tells why it is of interest.
 */
public class PointOfInterest {

    private String name;
    private double value;
    private ColumbusV900Record location;

    public PointOfInterest() {
    }

    PointOfInterest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    /**
     * Sets value and location in one call; it is the only way to change the value.
     */
    void set(double value, ColumbusV900Record location) {
        this.value = value;
        this.location = location;
    }

    public ColumbusV900Record getLocation() {
        return location;
    }

    public void setLocation(ColumbusV900Record location) {
        this.location = location;
    }
}
