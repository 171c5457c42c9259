package in.zalsavio.videocon.uicommon.phr;

import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.restclient.model.DataDictionary;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisViewModel;
import in.zalsavio.videocon.restclient.viewmodel.Util;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerBoneFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerChangesFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerEyeFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerFeverFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerListFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerNeurologicalFragment;

/**
 * Builds the form fragment for a form reference. It strips placeholder braces from the name, looks
 * the form up in the data dictionary and records it in the optional FormHolder. For each of eight
 * known paediatric cancer screening names, it returns a new fragment set up with a FragmentManager
 * and the form. It returns null for a null name or dictionary, for a form missing from the
 * dictionary and for any other name.
 */
public class WidgetFactory {

    public WidgetFactory() {
    }

    /**
     * When this field is non-null, createForm uses it instead of the FragmentManager argument.
     */
    private FragmentManager fragmentManager;

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public IForm createForm(String formName, FragmentManager fragmentManager, DataDictionary dataDictionary, DiagnosisViewModel.FormHolder formHolder) {
        // These checks run before any string work, so a null name never reaches replace.
        if (formName == null || dataDictionary == null) {
            return null;
        }
        // Removes every "${" and "}" anywhere in the name:
        // "${form:paediatricCancerScreeningFever}" becomes "form:paediatricCancerScreeningFever",
        // and a name without braces is left unchanged.
        formName = formName.replace("${", "");
        formName = formName.replace("}", "");
        Form form = Util.findForm(dataDictionary.forms, formName);

        if (this.fragmentManager != null) {
            fragmentManager = this.fragmentManager;
        }

        // A name absent from dataDictionary.forms returns before the holder is touched.
        if (form == null) {
            return null;
        }

        // The holder records the form even when the name then matches no branch and null is
        // returned.
        if(formHolder!=null){
            formHolder.addForm(form);
        }

        // The match is exact and case-sensitive on the stripped name, including its "form:"
        // prefix.
        if(formName.equals("form:paediatricCancerScreeningMain")){
            // Each call builds a new fragment instance and gives it the chosen FragmentManager and
            // the looked-up form.
            DiagnosisCancerListFragment diagnosisCancerListFragment = new DiagnosisCancerListFragment();
            diagnosisCancerListFragment.setFragmentManager(fragmentManager);
            diagnosisCancerListFragment.setForm(form);
            return diagnosisCancerListFragment;
        }
        else if(formName.equals("form:paediatricCancerScreeningFever")){
            DiagnosisCancerFeverFragment diagnosisCancerFeverFragment = new DiagnosisCancerFeverFragment();
            diagnosisCancerFeverFragment.setFragmentManager(fragmentManager);
            diagnosisCancerFeverFragment.setForm(form);
            return diagnosisCancerFeverFragment;
        }
        else if(formName.equals("form:paediatricCancerScreeningHeadache")){
            DiagnosisCancerHeadAcheFragment diagnosisCancerHeadAcheFragment = new DiagnosisCancerHeadAcheFragment();
            diagnosisCancerHeadAcheFragment.setFragmentManager(fragmentManager);
            diagnosisCancerHeadAcheFragment.setForm(form);
            return  diagnosisCancerHeadAcheFragment;
        }
        else if(formName.equals("form:paediatricCancerScreeningBonePain")){
            DiagnosisCancerBoneFragment diagnosisCancerBoneFragment = new DiagnosisCancerBoneFragment();
            diagnosisCancerBoneFragment.setFragmentManager(fragmentManager);
            diagnosisCancerBoneFragment.setForm(form);
            return diagnosisCancerBoneFragment;
        }
        else if(formName.equals("form:paediatricCancerScreeningChangesNoticed")){
            DiagnosisCancerChangesFragment diagnosisCancerChangesFragment = new DiagnosisCancerChangesFragment();
            diagnosisCancerChangesFragment.setFragmentManager(fragmentManager);
            diagnosisCancerChangesFragment.setForm(form);
            return diagnosisCancerChangesFragment;
        }
        else if(formName.equals("form:paediatricCancerScreeningEyeObservations")){
            DiagnosisCancerEyeFragment diagnosisCancerEyeFragment = new DiagnosisCancerEyeFragment();
            diagnosisCancerEyeFragment.setFragmentManager(fragmentManager);
            diagnosisCancerEyeFragment.setForm(form);
            return diagnosisCancerEyeFragment;
        }
        else if(formName.equals("form:paediatricCancerScreeningLymphNodes")){
            DiagnosisCancerLymphNodeFragment diagnosisCancerLymphNodeFragment = new DiagnosisCancerLymphNodeFragment();
            diagnosisCancerLymphNodeFragment.setFragmentManager(fragmentManager);
            diagnosisCancerLymphNodeFragment.setForm(form);
            return diagnosisCancerLymphNodeFragment;
        }
        else if(formName.equals("form:paediatricCancerScreeningNeurologicalSigns")){
            DiagnosisCancerNeurologicalFragment diagnosisCancerNeurologicalFragment = new DiagnosisCancerNeurologicalFragment();
            diagnosisCancerNeurologicalFragment.setFragmentManager(fragmentManager);
            diagnosisCancerNeurologicalFragment.setForm(form);
            return  diagnosisCancerNeurologicalFragment;
        }
        else {
            // Forms found in the dictionary but without a fragment mapping end here.
            return null;
        }
    }
}
