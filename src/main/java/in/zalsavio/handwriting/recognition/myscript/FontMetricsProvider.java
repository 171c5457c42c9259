package in.zalsavio.handwriting.recognition.myscript;

import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.myscript.iink.IFontMetricsProvider;

import java.util.Map;

/**
 * Gives the editor the metrics of the fonts it typesets with: the display's metrics, and the
 * typefaces by font family name.
 */
class FontMetricsProvider implements IFontMetricsProvider {

    private final DisplayMetrics mDisplayMetrics;
    private final Map<String, Typeface> mTypefaceMap;

    FontMetricsProvider(DisplayMetrics displayMetrics, Map<String, Typeface> typefaceMap) {
        mDisplayMetrics = displayMetrics;
        mTypefaceMap = typefaceMap;
    }
}
