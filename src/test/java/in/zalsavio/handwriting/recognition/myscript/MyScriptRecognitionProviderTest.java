package in.zalsavio.handwriting.recognition.myscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import in.zalsavio.handwriting.recognition.RecognitionFactory;
import in.zalsavio.handwriting.recognition.base.RecognitionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyScriptRecognitionProviderTest {

    @Test
    public void theRecognitionEngineRefusesTheCertificate() {
        RecognitionProvider provider = RecognitionFactory.createProvider(RecognitionFactory.PROVIDER_MY_SCRIPT);
        String dictionaryDir = RuntimeEnvironment.getApplication().getFilesDir().getPath() + "/dic";

        assertThrows(IllegalArgumentException.class, () -> provider.createGlobalContext(
                RuntimeEnvironment.getApplication(), new byte[]{1, 2, 3}, "words.txt", dictionaryDir));
        // no context was kept, so a later call tries again
        assertEquals("", provider.getCustomDicPath());
    }

    @Test
    public void aRecognizerEndedBeforeItWasStartedEndsQuietly() {
        in.zalsavio.handwriting.recognition.base.Recognizer recognizer =
                RecognitionFactory.createProvider(RecognitionFactory.PROVIDER_MY_SCRIPT).createRecognizer();
        recognizer.onNewDocument();
        recognizer.destroy();
    }
}
