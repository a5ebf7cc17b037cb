/*
 * Extends the bar-line chart provider with access to line data.
 */
package app.chart.provider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider extends BarLineDataProvider {

    LineData getLineData();
}
