/*
 * Holds a font option as an id, a display name and an Android Typeface. The constants give the
 * known font ids from 1 to 20. toString returns the name, so any code that shows objects through
 * toString displays the font name.
 */
package in.zalsavio.videocon.restclient.model;

import android.graphics.Typeface;

public class Font {

    public static final int ID_AUSTRAL_SANS = 1;
    public static final int ID_BEBAS = 2;
    public static final int ID_CARDIFF = 3;
    public static final int ID_COMMUNISS = 4;
    public static final int ID_FHADEVANNC = 5;
    public static final int ID_GNUOLANE = 6;
    public static final int ID_JUNEGULL = 7;
    public static final int ID_LEAGUE_GOTHIC = 8;
    public static final int ID_OLD_SANS_BLACK = 9;
    public static final int ID_PLAYFAIR_DISPLAY = 10;
    public static final int ID_ROBOTO_REGULAR = 11;
    public static final int ID_ROBOTO_MONO_REGULAR = 12;
    public static final int ID_SANSITA_ONE = 13;
    public static final int ID_SLING = 14;
    public static final int ID_SORIA_FONT = 15;
    public static final int ID_TOBAGO_POSTERS = 16;
    public static final int ID_THE_BOLD_FONT = 17;
    public static final int ID_TYPO_GRAPHICA = 18;
    public static final int ID_VERASEBD = 19;
    public static final int ID_VOLLKORN_REGULAR = 20;
    /**
     * These fields are package-private, so classes in the same package can read and write them
     * without the accessors.
     */
    int id;
    String name;
    Typeface typeface;

    /**
     * Stores the arguments as given; a null typeface or name is kept.
     */
    public Font(int id, String name, Typeface typeface) {

        this.id = id;
        this.name = name;
        this.typeface = typeface;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Returns the name alone, so two fonts with the same name look the same wherever toString is
     * used.
     */
    @Override
    public String toString() {
        return name;
    }
}
