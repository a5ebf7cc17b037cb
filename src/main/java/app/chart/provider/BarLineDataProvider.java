package app.chart.provider;

import com.github.mikephil.charting.utils.Transformer;

import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;

public interface BarLineDataProvider extends ChartDataProvider {

    Transformer getTransformer(YAxis.AxisDependency axis);

    boolean isInverted(YAxis.AxisDependency axis);

    float getLowestVisibleX();

    float getHighestVisibleX();

    /**
     * Narrows the inherited getData, so BarLineScatterCandleBubbleData must be a subtype of ChartData.
     */
    BarLineScatterCandleBubbleData getData();
}
