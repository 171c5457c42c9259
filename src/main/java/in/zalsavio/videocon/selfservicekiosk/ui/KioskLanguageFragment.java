/*
 * Lets the kiosk user pick a language before the action screen. onCreateView binds the layout,
 * takes the KioskViewModel scoped to the activity, and tags each of four buttons with a language
 * id string. A click saves that id in the view model and replaces the self_service_kiosk container
 * with KioskActionFragment, added to the back stack; that fragment reads the same view model to
 * label its buttons.
 */
package in.zalsavio.videocon.selfservicekiosk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentKioskLanguageBinding;
import in.zalsavio.videocon.restclient.selfservicekiosk.viewmodel.KioskViewModel;

import java.util.Locale;

public class KioskLanguageFragment extends Fragment {

    public static final String TAG_NAME = KioskLanguageFragment.class.getSimpleName();
    KioskViewModel mKioskViewModel;

    FragmentKioskLanguageBinding mBinding;

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           if ( v == null || v.getTag() == null )
               return;
            // All four tags set in onCreateView are Strings, so this cast holds for every button
            // wired here.
            String languageId = (String) v.getTag();
            // The id is saved before navigating because KioskActionFragment reads it in
            // onCreateView.
            mKioskViewModel.setLanguageId(languageId);
            FragmentManager fm = getFragmentManager();
            if ( fm == null)
                return;
            fm.beginTransaction()
                    .replace(R.id.self_service_kiosk,  new KioskActionFragment(), KioskActionFragment.TAG_NAME)
                    .addToBackStack(KioskActionFragment.TAG_NAME)
                    .commit();

        }
    };

    public KioskLanguageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_kiosk_language, container, false);
        mBinding = DataBindingUtil.bind(view);
        mKioskViewModel = ViewModelProviders.of(getActivity()).get(KioskViewModel.class);
        // Without a binding the buttons get no tags or listeners, so the screen cannot move on.
        if ( mBinding == null)
            return view;
        // Locale.ENGLISH.getLanguage() gives "en", which KioskActionFragment handles through its
        // default branch; the other three ids must match its switch cases exactly.
        String enTag = Locale.ENGLISH.getLanguage();
        mBinding.englishButton.setTag(enTag);
        mBinding.kannadaButton.setTag("kn-rIN");
        mBinding.hindiButton.setTag("hi-rIN");
        mBinding.tamilButton.setTag("ta-rIN");

        mBinding.englishButton.setOnClickListener(mOnClickListener);
        mBinding.kannadaButton.setOnClickListener(mOnClickListener);
        mBinding.hindiButton.setOnClickListener(mOnClickListener);
        mBinding.tamilButton.setOnClickListener(mOnClickListener);


        return view;
    }

}
