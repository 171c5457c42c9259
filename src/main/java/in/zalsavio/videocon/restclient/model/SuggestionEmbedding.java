/*
 * Describes one embedded variable found in a suggestion string. It records the marker type,
 * display name, reference id, datagram id and a per-suggestion unique id. It also holds the
 * character range the variable covers in the built display text. Gson maps the fields to short
 * JSON keys.
 */
package in.zalsavio.videocon.restclient.model;

import com.google.gson.annotations.SerializedName;

/*
    Example suggestion strings:
    "@{Carbonated drinks, refId=plnAgentDrinkTypeQuestionId, dgId=AgentDrinkTypeQuestion}; @{3, refId=plnAgentDrinkTypeFrequencyQuestionId; @{12, refId=plnAgentDrinkTypeSizeQuestionId};
 */
public class SuggestionEmbedding
{
	/**
	 * The builder assigns 1 for '@', 2 for '$' and 3 for '#' markers. It never assigns -1.
	 */
	public static final int EMBED_TYPE_INVALID = -1;
	public static final int EMBED_TYPE_DICTIONARY_ITEM = 1;
	public static final int EMBED_TYPE_WIDGET = 2;
	public static final int EMBED_TYPE_CONTENT_TEMPLATE = 3;
	
	/**
	 * The range includes the braces: start is at '{' and end is just past '}'. The end is
	 * exclusive, so "{x}" at offset 4 gives 4 to 7.
	 */
	@SerializedName("st")
	public int startOffset;

	@SerializedName("en")
	public int endOffset;

	@SerializedName("et")
	public int embedType;

	@SerializedName("dn")
	public String displayName;

	@SerializedName("refId")
	public String referenceId;

	@SerializedName("dgId")
	public String datagramId;

	@SerializedName("uid")
	public int uniqueId; // Unique to this suggestion

	public SuggestionEmbedding()
	{
	}
}
