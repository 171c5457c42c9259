package in.zalsavio.videocon.restclient.model;

import android.text.SpannableString;
import android.text.Spanned;

import in.zalsavio.videocon.restclient.util.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/*
 * Example suggestion strings:
 * "@{Carbonated drinks frequency, refId=plnAgentDrinkTypeFrequencyQuestionId, dgId=AgentDrinkTypeFrequencyQuestion}
 */
class SuggestionBuilder
{
	/**
	 * mStart is the read position and persists across calls, so each builder parses its string
	 * once.
	 */
	String mSuggestion;
	int mStart = 0;
	public SuggestionBuilder(String suggestion)
	{
		mSuggestion = suggestion;
	}
	
	// Builds and returns the spannable string corresponding to the suggestion.
	SpannableString buildSuggestion(int foreGroundColor, IdGenerator idGenerator)
	{
		// Each marker plus its brace block becomes "{displayName}". For "Hi @{Cola, refId=q1} ok",
		// the span covers offsets 3 to 9 of "Hi {Cola} ok".
		StringBuilder builder = new StringBuilder();
		SuggestionEmbedding embedding = nextEmbedding(builder);
		List<SuggestionEmbedding> embeddings = new ArrayList<SuggestionEmbedding>();
		while (embedding != null)
		{
			if (idGenerator != null)
			{
				embedding.uniqueId = idGenerator.nextId();
			}
			embedding.startOffset = builder.length();
			builder.append("{");
			builder.append(embedding.displayName);
			builder.append("}");
			embedding.endOffset = builder.length();
			embeddings.add(embedding);
			// This call also appends plain text after the last embedding before returning null, so
			// the loop must run until null.
			embedding = nextEmbedding(builder);
		}
		// Spans are added only after the text is complete, because a SpannableString's text is
		// fixed at construction.
		SpannableString ret = new SpannableString(builder.toString());
		for (SuggestionEmbedding embeddingTmp : embeddings)
		{
			SuggestionVariableSpan variableSpan = new SuggestionVariableSpan(foreGroundColor);
			variableSpan.setEmbedding(embeddingTmp);
			ret.setSpan(variableSpan, embeddingTmp.startOffset, embeddingTmp.endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ret;
	}

	// Finds the next embedding in the passed in string
	SuggestionEmbedding nextEmbedding(StringBuilder suggestionBuilder)
	{
		// Copies plain characters into suggestionBuilder until a full embedding is read, and
		// returns null once input runs out.
		if (mSuggestion == null || mSuggestion.isEmpty())
		{
			return null;
		}
		if (mStart >= mSuggestion.length())
		{
			return null;
		}
		int len = mSuggestion.length();
		SuggestionEmbedding embedding = new SuggestionEmbedding();
		StringBuilder currentBuilder = new StringBuilder();
		int end = -1;
		int start = -1;
		int currentVarCount = 0;
		while (mStart < len && end < 0)
		{
			char ch = mSuggestion.charAt(mStart);
			if (start < 0)
			{
				int embedType = 0;
				if (ch == '@')
				{
					embedType = 1;
				}
				else if (ch == '$')
				{
					embedType = 2;
				}
				else if (ch == '#')
				{
					embedType = 3;
				}
				else
				{
					suggestionBuilder.append(ch);
					embedType = 0; // Not an embed marker
				}
				// A marker is '@', '$' or '#' directly followed by '{'; otherwise it is copied
				// literally, as in "$5" or a trailing '@'.
				if (embedType > 0)
				{
					// Check to see if the next character is the open brace yet
					char nextCh = 0;
					if (((mStart + 1) < len))
					{
						nextCh = mSuggestion.charAt(mStart + 1);
					}
					if (nextCh == '{')
					{
						embedding.embedType = embedType;
						start = mStart; // Start at the type character
						mStart++; // Move up to the '{' character
					}
					else
					{
						suggestionBuilder.append(ch);
					}
				}
			}
			else
			{
				if (ch == '}')
				{
					// We are at the end of the embedding
					end = mStart;
					String currentParam = currentBuilder.toString();
					setEmbedding(currentParam, currentVarCount, embedding);
					currentVarCount++;
					currentBuilder.setLength(0);
				}
				else if (ch == ';' || ch == ',')
				{
					// We are at the end of a variable
					String currentParam = currentBuilder.toString();
					setEmbedding(currentParam, currentVarCount, embedding);
					currentVarCount++;
					currentBuilder.setLength(0);
				}
				else
				{
					currentBuilder.append(ch);
				}
			}
			// Move to the next character
			mStart++;
		}
		// If the input ends before '}', null is returned and the field text read so far is not
		// copied.
		return (end > 0 ? embedding : null);
	}
	
	/**
	 * Fields go by position: display name, reference id, datagram id. A fourth and later fields
	 * are ignored. Text is kept whole, so "refId=q1" stays in the reference id.
	 */
	void setEmbedding(String currentParam, int varCount, SuggestionEmbedding embedding)
	{
		switch (varCount)
		{
			case 0:
				embedding.displayName = currentParam.trim();
				break;
			case 1:
				embedding.referenceId = currentParam.trim();
				break;
			case 2:
				embedding.datagramId = currentParam.trim();
				break;
			default:
				break;
		}
	}
}
