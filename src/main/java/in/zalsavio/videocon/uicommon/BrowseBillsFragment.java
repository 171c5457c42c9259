/*
 * Shows a list of bills under a summary header that toggles between collapsed and expanded on tap.
 * onCreateView builds the bill list once from string resources and a fixed amount table. It hands
 * the list to BrowseBillAdapter and registers this fragment as the adapter's click listener. A
 * long-press on a bill replaces this screen with ViewBillFragment, and the download button only
 * shows a toast. The options menu is replaced with this screen's own menu, and Home acts as Back.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.model.BrowseBill;

import java.util.ArrayList;
import java.util.List;

public class BrowseBillsFragment extends Fragment implements BrowseBillAdapter.ClickListener {

    private GridLayout mBillsSummaryLayout;

    private BrowseBillAdapter mBrowseBillAdapter;

    private TextView mTitleTotalTextView, mTitleTotalUnpaidTextView, mTotalBillsNumberTextView, mTotalBillsAmountTextView,
            mPaidBillsNumberTextView, mPaidBillsAmountTextView, mUnpaidBillsNumberTextView, mUnpaidBillsAmountTextView,
            mTotalBillsNumberLabelTextView, mTotalBillsAmountLabelTextView,
            mPaidBillsNumberLabelTextView, mPaidBillsAmountLabelTextView,
            mUnpaidBillsNumberLabelTextView, mUnpaidBillsAmountLabelTextView;

    private Spinner mDateFilterSpinner;

    public static final String TAG_NAME = BrowseBillsFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_browse_bills, container, false);
        // Assumes the fragment is attached, since getActivity() is used without a null check.
        getActivity().setTitle(getString(R.string.view_bill_title));
        // Needed for onCreateOptionsMenu and onOptionsItemSelected below to be called.
        setHasOptionsMenu(true);

        mBillsSummaryLayout = view.findViewById(R.id.browse_bills_summary_container);
        mTitleTotalTextView = view.findViewById(R.id.browse_bills_summary_title_total);
        mTitleTotalUnpaidTextView = view.findViewById(R.id.browse_bills_summary_title_unpaid);

        mTotalBillsNumberTextView = view.findViewById(R.id.browse_bills_total_bills_number);
        mTotalBillsAmountTextView = view.findViewById(R.id.browse_bills_total_bills_amount);

        mPaidBillsNumberTextView = view.findViewById(R.id.browse_bills_paid_bills_number);
        mPaidBillsAmountTextView = view.findViewById(R.id.browse_bills_paid_bills_amount);

        mUnpaidBillsNumberTextView = view.findViewById(R.id.browse_bills_unpaid_bills_number);
        mUnpaidBillsAmountTextView = view.findViewById(R.id.browse_bills_unpaid_bills_amount);

        mTotalBillsNumberLabelTextView = view.findViewById(R.id.browse_bills_total_bills_number_label);
        mTotalBillsAmountLabelTextView = view.findViewById(R.id.browse_bills_total_bills_amount_label);

        mPaidBillsNumberLabelTextView = view.findViewById(R.id.browse_bills_paid_bills_number_label);
        mPaidBillsAmountLabelTextView = view.findViewById(R.id.browse_bills_paid_bills_amount_label);

        mUnpaidBillsNumberLabelTextView = view.findViewById(R.id.browse_bills_unpaid_bills_number_label);
        mUnpaidBillsAmountLabelTextView = view.findViewById(R.id.browse_bills_unpaid_bills_amount_label);

        mDateFilterSpinner = view.findViewById(R.id.billing_date_filter_spinner);

        // The summary container's tap is the only trigger for expanding or collapsing.
        mBillsSummaryLayout.setOnClickListener(onSummaryLayoutClick);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_browse_bills);
        // The data is built once per view creation, and the adapter is given that list directly.
        mBrowseBillAdapter = new BrowseBillAdapter(buildData(), getActivity());
        recyclerView.setAdapter(mBrowseBillAdapter);
        mBrowseBillAdapter.setClickListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        return view;
    }

    /**
     * Makes one bill per date entry. Doctors cycle every 7 entries, patients every 8, and amounts
     * are indexed directly. For example, i = 9 gives doctor index 2, patient index 1 and amount
     * 800. The date array must not be longer than the 14 amounts, and the name array needs at
     * least 8 entries.
     */
    List<BrowseBill> buildData() {

        List<BrowseBill> billList = new ArrayList<>();

        final String[] LABELS_DATE_ARRAY = getResources().getStringArray(R.array.browse_bill_date);
        final String[] PATIENT_NAME_ARRAY = getResources().getStringArray(R.array.patient_names);

        final String[] DOCTOR_NAME_ARRAY = getResources().getStringArray(R.array.patient_names);

        final int[] AMOUNT_ARRAY = {500, 950, 1400, 520, 870, 450, 400, 500, 650, 800, 1200, 950, 300, 750};

        for (int i = 0; i < LABELS_DATE_ARRAY.length; i++) {

            BrowseBill browseBill = new BrowseBill();
            browseBill.setDate(LABELS_DATE_ARRAY[i]);
            browseBill.setDoctor(DOCTOR_NAME_ARRAY[i % 7]);
            browseBill.setPatient(PATIENT_NAME_ARRAY[i % 8]);
            billList.add(browseBill);

            // Setting the amount after add still reaches the list, because the list holds the same
            // object.
            browseBill.setAmount(AMOUNT_ARRAY[i]);
        }

        return billList;
    }

    /**
     * Title visibility is the only state kept. Visible means collapsed, so expanding hides the
     * titles and shows every count, amount and label, while collapsing does the opposite. Titles
     * become INVISIBLE and keep their space, but details become GONE and take none. The first
     * state comes from the layout.
     */
    private void expandCollapseSummary() {

        if (mTitleTotalTextView.getVisibility() == View.VISIBLE) {

            mTitleTotalTextView.setVisibility(View.INVISIBLE);
            mTitleTotalUnpaidTextView.setVisibility(View.INVISIBLE);

            mTotalBillsNumberTextView.setVisibility(View.VISIBLE);
            mTotalBillsAmountTextView.setVisibility(View.VISIBLE);

            mPaidBillsNumberTextView.setVisibility(View.VISIBLE);
            mPaidBillsAmountTextView.setVisibility(View.VISIBLE);

            mUnpaidBillsNumberTextView.setVisibility(View.VISIBLE);
            mUnpaidBillsAmountTextView.setVisibility(View.VISIBLE);

            mTotalBillsNumberLabelTextView.setVisibility(View.VISIBLE);
            mTotalBillsAmountLabelTextView.setVisibility(View.VISIBLE);

            mPaidBillsNumberLabelTextView.setVisibility(View.VISIBLE);
            mPaidBillsAmountLabelTextView.setVisibility(View.VISIBLE);

            mUnpaidBillsNumberLabelTextView.setVisibility(View.VISIBLE);
            mUnpaidBillsAmountLabelTextView.setVisibility(View.VISIBLE);

        } else {

            mTitleTotalTextView.setVisibility(View.VISIBLE);
            mTitleTotalUnpaidTextView.setVisibility(View.VISIBLE);

            mTotalBillsNumberTextView.setVisibility(View.GONE);
            mTotalBillsAmountTextView.setVisibility(View.GONE);

            mPaidBillsNumberTextView.setVisibility(View.GONE);
            mPaidBillsAmountTextView.setVisibility(View.GONE);

            mUnpaidBillsNumberTextView.setVisibility(View.GONE);
            mUnpaidBillsAmountTextView.setVisibility(View.GONE);

            mTotalBillsNumberLabelTextView.setVisibility(View.GONE);
            mTotalBillsAmountLabelTextView.setVisibility(View.GONE);

            mPaidBillsNumberLabelTextView.setVisibility(View.GONE);
            mPaidBillsAmountLabelTextView.setVisibility(View.GONE);

            mUnpaidBillsNumberLabelTextView.setVisibility(View.GONE);
            mUnpaidBillsAmountLabelTextView.setVisibility(View.GONE);

        }
    }

    View.OnClickListener onSummaryLayoutClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            expandCollapseSummary();
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity or other fragments, so only this
        // screen's menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_browse_bills, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Home button behaves like Back; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void itemClick(View view, int pos) {

        Activity activity = getActivity();
        // Skips navigation when the fragment is detached or the activity is finishing. If the
        // fragment swap fails, an error dialog shows the exception message instead.
        if (activity != null && !activity.isFinishing()) {
            try {
                Util.replaceFragment(getFragmentManager(), ViewBillFragment.class, ViewBillFragment.TAG_NAME);
            } catch (IllegalAccessException | java.lang.InstantiationException e) {
                Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onDownloadClick(View view, int pos) {
        // Only a short toast is shown; the position is not used.
        Toast.makeText(getActivity(), "Download BillDemo", Toast.LENGTH_SHORT).show();
    }
}
