/*
 * Reads each axis value as milliseconds since the epoch, dropping any fraction, and formats it as
 * a day-month-two-digit-year date string.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LineChartDateAxisValueFormatter extends IndexAxisValueFormatter {

	static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yy");

	@Override
	public String getFormattedValue(float value) {
		long timeStamp = (long)value;
		Date date = new Date(timeStamp);
		return DATE_FORMAT.format(date);
	}
}
