package graph;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Labels of the chart's X axis. The values are dates in epoch milliseconds, shown as day/month,
 * e.g. 05/03.
 */
public class DateAxisFormatter extends ValueFormatter {
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM");

    @Override
    public String getFormattedValue(float value) {
        return dateFormat.format(new Date((long) value));
    }
}
