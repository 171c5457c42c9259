/*
 * Empty setTitle and onBackPressed hooks for subclasses to override.
 */
package in.zalsavio.videocon.uicommon;

public class OnDemandTemplateBaseFragment extends BaseFragment {

    public void setTitle() {

    }

    public void onBackPressed() {

    }
}
