/*
 * Loads trip.csv into a ColumbusV900File, runs Statistics.compute on it and checks each figure
 * against values traced by hand from the points described above. It then checks that reset clears
 * the results. A second test covers SpeedProfile's range lookup, its limit-order check and its
 * reset.
 */
package com.lorsarix.columbus.statistics;

import static com.lorsarix.columbusviewer.TestData.log;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.lorsarix.columbus.data.ColumbusV900File;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * trip.csv, on the equator, a point a minute but a two minutes' stop: 0.01° of
 * longitude apart is 1111.95 m. Speeds 0 60 70 2 0 40 20 km/h, heights 100 110
 * 130 130 130 90 95 m.
 */
class StatisticsTest {

    @Test
    void aHandMadeLogGivesTheFiguresWorkedOutByHand() throws Exception {
        ColumbusV900File file = new ColumbusV900File();
        file.load(log("trip.csv"));
        Statistics s = new Statistics();
        s.compute(file);

        assertEquals("trip.csv", s.filename);
        assertEquals(7, s.numberOfPoints);
        assertEquals(file.get(6).getDate(), s.endDate);
        // Four steps of 0.01° were moved: 4 × 1111.95 m = 4447.8 m, rounded to 4448.
        assertEquals(4448, s.distance);
        assertEquals(420, s.totalTime);
        assertEquals(240, s.notMovingTime);
        assertEquals(180, s.movingTime);
        assertEquals(38.1, s.averageSpeed);
        assertEquals(44.5, s.averageSpeedWhenMoving);

        assertEquals(2, s.stops.size());
        assertEquals(60, s.stops.get(0).getTime());
        Statistics.Segment second = s.stops.get(1);
        assertEquals(180, second.getTime());
        assertEquals(180, second.getTimeFromStart());
        assertEquals(2224, second.getDistanceFromStart());
        // getIndex counts from one: the fourth point, at 2 km/h, starts the second stop, just as
        // 70 km/h, the third speed, sits at index 3.
        assertEquals(4, second.getStartPoint().getIndex());

        assertEquals(70, s.maxSpeed.getValue());
        assertEquals(3, s.maxSpeed.getLocation().getIndex());
        assertEquals("Max Speed", s.maxSpeed.getName());
        assertEquals(130, s.maxElevation.getValue());
        assertEquals(3, s.maxElevation.getLocation().getIndex());
        assertEquals(90, s.minElevation.getValue());
        assertEquals(6, s.minElevation.getLocation().getIndex());
        // 0.28 m/s² is 0 to 60 km/h in a minute (16.67 m/s / 60 s). 0.31 is 70 down to 2 km/h
        // (18.89 m/s / 60 s), found at the fourth point.
        assertEquals(0.28, s.maxAcceleration.getValue());
        assertEquals(0.31, s.maxDeceleration.getValue());
        assertEquals(4, s.maxDeceleration.getLocation().getIndex());
        // Climbing 0.33 m/s is 110 to 130 m in a minute; descent 0.67 m/s is 130 to 90 m, 40 m in
        // a minute.
        assertEquals(0.33, s.maxClimbingRate.getValue());
        assertEquals(0.67, s.maxDescentRate.getValue());

        long[] perRange = {240, 0, 0, 60, 120, 0, 0};
        for (int i = 0; i < perRange.length; i++) {
            assertEquals(perRange[i], s.speedProfiles.getValueForIndex(i), s.speedProfiles.getNameForIndex(i));
        }

        s.reset();
        assertEquals(new Date(0), s.startDate);
        assertEquals(0, s.stops.size());
        assertEquals(0, s.speedProfiles.getValueForIndex(0));
        assertNotNull(s.maxDescentRate);
    }

    @Test
    void theSpeedProfileTellsTheRangeOfASpeedAndTheFirstLimitNotAboveTheOneBefore() {
        SpeedProfile profile = new SpeedProfile();
        assertEquals(7, profile.size());
        for (int i = 0; i < profile.size(); i++) {
            Integer.parseInt("" + profile.getUpperLimitForIndex(i));
        }
        // isSound gives 0 while every limit is above the one before it; otherwise it gives the
        // index of the first limit that is not.
        assertEquals(0, profile.isSound());
        assertEquals(0, profile.getOrdinal(0));
        assertEquals(0, profile.getOrdinal(3));
        // A speed equal to a limit stays in the lower range: 3 maps to range 0, 4 to range 1.
        assertEquals(1, profile.getOrdinal(4));
        assertEquals(6, profile.getOrdinal(Integer.MAX_VALUE + 1L));
        assertEquals("3 - 10 km/h", profile.getRangeForIndex(1));
        assertEquals("above 130 km/h", profile.getRangeForIndex(6));

        // 30 at index 3 is not above the limit at index 2, so isSound reports 3; 31 makes the
        // order hold again.
        profile.set(3, 30);
        assertEquals(3, profile.isSound());
        profile.set(3, 31);
        profile.set(5, 200);
        assertEquals(0, profile.isSound());
        assertEquals(5, profile.getOrdinal(200));
        profile.resetToDefaultProfile();
        assertEquals(130, profile.getUpperLimitForIndex(5));
    }
}
