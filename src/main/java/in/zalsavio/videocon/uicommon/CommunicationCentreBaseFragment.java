/*
 * Base for communication centre pages: setTitle does nothing here, and onBackPressed pops the
 * fragment manager only while this fragment is attached.
 */
package in.zalsavio.videocon.uicommon;

public class CommunicationCentreBaseFragment extends BaseFragment {
    NavigationCallback mNavCallback;

    public interface NavigationCallback {
        void doNavigateHome();
    }

    public void setTitle() {

    }

    public void onBackPressed() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        Util.navigateBack(getFragmentManager());
    }

}
