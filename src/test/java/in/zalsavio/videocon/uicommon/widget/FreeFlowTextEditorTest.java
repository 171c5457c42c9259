package in.zalsavio.videocon.uicommon.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.Word;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Suggestion;

/**
 * A field's recognized free-flow text as the records' recognized view draws it: each recognized
 * word in its relevance colour, and a tap on it selects it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FreeFlowTextEditorTest {

    @Test
    public void aRecognizedWordIsColouredAndATapSelectsIt() {
        Context context = RuntimeEnvironment.getApplication();
        PdfFieldHolder field = new PdfFieldHolder();
        field.displayText = "Fever since two days.";
        field.mFieldBounds = new RectF(0, 0, 400, 100);
        Word fever = new Word();
        fever.errorCompensatedWord = "fever";
        fever.relevanceValue = 40;
        fever.setSuggestions(Collections.singletonList(new Suggestion()));
        field.wordSuggestions = Collections.singletonList(fever);
        List<Integer> selected = new ArrayList<>();

        Spanned text = (Spanned) FreeFlowTextEditor.printErrorCompensatedText(context, new TextPaint(),
                new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)), field, 1, 1,
                (holder, position) -> selected.add(position)).getText();

        ForegroundColorSpan[] colours = text.getSpans(0, 5, ForegroundColorSpan.class);
        assertEquals(1, colours.length);
        assertEquals(ContextCompat.getColor(context, R.color.textColorFullRed), colours[0].getForegroundColor());
        text.getSpans(0, 5, FreeFlowTextSpan.class)[0].onClick(null);
        assertEquals("fever", field.lastSelectedWord);
        assertEquals(Collections.singletonList(0), selected);
    }
}
