/*
 * Describes a measurement unit by ids, full name, short name and a flag. It also defines fixed
 * unit id constants covering weight, length, temperature, pressure, rates, volume and time spans.
 */
package in.zalsavio.videocon.restclient.model;

/**
 * POJO for units
 */
public class Unit
{
	public int unitId;
	public int uniqueId;
	public String unitName;
	public String unitShortName;
	public boolean unitDdbApplicable;

	/**
	 * 0 marks an unknown unit. It is also the default value of an int field, so an unset unitId
	 * reads as unknown.
	 */
	public static final int UNIT_ID_UNKNOWN = 0;
	public static final int UNIT_ID_GRAMS = 1;
	public static final int UNIT_ID_KILOGRAMS = 2;
	public static final int UNIT_ID_MICROGRAMS = 3;
	public static final int UNIT_ID_MILLIGRAMS = 4;
	public static final int UNIT_ID_OUNCE = 5;
	public static final int UNIT_ID_POUNDS = 6;
	public static final int UNIT_ID_CENTIMETERS = 7;
	public static final int UNIT_ID_FEET_AND_INCHES = 8;
	public static final int UNIT_ID_CELCIUS = 9;
	public static final int UNIT_ID_FARENHIET = 10;
	public static final int UNIT_ID_MMHG = 11;
	public static final int UNIT_ID_PERCENT = 12;
	public static final int UNIT_ID_BEATS_PER_MINUTE = 13;
	public static final int UNIT_ID_MILLIMOLES_PER_LITER = 14;
	public static final int UNIT_ID_MILLIGRAMS_PER_DECILITER = 15;
	public static final int UNIT_ID_BREATHS_PER_MINUTE = 16;
	public static final int UNIT_ID_METERS = 17;
	public static final int UNIT_ID_KILOGRAMS_PER_METERS_SQUARE = 18;
	public static final int UNIT_ID_NUMBER_OF_STEPS_PER_DAY = 19;
	public static final int UNIT_ID_DAYS = 20;
    public static final int UNIT_ID_MILLILITRES = 21;
    public static final int UNIT_ID_YEARS = 22;
    public static final int UNIT_ID_MONTHS = 23;
    public static final int UNIT_ID_WEEKS = 24;

    public Unit()
	{
	}

	/**
	 * Returns the full unitName, not the short name. The result is null if no name was set.
	 */
	@Override
	public String toString()
	{
		return unitName;
	}
}
