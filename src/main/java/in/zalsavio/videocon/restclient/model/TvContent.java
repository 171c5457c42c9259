/*
 * Describes a video or image item by name, path and type. Natural ordering is by path.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Comparator;

public class TvContent implements Comparable<TvContent>
{
    public static final int CONTENT_TYPE_VIDEO = 1;
    public static final int CONTENT_TYPE_IMAGE = 2;

    public String contentName;
    public String contentPath;
    public int contentType;

    /**
     * Orders by contentPath, not contentName. String.compareTo is case-sensitive, so "B" sorts
     * before "a". A null path throws NullPointerException.
     */
    @Override
    public int compareTo(TvContent tvContent)
    {
        return Comparators.CONTENT_NAME.compare(this, tvContent);
    }

    public static class Comparators
    {
        public static Comparator<TvContent> CONTENT_NAME = new Comparator<TvContent>()
        {
            @Override
            public int compare(TvContent tvContent1, TvContent tvContent2)
            {
                return tvContent1.contentPath.compareTo(tvContent2.contentPath);
            }
        };
    }
}
