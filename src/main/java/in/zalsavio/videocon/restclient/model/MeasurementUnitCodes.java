/*
 * Int codes for measurement units, grouped by the quantity they measure. The values run from 1 to
 * 20 with none repeated, so one int identifies a unit across all groups.
 */
package in.zalsavio.videocon.restclient.model;

public class MeasurementUnitCodes {

    //Weight
    public static final int GRAMS = 1;
    /**
     * Within a group, the order of the codes says nothing about unit size, so units must be
     * compared by code identity, not by numeric value.
     */
    public static final int KILOGRAMS = 2;
    public static final int MICROGRAMS = 3;
    public static final int MILLIGRAMS = 4;
    public static final int OUNCE = 5;
    public static final int POUNDS = 6;

    //Height
    public static final int CENTIMETERS = 7;
    public static final int FEET_AND_INCHES = 8;

    //Temperature
    public static final int CELSIUS = 9;
    public static final int FAHRENHEIT = 10;

    //Blood Pressure
    public static final int MMHG = 11;

    //Percentage
    public static final int PERCENT = 12;

    //Pulse rate
    public static final int BEATS_PER_MINUTE = 13;

    //Concentration
    public static final int MILLI_MOLES_PER_LITER = 14;
    public static final int MILLIGRAMS_PER_DECILITER = 15;

    //Respiration Rate
    public static final int BREATHS_PER_MINUTE = 16;

    //Physical activity
    public static final int MILES = 17;
    public static final int KILOGRAMS_PER_METER_SQUARE = 18;
    public static final int NUMBER_OF_STEPS_PER_DAY = 19;

    //Speed
    public static final int KILOMETER_PER_SECOND = 20;
}
