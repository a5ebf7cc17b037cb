package gauge;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import be.fancylab.imc.assistant.R;

/**
 * BMI gauge (placeholder art): a bar filled up to the BMI on a 10 to 45 scale, in the colour of
 * its category, on a dark or light track.
 */
public class BmiGauge {

    private final Context context;
    private final boolean darkTheme;

    public BmiGauge(Context context, boolean darkTheme) {
        this.context = context;
        this.darkTheme = darkTheme;
    }

    public void show(ImageView imageView, double imc) {
        Drawable track = new ColorDrawable(ContextCompat.getColor(context,
                darkTheme ? R.color.ligthDark : R.color.colorLightGray));
        Drawable mark = new ClipDrawable(new ColorDrawable(ContextCompat.getColor(context, categoryColor(imc))),
                Gravity.START, ClipDrawable.HORIZONTAL);

        imageView.setImageDrawable(new LayerDrawable(new Drawable[]{track, mark}));
        // The level (0 to 10000) sets how much of the bar is filled.
        imageView.setImageLevel((int) Math.max(0, Math.min(10000, (imc - 10) / 35 * 10000)));
    }

    /**
     * Same bounds and colours as ImcCalculator.showCategory.
     */
    private static int categoryColor(double imc) {
        if (imc <= 16.5) return R.color.bleu;
        if (imc <= 18.5) return R.color.turquoise;
        if (imc <= 25) return R.color.vert;
        if (imc <= 30) return R.color.jaune;
        if (imc <= 35) return R.color.orange;
        return R.color.colorRed;
    }
}
