package in.zalsavio.videocon.ui.phr;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.UISource;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;
import in.zalsavio.videocon.uicommon.phr.IForm;
import in.zalsavio.videocon.uicommon.phr.WidgetFactory;

import java.util.List;

/**
 * A screen of the screening. They share the activity's DiagnosisViewModel: the patient, the
 * dictionary, the screening's form and its result. A page of the questionnaire shows one subform
 * of the screening's form, each answer view tagged with its datagram.
 */
public class DiagnosisBaseFragment extends BaseFragment implements IForm{
    public final static String TAG_NAME = DiagnosisBaseFragment.class.getSimpleName();
    static final String ARG_FORM_ID = "formId";

    protected Form mForm;
    protected FragmentManager mFragmentManager;
    protected DiagnosisViewModel mDiagnosisViewModel;

    @Override
    public void setForm(Form form) {
        mForm = form;
    }

    /** Joins the screen to the activity's view model, and a page shown again to its form. */
    @Override
    public void init() {
        mDiagnosisViewModel = new ViewModelProvider(requireActivity()).get(DiagnosisViewModel.class);
        if (mForm == null && getArguments() != null) {
            mForm = mDiagnosisViewModel.findForm(getArguments().getString(ARG_FORM_ID));
        }
        if (mForm != null) {
            requireActivity().setTitle(mForm.formName);
        }
        mDiagnosisViewModel.getResponseException().observe(getViewLifecycleOwner(), this::showError);
        mDiagnosisViewModel.getBusyIndicator().observe(getViewLifecycleOwner(),
                busy -> showBusyIndicator(mDiagnosisViewModel.isBusy()));
    }

    public void setFragmentManager(FragmentManager fm) {
        mFragmentManager = fm;
    }

    @Override
    public void show() {
        Bundle args = new Bundle();
        args.putString(ARG_FORM_ID, mForm.formId);
        setArguments(args);
        mFragmentManager.beginTransaction().replace(R.id.container, this, mForm.formId)
                .addToBackStack(mForm.formId).commit();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setUISources(List<UISource> uiSources) {

    }

    /** Shows the form as a screen of its own (a page, or the screening's list of pages). */
    void showForm(String formId) {
        IForm form = new WidgetFactory().createForm(formId, getParentFragmentManager(),
                mDiagnosisViewModel.getDataDictionary(), mDiagnosisViewModel.getFormHolder());
        if (form != null) {
            form.show();
        }
    }

    /**
     * Tags each answer view with its datagram's id and labels it with the datagram's name (a
     * yes-or-no group: its first button, the other saying No).
     */
    void ask(View[] views, String... datagramIds) {
        for (int i = 0; i < views.length; i++) {
            views[i].setTag(datagramIds[i]);
            Datagram datagram = findDatagram(datagramIds[i]);
            View label = views[i] instanceof RadioGroup ? ((RadioGroup) views[i]).getChildAt(0) : views[i];
            if (datagram != null && label instanceof TextView) {
                ((TextView) label).setText(datagram.datagramName);
            }
        }
    }

    private Datagram findDatagram(String datagramId) {
        for (Datagram datagram : mForm.datagrams) {
            if (datagramId.equals(datagram.datagramId)) return datagram;
        }
        return null;
    }

    /**
     * The page's buttons: Back, Next (the next subform of the screening; after the last, as
     * Diagnose) and Diagnose (runs the screening, then shows its result); a tagged check box is an
     * answer.
     */
    void onPageClick(View v) {
        int id = v.getId();
        if (id == R.id.back_button) {
            Util.navigateBack(getParentFragmentManager());
        } else if (id == R.id.next_button) {
            List<Form> pages = mDiagnosisViewModel.getForm().subforms;
            for (int i = 0; i < pages.size() - 1; i++) {
                if (pages.get(i).formId.equalsIgnoreCase(mForm.formId)) {
                    showForm(pages.get(i + 1).formId);
                    return;
                }
            }
            diagnose();
        } else if (id == R.id.diagnose_button) {
            diagnose();
        } else if (v instanceof CompoundButton && v.getTag() != null) {
            CompoundButton box = (CompoundButton) v;
            mForm.setDatagramCurrentValue((String) v.getTag(), box.isChecked() ? DiagnosisViewModel.SELECTED
                    : DiagnosisViewModel.NOT_SELECTED, getString(box.isChecked() ? R.string.yes : R.string.no));
        }
    }

    /** A choice of a tagged group: yes ("2") or no ("1"), or of more, its place from 1. */
    void onAnswer(RadioGroup group, int checkedId) {
        View checked = group.findViewById(checkedId);
        if (group.getTag() == null || checked == null) return;
        int place = group.indexOfChild(checked);
        if (group.getChildCount() == 2) {
            mForm.setDatagramCurrentValue((String) group.getTag(), place == 0 ? DiagnosisViewModel.SELECTED
                    : DiagnosisViewModel.NOT_SELECTED, getString(place == 0 ? R.string.yes : R.string.no));
        } else {
            mForm.setDatagramCurrentValue((String) group.getTag(), String.valueOf(place + 1),
                    ((TextView) checked).getText().toString());
        }
    }

    /** A page is longer than a phone's screen: it scrolls. */
    View scrolling(View page) {
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(page);
        return scrollView;
    }

    void diagnose() {
        mDiagnosisViewModel.getScreeningResultLiveData().removeObservers(getViewLifecycleOwner());
        Object stale = mDiagnosisViewModel.getScreeningResultLiveData().getValue();
        mDiagnosisViewModel.getScreeningResultLiveData().observe(getViewLifecycleOwner(), record -> {
            if (record == null || record == stale) return;
            getParentFragmentManager().beginTransaction().replace(R.id.container,
                    new DiagnosisCancerResultFragment(), DiagnosisCancerResultFragment.TAG_NAME)
                    .addToBackStack(DiagnosisCancerResultFragment.TAG_NAME).commit();
        });
        mDiagnosisViewModel.execute();
    }
}
