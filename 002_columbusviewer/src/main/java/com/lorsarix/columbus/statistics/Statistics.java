/*
 * Computes the figures of one log in a single pass over its records in order. compute first calls
 * reset. Then, for each point, it updates the extremes, picks the point's speed range, opens or
 * closes a stop, and adds the time and distance to the next point. Totals and averages are derived
 * after the loop. The results are left in public fields for callers to read. The speed profile
 * object is kept across calls, so its ranges stay while its times are zeroed.
 */
package com.lorsarix.columbus.statistics;

import com.lorsarix.columbus.data.ColumbusV900File;
import com.lorsarix.columbus.data.ColumbusV900Record;

import java.util.ArrayList;
import java.util.Date;

/**
 * The figures of a trip. Lengths are in metres, times in seconds, speeds in
 * km/h, accelerations in m/s² and climbing rates in m/s. The time between two
 * points counts for the first of them: for its speed range, and as stopped
 * time when its speed is in the speed profile's first range.
 */
public class Statistics {

    /** A stretch of points; for a stop, the points whose speed is in the first range. */
    public static class Segment {

        /**
         * Seconds the stop lasted; compute adds to it while later points stay in the first range.
         */
        private long time;
        private final long timeFromStart;
        private final long distanceFromStart;
        private final ColumbusV900Record startPoint;

        Segment(long timeFromStart, long distanceFromStart, ColumbusV900Record startPoint) {
            this.timeFromStart = timeFromStart;
            this.distanceFromStart = distanceFromStart;
            this.startPoint = startPoint;
        }

        public long getTime() {
            return time;
        }

        public long getTimeFromStart() {
            return timeFromStart;
        }

        public long getDistanceFromStart() {
            return distanceFromStart;
        }

        public ColumbusV900Record getStartPoint() {
            return startPoint;
        }
    }

    public String filename;
    public Date startDate;
    public Date endDate;
    public int numberOfPoints;
    public long distance;
    public ArrayList<Segment> stops;
    public long totalTime;
    public long movingTime;
    public long notMovingTime;
    public PointOfInterest maxSpeed;
    public PointOfInterest maxAcceleration;
    public PointOfInterest maxDeceleration;
    public PointOfInterest maxElevation;
    public PointOfInterest minElevation;
    public PointOfInterest maxClimbingRate;
    public PointOfInterest maxDescentRate;
    public double averageSpeed;
    public double averageSpeedWhenMoving;
    public SpeedProfile speedProfiles = new SpeedProfile();

    public Statistics() {
        reset();
    }

    /**
     * Puts every figure back to its empty value; compute calls it first, so figures of an earlier
     * file never mix with the next.
     */
    public final void reset() {
        filename = "";
        startDate = new Date(0);
        endDate = new Date(0);
        numberOfPoints = 0;
        distance = 0;
        stops = new ArrayList<Segment>();
        totalTime = 0;
        movingTime = 0;
        notMovingTime = 0;
        maxSpeed = new PointOfInterest("Max Speed");
        maxAcceleration = new PointOfInterest("Max Acceleration");
        maxDeceleration = new PointOfInterest("Max Deceleration");
        maxElevation = new PointOfInterest("Max Elevation");
        minElevation = new PointOfInterest("Min Elevation");
        maxClimbingRate = new PointOfInterest("Max Climbing Rate");
        maxDescentRate = new PointOfInterest("Max Descent Rate");
        averageSpeed = 0;
        averageSpeedWhenMoving = 0;
        // Zeroes only the time of each range, so names and limits set on the profile survive a
        // reset.
        speedProfiles.resetValues();
    }

    public void compute(ColumbusV900File file) {
        reset();
        filename = file.getFile().getName();
        numberOfPoints = file.size();
        ColumbusV900Record first = file.get(0);
        startDate = first.getDate();
        endDate = file.get(numberOfPoints - 1).getDate();
        totalTime = seconds(first, file.get(numberOfPoints - 1));
        // The extremes start from the first point, so a trip lying wholly below zero elevation
        // still gets its true maximum. The loop compares with strict greater or less, which keeps
        // the earliest point on ties.
        maxSpeed.set(first.getSpeed(), first);
        maxElevation.set(first.getElevation(), first);
        minElevation.set(first.getElevation(), first);

        double metres = 0;
        double movingMetres = 0;
        Segment stop = null;
        for (int i = 0; i < numberOfPoints; i++) {
            ColumbusV900Record point = file.get(i);
            if (point.getSpeed() > maxSpeed.getValue()) {
                maxSpeed.set(point.getSpeed(), point);
            }
            if (point.getElevation() > maxElevation.getValue()) {
                maxElevation.set(point.getElevation(), point);
            }
            if (point.getElevation() < minElevation.getValue()) {
                minElevation.set(point.getElevation(), point);
            }
            int range = speedProfiles.getOrdinal(point.getSpeed());
            // A point outside the first range ends the current stop. A point inside it opens a new
            // stop only when none is open, recording its time and rounded distance from the start.
            // This runs before the last-point check, so a stopped final point can open a stop
            // whose time stays 0.
            if (range != 0) {
                stop = null;
            } else if (stop == null) {
                stop = new Segment(seconds(first, point), Math.round(metres), point);
                stops.add(stop);
            }
            if (i + 1 == numberOfPoints) {
                break;
            }
            ColumbusV900Record next = file.get(i + 1);
            // The gap to the next point counts for this point: for its range, and for the open
            // stop if there is one; otherwise the step adds to the moving distance.
            long seconds = seconds(point, next);
            double step = distance(point.getLatitude(), point.getLongitude(), next.getLatitude(), next.getLongitude());
            metres += step;
            speedProfiles.addValueForIndex(range, seconds);
            if (stop != null) {
                stop.time += seconds;
                notMovingTime += seconds;
            } else {
                movingMetres += step;
            }
            // Rates need a positive gap; points in the same second, or out of order, are skipped
            // rather than dividing by zero or by negative time.
            if (seconds > 0) {
                // A difference in km/h divided by 3.6 gives m/s, then by the gap gives m/s²: from
                // 36 to 54 km/h in 5 s gives 18 / 3.6 / 5 = 1.0 m/s².
                double acceleration = (next.getSpeed() - point.getSpeed()) / 3.6 / seconds;
                double climbing = (double) (next.getElevation() - point.getElevation()) / seconds;
                keepLargest(maxAcceleration, acceleration, next);
                // Negated so that a slowdown counts as a positive deceleration; the descent rate
                // below works the same way.
                keepLargest(maxDeceleration, -acceleration, next);
                keepLargest(maxClimbingRate, climbing, next);
                keepLargest(maxDescentRate, -climbing, next);
            }
        }
        // Moving time is what is left of the total after the stops, so time spent at points in any
        // range above the first counts as moving.
        distance = Math.round(metres);
        movingTime = totalTime - notMovingTime;
        // Metres per second times 36, rounded, then divided by 10 gives km/h with one decimal:
        // 10000 m in 1800 s gives 5.556 × 36 = 200, so 20.0 km/h.
        averageSpeed = totalTime == 0 ? 0 : Math.round(metres / totalTime * 36) / 10.0;
        averageSpeedWhenMoving = movingTime == 0 ? 0 : Math.round(movingMetres / movingTime * 36) / 10.0;
    }

    /**
     * Only a value above the current one replaces it. A new point of interest starts at 0, so a
     * rate that is never positive leaves value 0 and location null. Stored values are rounded to
     * two decimals, so 1.234 becomes 1.23.
     */
    private static void keepLargest(PointOfInterest poi, double value, ColumbusV900Record point) {
        if (value > poi.getValue()) {
            poi.set(Math.round(value * 100) / 100.0, point);
        }
    }

    /**
     * The millisecond difference is divided by 1000 in long arithmetic, so fractions of a second
     * are cut off toward zero.
     */
    private static long seconds(ColumbusV900Record from, ColumbusV900Record to) {
        return (to.getDate().getTime() - from.getDate().getTime()) / 1000;
    }

    /** @return the great-circle distance in metres between two positions given in degrees */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        // Haversine formula on a sphere of radius 6371000 m: 0.01° of longitude on the equator
        // gives about 1112 m.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
