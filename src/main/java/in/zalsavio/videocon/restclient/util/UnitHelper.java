/*
 * Static helpers that convert temperatures, distances, weights, heights and ages, and look up
 * units in lists. Heights use a feet.inches encoding in which the whole part is feet and the first
 * two decimals are inches, written by cmsToFeet and read back by getDecimalPart. convertUnitValue
 * picks a conversion from the pair of unit ids and returns a number, while convertUnit parses a
 * text value, converts it and appends a unit title.
 */
package in.zalsavio.videocon.restclient.util;

import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UnitHelper {
    /**
     * Leap days are ignored, so 730 days converts back to exactly 2 years.
     */
    static final int DAYS_IN_YEAR = 365;
    static final int MONTHS_IN_YEAR = 12;
	
	public static double kmsToMiles(double km) {
	    double miles = km * 0.621371;
	    // Rounds to one decimal with DecimalFormat's default HALF_EVEN mode, so 10 km gives
	    // 6.21371 and then 6.2; Locale.US keeps the '.' separator that parseDouble needs.
	    DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
	    String valueStr = df.format(miles);
	    
	    return Double.parseDouble(valueStr);
	}
	
	/**
	 * Unlike kmsToMiles, the result is not rounded.
	 */
	public static double milesToKms(double miles) {
		return miles * 1.60934;
	}
	
	public static double celsiusToFahrenheit(double c) {
	    DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
	    // FLOOR cuts off the second decimal rather than rounding it: 36.6 C becomes about 97.88,
	    // which returns 97.8.
	    df.setRoundingMode(RoundingMode.FLOOR);
	    String valueStr = df.format((c * 1.8) + 32);
	    
	    return Double.parseDouble(valueStr);
	}
	
	public static double fahrenheitToCelsius(double f) {
	    DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
	    df.setRoundingMode(RoundingMode.FLOOR);
	    // For example, 100 F gives 37.777..., which floors to 37.7.
	    String valueStr = df.format((f - 32) / 1.8);
	    
	    return Double.parseDouble(valueStr);
	}
	
	/**
	 * The inches come back as the two decimals: 180 cm -> 70.866 inches -> 5 feet, leftover
	 * 10.866, returned as 5.10866, which getDecimalPart reads as 5' 11''.
	 */
	public static double cmsToFeet(double cm) {
		double val = cm * .3937;
		// The cast applies to val before the division, so this is whole inches divided by 12 in
		// integers: 70.866 becomes 70, and 70 / 12 is 5.
		int feet = (int)val / 12;
		
		double decimal = val - (feet * 12);
		double ret = feet + (decimal / 100);
		
		return ret;
	}
	
	/**
	 * Same computation as cmsToFeet, so 180 also gives 5.10866.
	 */
	public static double cmsToFeetInches(double cm) {
		double val = cm * .3937;
		int feet = (int)val / 12;
		
		double decimal = val - (feet * 12);
		double ret = feet + (decimal / 100);
		
		return ret;
	}
	
	/**
	 * Returns the two decimal digits after rounding to two places, the inches of feet.inches. The
	 * 0.001 nudge absorbs float error: 5.3 - 5 is 0.2999999999999998, which would give 29 instead
	 * of 30.
	 */
	public static int getDecimalPart(double d) {
		DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		// Rounds to two places before splitting, so 5.10866 becomes 5.11 and yields 11.
		double trimmed = Double.parseDouble(df.format(d));
		
		int whole = (int)trimmed;
	    double num = (trimmed - whole);
	    num += 0.001;
	    
	    num = num * 100;
	    return (int)num;
	}
	
	public static double feetInchesToCms(double feet, double inches) {
	    return ((feet * 12) + inches) * 2.54;
	}
	
	/**
	 * The value is read as feet.inches, e.g. 5.03 formats as 5' 3'' and 5.11 as 5' 11''.
	 */
	public static String formatCmsToFeet(double cm) {
		int feet = (int)cm;
		int inches = getDecimalPart(cm);
		// A leftover near 12 inches rounds up to 12, for example 5.1196 reads as 12, which carries
		// into the next foot and prints as 6' 0''.
		if (inches == 12) {
			feet++;
			inches = 0;
		}
		
		return feet + "' " + inches + "''";
	}
	
	public static double kgsToPounds(double kg) {
	    return kg * 2.20462;
	}
	
	public static double poundsToKgs(double pounds) {
	    return pounds / 2.20462;
	}
	
	/**
	 * Pairs not listed return the value unchanged. Feet.inches input is split as in
	 * formatCmsToFeet: 5.03 -> (5 * 12 + 3) * 2.54 = 160.02. Age pairs scale by DAYS_IN_YEAR or
	 * MONTHS_IN_YEAR, e.g. 2 from unit 22 to 20 gives 730.
	 */
	public static double convertUnitValue(double value, int fromUnitId, int toUnitId) {
		if (fromUnitId == toUnitId)
			return value;
		
		if (fromUnitId == Unit.UNIT_ID_CELCIUS && toUnitId == Unit.UNIT_ID_FARENHIET)
			return celsiusToFahrenheit(value);
		else if (fromUnitId == Unit.UNIT_ID_FARENHIET && toUnitId == Unit.UNIT_ID_CELCIUS)
			return fahrenheitToCelsius(value);
		else if (fromUnitId == Unit.UNIT_ID_CENTIMETERS && toUnitId == Unit.UNIT_ID_FEET_AND_INCHES)
			return cmsToFeetInches(value);
		else if (fromUnitId == Unit.UNIT_ID_FEET_AND_INCHES && toUnitId == Unit.UNIT_ID_CENTIMETERS)
			return feetInchesToCms((int)value, getDecimalPart(value));
		else if (fromUnitId == Unit.UNIT_ID_KILOGRAMS && toUnitId == Unit.UNIT_ID_POUNDS)
			return kgsToPounds(value);
		else if (fromUnitId == Unit.UNIT_ID_POUNDS && toUnitId == Unit.UNIT_ID_KILOGRAMS)
			return poundsToKgs(value);
		
		// Age unit conversions
		else if (fromUnitId == Unit.UNIT_ID_YEARS && toUnitId == Unit.UNIT_ID_DAYS)
            value = value * DAYS_IN_YEAR;
        else if (fromUnitId == Unit.UNIT_ID_DAYS && toUnitId == Unit.UNIT_ID_YEARS)
            value = value / DAYS_IN_YEAR;
        else if (fromUnitId == Unit.UNIT_ID_YEARS && toUnitId == Unit.UNIT_ID_MONTHS)
            value = value * MONTHS_IN_YEAR;
        else if (fromUnitId == Unit.UNIT_ID_MONTHS && toUnitId == Unit.UNIT_ID_YEARS)
            value = value / MONTHS_IN_YEAR;
		
        return value;
	}
	
	/**
	 * Converts the number in combinedValue and formats it to at most two decimals, followed by
	 * toUnitTitle; for example, 70 kg to pounds gives 154.3234, shown as "154.32 lbs". A value
	 * that is zero, negative or unparsable returns the input unchanged, and a unit pair not listed
	 * below, including the age pairs, returns "".
	 */
	public static String convertUnit(String combinedValue, int fromUnitId, int toUnitId, String toUnitTitle) {
		double value = 0d;
		try {
			value = Double.parseDouble(Util.getNumericString(combinedValue));
		}
		catch (NumberFormatException e) {
		}
		if (value <= 0)
			return combinedValue;

		// Unlike the helpers above, this uses the default locale, so the decimal separator follows
		// the device setting.
		DecimalFormat df = new DecimalFormat("#.##");
		double convertedValue = 0;

		// No unit conversion necessary
		if (fromUnitId == toUnitId) {
			convertedValue = value;
			return String.format(Locale.getDefault(), "%s %s", df.format(convertedValue), toUnitTitle);
		}
		else if (fromUnitId == Unit.UNIT_ID_CELCIUS && toUnitId == Unit.UNIT_ID_FARENHIET) {
			convertedValue = celsiusToFahrenheit(value);
			return String.format(Locale.getDefault(), "%s %s", df.format(convertedValue), toUnitTitle);
		}
		else if (fromUnitId == Unit.UNIT_ID_FARENHIET && toUnitId == Unit.UNIT_ID_CELCIUS) {
			convertedValue = fahrenheitToCelsius(value);
			return String.format(Locale.getDefault(), "%s %s", df.format(convertedValue), toUnitTitle);
		}
		else if (fromUnitId == Unit.UNIT_ID_CENTIMETERS && toUnitId == Unit.UNIT_ID_FEET_AND_INCHES) {
			if (value > 0)
				convertedValue = cmsToFeetInches(value);
			return String.format(Locale.getDefault(), "%s %s", df.format(convertedValue), toUnitTitle);
		}
		else if (fromUnitId == Unit.UNIT_ID_FEET_AND_INCHES && toUnitId == Unit.UNIT_ID_CENTIMETERS) {
			if (value > 0)
				convertedValue = feetInchesToCms((int)value, getDecimalPart(value));
			return String.format(Locale.getDefault(), "%s %s", df.format(convertedValue), toUnitTitle);
		}
		else if (fromUnitId == Unit.UNIT_ID_KILOGRAMS && toUnitId == Unit.UNIT_ID_POUNDS) {
			convertedValue = kgsToPounds(value);
			return String.format(Locale.getDefault(), "%s %s", df.format(convertedValue), toUnitTitle);
		}
		else if (fromUnitId == Unit.UNIT_ID_POUNDS && toUnitId == Unit.UNIT_ID_KILOGRAMS) {
			convertedValue = poundsToKgs(value);
			return String.format(Locale.getDefault(), "%s %s", df.format(convertedValue), toUnitTitle);
		}

		return "";
	}
	
	/**
	 * Returns null when unitId is not in allUnits. Otherwise it returns the units whose ids appear
	 * in relatedUnitIds, in allUnits order, or just the reference unit when no ids are given.
	 * Matched ids are removed from the caller's list, so afterwards it holds only the ids that
	 * were not found.
	 */
	public static List<Unit> buildRelatedUnits(long unitId, List<Integer> relatedUnitIds, List<Unit> allUnits) {
		Unit refUnit = findUnit(unitId, allUnits);
		if (refUnit == null)
			return null;

		List<Unit> relatedUnits = new ArrayList<>();

		if (relatedUnitIds != null && !relatedUnitIds.isEmpty()) {
			for (Unit unit : allUnits) {
				for (int i = 0; i < relatedUnitIds.size(); i++) {
					if (unit.unitId == relatedUnitIds.get(i).intValue()) {
						relatedUnits.add(unit);

						// With ids [3, 1] and units 1, 2, 3, unit 1 matches and removes 1, and
						// unit 3 matches and removes 3. The list is then empty, the loop stops,
						// and the result is [1, 3].
						relatedUnitIds.remove(i); // Remove processed units
						break;
					}
				}

				if (relatedUnitIds.size() == 0) // Bail out once all related units are found
					break;
			}
		}
		else {
			relatedUnits.add(refUnit);
		}
		
		return relatedUnits;
	}
	
	/**
	 * Returns the first unit with a matching id and skips null entries, so a list with duplicate
	 * ids always yields the earlier one.
	 */
	public static Unit findUnit(long unitId, List<Unit> allUnits) {
		if (allUnits == null || allUnits.isEmpty())
			return null;
		
		for (Unit unit : allUnits) {
			if (unit == null)
				continue;
			
			if (unit.unitId == unitId)
				return unit;
		}
		
		return null;
	}
}
