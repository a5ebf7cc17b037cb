package app.bmi;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter of the weight and height fields: refuses an edit that would leave more than
 * digitsBefore digits before the separator or more than digitsAfter after it. Both "," and "."
 * are accepted as the separator, since the readers replace "," by ".".
 */
public class DecimalInputFilter implements InputFilter {

    private final Pattern pattern;

    public DecimalInputFilter(int digitsBefore, int digitsAfter) {
        pattern = Pattern.compile("[0-9]{0," + digitsBefore + "}([.,][0-9]{0," + digitsAfter + "})?");
    }

    /**
     * Checks the text the edit would give. A refused edit keeps the replaced part as it was.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (pattern.matcher(result).matches()) {
            return null;
        }
        return dest.subSequence(dstart, dend);
    }
}
