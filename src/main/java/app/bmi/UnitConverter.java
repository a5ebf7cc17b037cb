/*
 * Converts kilograms to pounds, and to whole stones plus leftover pounds, then formats the latter
 * on two lines. The conversions divide by 0.45359237 kg per pound in float, and the stone methods
 * split at 14 pounds. toRoundedStones and getRoundedPoundsRemainder work as a pair, so a remainder
 * that rounds up to 14 moves into the stone count.
 */
package app.bmi;

import androidx.appcompat.app.AppCompatActivity;

import be.fancylab.imc.assistant.R;

public class UnitConverter {
    public static float toPounds(double kg) {
        float lb;
        double kgToLbRatio = 0.45359237d;
        lb = (float)(kg / kgToLbRatio);

        return lb;
    }

    public static double toRoundedPounds(double kg) {
        return ImcCalculator.roundTo(UnitConverter.toPounds(kg), 1);
    }

    public static float getPoundsRemainder(double kg) {
        float lb;
        float remainder;
        double kgToLbRatio = 0.45359237d;
        lb = (float)(kg / kgToLbRatio);
        remainder = lb % 14;

        return remainder;
    }

    public static double getRoundedPoundsRemainder(double kg) {
        // A remainder of 13.95 lb or more rounds to 14.0, a whole stone that toRoundedStones carries.
        return ImcCalculator.roundTo(UnitConverter.getPoundsRemainder(kg), 1) % 14;
    }

    public static int toStones(double kg) {
        int st;
        float lb;
        double kgToLbRatio = 0.45359237d;
        lb = (float)(kg / kgToLbRatio);
        // lb is cast to int before the division, so only whole stones remain.
        st = (int)lb / 14;

        return st;
    }

    public static int toRoundedStones(double kg) {
        return (int)(ImcCalculator.roundTo(UnitConverter.toStones(kg), 0))
                + (int)(ImcCalculator.roundTo(UnitConverter.getPoundsRemainder(kg), 1) / 14);
    }

    /**
     * 100 kg is 220.46 lb, which gives 15 st on the first line and 10.5 lb on the second.
     */
    public static String formatStonePounds(double kg, AppCompatActivity activity) {
        int st = UnitConverter.toRoundedStones(kg);
        double lb = UnitConverter.getRoundedPoundsRemainder(kg);
        StringBuilder sb = new StringBuilder();
        sb.append(st).append(" ").append(activity.getString(R.string.st)).append("\n")
                .append(lb).append(" ").append(activity.getString(R.string.lb));

        return sb.toString();
    }
}
