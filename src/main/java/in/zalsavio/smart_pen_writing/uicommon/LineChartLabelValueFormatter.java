/*
 * Builds a two-line point label: the entry's y value, formatted by the inherited formatter, on the
 * first line, and its x value, read as epoch milliseconds, as a day-month-year date below.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LineChartLabelValueFormatter extends ValueFormatter {

	static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yy");

	@Override
	public String getPointLabel(Entry entry) {
		long timeStamp = (long)entry.getX();
		Date date = new Date(timeStamp);
		String formattedDate = DATE_FORMAT.format(date);
		return String.format("%s\n%s", getFormattedValue(entry.getY()), formattedDate);

	}
}
