/*
 * Holds one suggestion read from JSON through Gson's short keys, with its codes, object ids and
 * relevance values. The lowercase text, the lowercase short code and the styled display string are
 * computed on first use. They are cached in transient fields that Gson skips. The display string
 * comes from SuggestionBuilder, which turns embedded markers into colored spans. Caches are filled
 * once and are not refreshed when suggestion changes, so format() must run before any getter is
 * called.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;

import in.zalsavio.videocon.restclient.util.IdGenerator;

/**
 * POJO for suggestions
 */
public class Suggestion
{
	@SerializedName("sugt")
	public String suggestion;

	@SerializedName("snomed")
	public String snomedCode;

	@SerializedName("otypeid")
	public int objectTypeId;

	@SerializedName("oid")
	public int objectId;

	@SerializedName("icd10")
	public String icd10Code;

	@SerializedName("hisCode")
	public String hisCode;

	@SerializedName("loinc")
	public String loinc;

	@SerializedName("rv")
	public int relevanceValue;

	@SerializedName("rrv")
	public int reverseRelevanceValue;

	@SerializedName("ssugt")
	public String shortCode;

	@SerializedName("aijson")
	public String aiJson;

	@SerializedName("style")
	public String style;

	@SerializedName("dgid")
	public String datagramId;

	@SerializedName("uid")
	public int uniqueId;

	private transient String shortCodeLower; // Cached lowercase form
	private transient String suggestionLower; // Cached lowercase form
	private transient SpannableString displayString; // Cached display string
	
	public Suggestion() {}
	
	@Override
	public String toString()
	{
		return suggestion;
	}

	/**
	 * Computes the value once. A null suggestion yields an empty string, which is cached too, so
	 * later calls return it without checking again.
	 */
	public String getSuggestionLower()
	{
		if (suggestionLower != null)
		{
			return suggestionLower;
		}
		suggestionLower = (suggestion == null ? "" : suggestion.toLowerCase());
		return suggestionLower;
	}

	public String getShortCodeLower()
	{
		if (shortCodeLower != null)
		{
			return shortCodeLower;
		}
		shortCodeLower = (shortCode == null ? "" : shortCode.toLowerCase());
		return shortCodeLower;
	}

	/**
	 * The color and id generator matter only on the first call. Later calls return the cached
	 * string even when given different arguments.
	 */
	public SpannableString getDisplayString(int foregroundColor, IdGenerator idGenerator)
	{
		if (displayString == null)
		{
			SuggestionBuilder suggestionBuilder = new SuggestionBuilder(suggestion);
			displayString = suggestionBuilder.buildSuggestion(foregroundColor, idGenerator);
		}
		return displayString;
	}

	/**
	 * Builds a new string on every call and caches nothing. A null preText or postText becomes the
	 * text "null" through string concatenation.
	 */
	public SpannableString getDisplayString(int foregroundColor, String postText, String preText, IdGenerator idGenerator)
	{
		SuggestionBuilder suggestionBuilder = new SuggestionBuilder(preText + suggestion + postText);
		return suggestionBuilder.buildSuggestion(foregroundColor, idGenerator);
	}
	
	public void format()
	{
		if (suggestion != null && !suggestion.isEmpty())
		{
			// Scans back past trailing whitespace to the last visible character. For "No pain  "
			// the scan stops at 'n', and the result is "No pain.  ", with the spaces kept after
			// the period.
			int pos = suggestion.length() - 1;
			// Skip trailing whitespace
			while (pos >= 0 && Character.isWhitespace(suggestion.charAt(pos)))
			{
				pos--;
			}
			// Leaves the text unchanged when the last visible character sits at index 0, as in
			// "a", or when there is none at all, as in all-whitespace text.
			if (pos < 1)
			{
				return;
			}
			// Add in a period if not already there
			if (suggestion.charAt(pos) != '.')
			{
				suggestion = suggestion.substring(0, pos + 1) + "." + suggestion.substring(pos + 1);
			}
		}
	}
}
