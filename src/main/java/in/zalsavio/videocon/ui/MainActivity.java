package in.zalsavio.videocon.ui;

import in.zalsavio.videocon.uicommon.BaseMainActivity;

/**
 * The screen that follows sign-in. BaseMainActivity holds the drawer, the landing screen per
 * user type and the navigation; the manifest names this class.
 */
public class MainActivity extends BaseMainActivity {
}
