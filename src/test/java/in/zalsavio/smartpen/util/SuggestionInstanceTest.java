package in.zalsavio.smartpen.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.Suggestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuggestionInstanceTest {

    @Test
    public void anInstanceFilledFromASuggestionHoldsItsIdsAsOneBuiltFromItsOption() {
        Suggestion suggestion = new Suggestion();
        suggestion.suggestion = "Viral fever";
        suggestion.uniqueId = 7;
        suggestion.objectId = 42;

        Option option = new Option();
        Util.setOptionFromSuggestion(option, suggestion);
        DatagramInstance fromOption = Util.newDatagramInstance(new PdfFieldHolder(), option, new Date());
        DatagramInstance fromSuggestion = new DatagramInstance();
        Util.updateDgInstanceFromSuggestion(suggestion, fromSuggestion);

        assertEquals(fromOption.dictionaryObjectUniqueId, fromSuggestion.dictionaryObjectUniqueId);
        assertEquals(fromOption.dictionaryObjectCode, fromSuggestion.dictionaryObjectCode);
    }
}
