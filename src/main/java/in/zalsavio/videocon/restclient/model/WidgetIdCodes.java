/*
 * String constants for native widget ids, each made of the prefix "widget:native:" and a key. The
 * class holds no state.
 */
package in.zalsavio.videocon.restclient.model;

public class WidgetIdCodes
{
    public static final String LEAN_BODY_MASS_ID = "widget:native:leanBodyMass";
    /**
     * The key does not always match the constant's name. This one uses "bodyFat", BMI_ID uses
     * "bodyMassIndex" and NUMBER_OF_STEPS_ID uses "stepCounter". Compare against the string
     * values, not strings built from the names.
     */
    public static final String BODY_FAT_PERCENTAGE_ID = "widget:native:bodyFat";
    public static final String HEIGHT_ID = "widget:native:height";
    public static final String HEAD_CIRCUMFERENCE_ID = "widget:native:headCircumference";
    public static final String TEMPERATURE_ID = "widget:native:temperature";
    public static final String HEART_RATE_ID = "widget:native:heartRate";
    public static final String RESPIRATORY_RATE_ID = "widget:native:respiratoryRate";
    public static final String BMI_ID = "widget:native:bodyMassIndex";
    public static final String WEIGHT_ID = "widget:native:weight";
    public static final String BLOOD_PRESSURE_ID = "widget:native:bloodPressure";
    public static final String BLOOD_SUGAR_ID = "widget:native:bloodSugar";
    public static final String BLOOD_SATURATION_ID = "widget:native:bloodSaturation";
    public static final String DISTANCE_COVERED_ID = "widget:native:distanceCovered";
    /**
     * These are compile-time constants, so callers inline the value. Changing it means recompiling
     * the code that uses it.
     */
    public static final String NUMBER_OF_STEPS_ID = "widget:native:stepCounter";
}
