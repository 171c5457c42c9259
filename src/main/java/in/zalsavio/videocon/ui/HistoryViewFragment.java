package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The history entries HealthRecordViewModel holds; empty while it holds none.
 */
public class HistoryViewFragment extends BaseFragment {
    public static final String TAG_NAME = "HistoryViewFragment";

    @Inject
    HealthRecordViewModel mHealthRecordViewModel;

    private ListView mHistoryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_history_view, container, false);
        mHistoryList = view.findViewById(R.id.history_list);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_history);

        List<String> history = mHealthRecordViewModel.getHistoryList();
        mHistoryList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                history != null ? history : new ArrayList<String>()));
    }
}
