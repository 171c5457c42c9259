/*
 * A foreground color span that also carries the embedding it marks. Code holding the span can find
 * which variable a colored range belongs to.
 */
package in.zalsavio.videocon.restclient.model;

import android.os.Parcel;
import android.text.style.ForegroundColorSpan;

public class SuggestionVariableSpan extends ForegroundColorSpan
{
	private SuggestionEmbedding mEmbedding;
	
	public SuggestionVariableSpan(int color)
	{
		super(color);
	}

    /**
     * Restores only the color from the parcel. The embedding is not read from it and stays null.
     */
    public SuggestionVariableSpan(Parcel src)
    {
        super(src);
    }

	public SuggestionEmbedding getEmbedding()
	{
		return mEmbedding;
	}
	
	public void setEmbedding(SuggestionEmbedding embedding)
	{
		mEmbedding = embedding;
	}
}
