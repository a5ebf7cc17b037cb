package graph;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Labels of the chart's weight axis: the weight with one decimal, e.g. 72.5, in the unit the
 * chart is drawn in.
 */
public class WeightValueFormatter extends ValueFormatter {
    private final DecimalFormat weightFormat = new DecimalFormat("0.0");

    @Override
    public String getFormattedValue(float value) {
        return weightFormat.format(value);
    }
}
