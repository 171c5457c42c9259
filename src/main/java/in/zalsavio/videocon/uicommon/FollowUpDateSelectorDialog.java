/*
 * Reuses the shared follow-up date selector dialog under this app's package.
 */
package in.zalsavio.videocon.uicommon;

public class FollowUpDateSelectorDialog extends in.zalsavio.smart_pen_writing.uicommon.FollowUpDateSelectorDialog {
}
