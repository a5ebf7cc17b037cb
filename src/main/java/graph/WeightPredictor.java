package graph;

/**
 * Least-squares line through the chart's weights: x is the time in epoch milliseconds, y the
 * weight in kg. predictAt gives the weight the line reaches at a given time.
 */
public class WeightPredictor {
    private final double slope;
    private final double meanX;
    private final double meanY;

    /**
     * Both arrays hold one value per weight, in the same order. With one point, or with all points
     * on the same instant, the line is flat at their mean weight. With no point every prediction
     * is NaN.
     */
    public WeightPredictor(double[] x, double[] y) {
        int n = Math.min(x.length, y.length);
        double sumX = 0, sumY = 0;
        for (int i = 0; i < n; i++) {
            sumX += x[i];
            sumY += y[i];
        }
        meanX = sumX / n;
        meanY = sumY / n;

        // Sums of squares around the means, which keeps the large millisecond values precise.
        double sxx = 0, sxy = 0;
        for (int i = 0; i < n; i++) {
            sxx += (x[i] - meanX) * (x[i] - meanX);
            sxy += (x[i] - meanX) * (y[i] - meanY);
        }
        slope = sxx == 0 ? 0 : sxy / sxx;
    }

    public double predictAt(long millis) {
        return meanY + slope * (millis - meanX);
    }
}
