/*
 * Describes a text style: colors, font, size, emphasis flags and alignment. It can be copied from
 * another style.
 */
package in.zalsavio.videocon.restclient.model;

public class Style
{
    public String backgroundColor;
    public boolean bold;
    public String font;
    public int horizontalAlignment;
    public boolean italic;
    public String name;
    public boolean strikethrough;
    public int textSize;
    public String textColor;
    public boolean underline;
    public int verticalAlignment;

    public Style()
    {
    }

    public Style(Style style)
    {
        copyFrom(style);
    }

    /**
     * Copies every field except name, so the target keeps its own name. The copy constructor
     * therefore leaves name null. A null style throws NullPointerException.
     */
    public void copyFrom(Style style)
    {
        backgroundColor = style.backgroundColor;
        bold = style.bold;
        font = style.font;
        horizontalAlignment = style.horizontalAlignment;
        italic = style.italic;
        strikethrough = style.strikethrough;
        textSize = style.textSize;
        textColor = style.textColor;
        underline = style.underline;
        verticalAlignment = style.verticalAlignment;
    }
}
