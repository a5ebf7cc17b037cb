/*
 * Exposes a chart's data, y-axis bounds, highlight distance and maximum visible count.
 */
package app.chart.provider;

import com.github.mikephil.charting.data.ChartData;

public interface ChartDataProvider {

    ChartData getData();

    float getYChartMax();

    float getYChartMin();

    float getMaxHighlightDistance();

    int getMaxVisibleCount();

}
