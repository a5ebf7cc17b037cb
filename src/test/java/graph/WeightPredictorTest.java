/*
 * Checks WeightPredictor's edge cases, with times in epoch milliseconds: a single sample predicts
 * its own weight at a later time (30 days on here), and no samples give NaN.
 */
package graph;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WeightPredictorTest {

    private static final long DAY = 86400000L;
    private static final long START = 1700000000000L;

    @Test
    public void onePointGivesAFlatLine() {
        WeightPredictor predictor = new WeightPredictor(new double[]{START}, new double[]{72});

        assertEquals(72, predictor.predictAt(START + 30 * DAY), 1e-9);
    }

    @Test
    public void noPointPredictsNothing() {
        assertTrue(Double.isNaN(new WeightPredictor(new double[0], new double[0]).predictAt(START)));
    }
}
