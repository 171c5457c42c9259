package in.zalsavio.videocon.ui.phr;

import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.UISource;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.phr.IForm;

import java.util.List;

/**
 * Every method here does nothing, so a subclass that overrides none of them accepts any form,
 * sources or manager and ignores them.
 */
public class DiagnosisBaseFragment extends BaseFragment implements IForm{
    public final static String TAG_NAME = DiagnosisBaseFragment.class.getSimpleName();
    @Override
    public void setForm(Form form) {

    }

    @Override
    public void init() {

    }

    public void setFragmentManager(FragmentManager fm) {

    }

    @Override
    public void show() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void setUISources(List<UISource> uiSources) {

    }
}
