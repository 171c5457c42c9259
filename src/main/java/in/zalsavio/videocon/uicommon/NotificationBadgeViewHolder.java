/*
 * Groups a count badge Button and a notification ImageButton as package-visible fields, with no
 * behavior.
 */
package in.zalsavio.videocon.uicommon;

import android.widget.Button;
import android.widget.ImageButton;

public class NotificationBadgeViewHolder {
    Button notificationCountBadge;
    ImageButton notificationButton;
}
