/*
 * Pairs two callback interfaces for form-field suggestions: one asks for suggestions for a field's
 * value, the other receives them as a JsonReader, tagged with field name, page, position and
 * request id.
 */
package in.zalsavio.videocon.restclient.viewmodel.recognizer;

import android.util.JsonReader;

public class PdfFormFieldEventListener {
	
	public interface PdfFormViewCallback {
		public void onFormFieldSuggestions(String fieldName, int pageIndex, String position, int requestId, JsonReader suggestions);
	}

	public interface GetDictionaryEventListener {
		public void executeFormFieldSuggestions(String fieldName, int pageIndex, String position, int requestId, String value);
	}
}
