/*
 * A button with an id, a title and an icon, plus int constants that the id can be compared
 * against. The copy constructor copies all three fields.
 */
package in.zalsavio.videocon.restclient.model;

public class WidgetFTBButton
{
    public int id;
    public String title;
    /**
     * As a transient field, icon is skipped by Java serialization, so a deserialized button has
     * icon 0.
     */
    public transient int icon;
    public static final int FTB_VOICE_INPUT = 4;
    public static final int FTB_TEMPLATES = 5;
    public static final int FTB_LINE_BREAK = 6;
    public static final int FTB_PEN_INPUT = 1;
    public static final int FTB_KEYBOARD_INPUT = 2;
    public static final int FTB_FINGER_TOUCH_INPUT = 3;
    public static final int FTB_ORDER_SETS = 11;
    public static final int FTB_PREVIOUS_RECORD = 12;
    public static final int FTB_SEPARATOR = 99;

    public WidgetFTBButton(WidgetFTBButton other)
    {
        // A null source leaves a blank button: id and icon are 0 and title is null.
        if (other == null) {
            return;
        }

        id = other.id;
        title = other.title;
        icon = other.icon;
    }
}
