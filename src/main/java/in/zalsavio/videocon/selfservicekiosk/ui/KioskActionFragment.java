/*
 * Shows the kiosk's book and check-in buttons, labelled in the language the shared KioskViewModel
 * holds. onCreateView binds the layout, takes the activity-scoped view model that the language
 * screen also writes to, and tags each button with an int action id. A click stores that action in
 * the view model and then replaces the self_service_kiosk container with
 * KioskPracticeQueueSessionFragment on the back stack, so Back returns here. getStringByLocal
 * resolves one string in any locale without changing the activity's own configuration.
 */
package in.zalsavio.videocon.selfservicekiosk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentKioskActionBinding;
import in.zalsavio.videocon.restclient.selfservicekiosk.viewmodel.KioskViewModel;

import java.util.Locale;

public class KioskActionFragment extends Fragment {
    public static final String TAG_NAME = KioskActionFragment.class.getSimpleName();

    FragmentKioskActionBinding mBinding;
    KioskViewModel mKioskViewModel;

    /**
     * One listener serves both buttons; the tag, not the view, decides which action is recorded.
     */
    View.OnClickListener mOnBookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ( v == null || v.getTag() == null )
                return;
            // Unboxes the Integer tag set in onCreateView; a tag of any other type would throw
            // ClassCastException.
            int action = (int) v.getTag();
            // The action is stored before navigating so the next fragment, which gets the same
            // activity-scoped view model, can read it.
            mKioskViewModel.setUserAction(action);
            FragmentManager fm = getFragmentManager();
            if(fm==null)
                return;
            // addToBackStack lets Back pop the queue screen and show this fragment again.
            fm.beginTransaction().
                    replace(R.id.self_service_kiosk,
                            new KioskPracticeQueueSessionFragment(), KioskPracticeQueueSessionFragment.TAG_NAME)
                    .addToBackStack(KioskPracticeQueueSessionFragment.TAG_NAME)
                    .commit();
        }
    };

    public KioskActionFragment() {
        // Required empty public constructor
    }

    /***
     * to get the resources from a specific locale.
     * @param activity Activity
     * @param id String id
     * @param locale Locale to get the String from
     * @return String from the locale specified.
     */
    public static String getStringByLocal(Activity activity, int id, String locale) {
        // The configuration is copied so that changing its locale does not touch the activity's
        // resources; only the new context from createConfigurationContext uses it.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(new Locale(locale));
        Context context = activity.createConfigurationContext(configuration);
        return context.getResources().getString(id);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_kiosk_action, container, false);
        // A null binding means the layout is not a data-binding layout; the view is then returned
        // without tags, listeners or labels.
        mBinding =  DataBindingUtil.bind(view);
        //get the ViewModel
        mKioskViewModel = ViewModelProviders.of(getActivity()).get(KioskViewModel.class);

        if (mBinding == null)
            return view;

        // Initialize the action ids as tags for the buttons.
        mBinding.checkInButton.setTag(12);
        // 11 marks booking and 12 marks check-in; these are the values handed to setUserAction.
        mBinding.bookButton.setTag(11);

        // Set the onClickListener.
        mBinding.checkInButton.setOnClickListener(mOnBookClickListener);
        mBinding.bookButton.setOnClickListener(mOnBookClickListener);

        // Update the views.
        updateView();

        return view;
    }

    /**
     * Matches the language ids that KioskLanguageFragment stores; any other id, including the
     * English id "en", falls to the default branch. languageId must be non-null, as a switch on a
     * null String throws NullPointerException.
     */
    void updateView() {
        // read the selected language
        String languageId = mKioskViewModel.getLanguageId();
        Context context = getContext();
        // Fragment.getString needs an attached context, so a detached fragment leaves the labels
        // unchanged.
        if (context == null) {
            return;
        }
        String bookButton;
        String checkInButton;

        switch(languageId) {
            // Although written first, default is taken only when none of the cases below matches.
            default:
                bookButton = getString(R.string.kiosk_book_button_eng);
                checkInButton = getString(R.string.kiosk_check_in_button_eng);
                break;
            case "hi-rIN":
                bookButton = getString(R.string.kiosk_book_button_hin);
                checkInButton = getString(R.string.kiosk_check_in_button_hin);
                break;
            case "kn-rIN":
                bookButton = getString(R.string.kiosk_book_button_kan);
                checkInButton = getString(R.string.kiosk_check_in_button_kan);
                break;
            case "ta-rIN":
                bookButton = getString(R.string.kiosk_book_button_tamil);
                checkInButton = getString(R.string.kiosk_check_in_button_tamil);
                break;
        }

        mBinding.bookButton.setText(bookButton);
        mBinding.checkInButton.setText(checkInButton);

    }

}
