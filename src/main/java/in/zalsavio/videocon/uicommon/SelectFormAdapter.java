/*
 * Binds a list of PDF form records to RecyclerView cards. Each card shows the form's name, its
 * thumbnail, a page-count indicator and a status row driven by the form's integer state. The card
 * whose id matches the default id from the UserPdfForm is raised and given a highlighted
 * background. The list, the UserPdfForm and the default id are shared adapter state, set by the
 * constructor and by setResult. onBindViewHolder reads one PdfForm and hands the status widgets to
 * setProgressStatus. Each view holder turns taps on its controls into position-based calls on
 * whatever listener is stored in mEventListener.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemPdfFormAdapterBinding;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.UserPdfForm;

import java.util.List;
import java.util.Locale;

public class SelectFormAdapter extends RecyclerView.Adapter<SelectFormAdapter.AssignFormsViewHolder> {
    public static final String TAG = SelectFormAdapter.class.getSimpleName();
    
    // List representing the items
    List<PdfForm> mPdfFormList;
    /**
     * Kept alongside mDefaultFormId because the default-click handler writes the new default id
     * back into this object as well as into the adapter.
     */
    UserPdfForm mUserPdfForm;

    // Used when inflating
    LayoutInflater mLayoutInflater;
    Context mContext;
    int mPracticeId;
    int mUserId;
    /**
     * Compared with each form's uniqueId during binding; with a null UserPdfForm it is 0, so only
     * a form whose uniqueId is 0 would be drawn as the default.
     */
    int mDefaultFormId;

    public SelectFormAdapter(Context context, List<PdfForm> pdfFormList, UserPdfForm userPdfForm) {
        mContext = context;
        mPdfFormList = pdfFormList;
        mLayoutInflater = LayoutInflater.from(context);
        mUserPdfForm = userPdfForm;
        mDefaultFormId = mUserPdfForm != null ? mUserPdfForm.defaultId : 0;
        // The selection starts empty; setResult and the default-click handler reset it to
        // NO_POSITION the same way.
        mSelectedPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public AssignFormsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches item views
        // itself; the binding is then created over that already-inflated view.
        ListItemPdfFormAdapterBinding binding = DataBindingUtil.bind(mLayoutInflater.inflate(R.layout.list_item_pdf_form_adapter, parent, false));
        return new AssignFormsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(AssignFormsViewHolder holder, int position) {
        PdfForm pdfForm = mPdfFormList.get(position); //Get the card item to show
        // A null entry returns before any view is touched, so a recycled holder keeps whatever the
        // previous row left in it.
        if (pdfForm == null) return;
        int formId = pdfForm.uniqueId; // Get unique id
        String formName = pdfForm.name; // Get form name
        int pageCount = pdfForm.noOfPages; // Get number of pages
        Bitmap thumbnailBitmap = pdfForm.thumbnailBitmap; // Get thumbnail image
        // Decides the elevation and background applied at the end of binding.
        boolean isDefaultForm = mDefaultFormId == formId;
        // Set the data on the UI

        //Setting the page count indicator. Hide if form has only 1 page
        String pageCountString = "";
        int pageCountIndicatorVisibility = View.GONE;
        // The indicator always shows the first page against the total, so 5 pages gives "1 / 5"; a
        // count of 0 or 1 leaves the text empty and the label gone.
        if (pageCount > 1) {
            pageCountString = String.format(Locale.getDefault(), "%d / %d", 1, pageCount);
            pageCountIndicatorVisibility = View.VISIBLE;
        }

        // Falls back to the generic PDF icon until a thumbnail bitmap has been loaded into the
        // form.
        if (thumbnailBitmap == null) holder.mBinding.thumbnailView.setImageResource(R.drawable.pdf_icon);
        else holder.mBinding.thumbnailView.setImageBitmap(thumbnailBitmap);

        holder.mBinding.formNameLabel.setText(formName);
        holder.mBinding.pageCountLabel.setVisibility(pageCountIndicatorVisibility);
        holder.mBinding.pageCountLabel.setText(pageCountString);

        // The status row depends only on pdfForm.state and pdfForm.message, so a state change
        // shows up only after the row is bound again.
        setProgressStatus(pdfForm, holder.mBinding.statusInfoContainer, holder.mBinding.progressBarView, holder.mBinding.statusLabel, holder.mBinding.refreshCancelButton, holder.mBinding.downloadButton);

        // setElevation exists only from API 21; older devices get no lift. The default card uses
        // 24 and every other card uses 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            holder.mBinding.cardContainer.setElevation(isDefaultForm ? 24 : 2);

        // A resource id of 0 clears the background, so a recycled holder that last showed the
        // default form loses its highlight.
        holder.mBinding.toolbarContainer.setBackgroundResource(isDefaultForm ? R.drawable.background_default_form : 0);

    }

    /**
     * Every widget starts hidden with empty text, and each state case switches on only what it
     * needs. A state value not listed leaves the whole status row hidden and the label blank.
     */
    void setProgressStatus(PdfForm pdfForm, LinearLayout statusInfoContainer, ProgressBar progressBar, TextView statusLabel, ImageView refreshCancelButton, ImageButton downloadButton) {
        String statusText = "";
        int statusInfoContainerVisibility = View.GONE;
        int progressBarVisibility = View.GONE;
        int refreshCancelButtonVisibility = View.GONE;
        int downloadButtonVisibility = View.GONE;

        // State 1 shows only the refresh button. States 3, 4, 5, 7, 8 and 10 show the spinner with
        // a text. States 2, 6 and 9 show the download button with a text and no spinner.
        switch (pdfForm.state) {
            case 1:
                refreshCancelButtonVisibility = View.VISIBLE;
                break;
            case 10:
                statusText = mContext.getString(R.string.loading_thumbnail);
                progressBarVisibility = View.VISIBLE;
                statusInfoContainerVisibility = View.VISIBLE;
                refreshCancelButtonVisibility = View.GONE;
                break;
            case 2:
                // An empty or null server message is replaced by the generic failure text, then
                // placed into the click-to-download template through its format argument.
                String msg = pdfForm.message;
                if (TextUtils.isEmpty(msg)) msg = mContext.getString(R.string.download_failed_message);
                statusText = String.format(mContext.getString(R.string.click_to_download_message), msg);
                downloadButtonVisibility = View.VISIBLE;
                refreshCancelButtonVisibility = View.GONE;
                statusInfoContainerVisibility = View.VISIBLE;
                progressBarVisibility = View.GONE;
                break;
            case 3:
                statusText = mContext.getString(R.string.loading);
                progressBarVisibility = View.VISIBLE;
                statusInfoContainerVisibility = View.VISIBLE;
                refreshCancelButtonVisibility = View.GONE;
                break;
            case 5:
                statusText = mContext.getString(R.string.downloading);
                progressBarVisibility = View.VISIBLE;
                statusInfoContainerVisibility = View.VISIBLE;
                refreshCancelButtonVisibility = View.GONE;
                break;
            case 4:
                statusText = mContext.getString(R.string.downloading_completed);
                progressBarVisibility = View.VISIBLE;
                statusInfoContainerVisibility = View.VISIBLE;
                refreshCancelButtonVisibility = View.GONE;
                break;
            case 6:
                statusText = mContext.getString(R.string.download_failed);
                downloadButtonVisibility = View.VISIBLE;
                refreshCancelButtonVisibility = View.GONE;
                statusInfoContainerVisibility = View.VISIBLE;
                progressBarVisibility = View.GONE;
                break;
            case 7:
                statusText = mContext.getString(R.string.saving);
                progressBarVisibility = View.VISIBLE;
                statusInfoContainerVisibility = View.VISIBLE;
                refreshCancelButtonVisibility = View.GONE;
                break;
            case 8:
                statusText = mContext.getString(R.string.saved);
                progressBarVisibility = View.VISIBLE;
                statusInfoContainerVisibility = View.VISIBLE;
                refreshCancelButtonVisibility = View.GONE;
                break;
            case 9:
                statusText = mContext.getString(R.string.saving_failed);
                downloadButtonVisibility = View.VISIBLE;
                refreshCancelButtonVisibility = View.GONE;
                statusInfoContainerVisibility = View.VISIBLE;
                progressBarVisibility = View.GONE;
                break;
        }

        // Logs each bind with the form name and the chosen status text, which is empty for state 1
        // and for unlisted states.
        Log.i(TAG, pdfForm.name + " - " + statusText);

        // Setting the status string
        statusLabel.setText(statusText);
        statusLabel.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));

        statusInfoContainer.setVisibility(statusInfoContainerVisibility);
        progressBar.setVisibility(progressBarVisibility);
        // The label shares the container's visibility, so the text and its container always appear
        // and disappear together.
        statusLabel.setVisibility(statusInfoContainerVisibility);
        refreshCancelButton.setVisibility(refreshCancelButtonVisibility);
        // The icon is set again on every bind, so each recycled row shows the refresh image.
        refreshCancelButton.setImageResource(R.drawable.ic_refresh_white_small);
        downloadButton.setVisibility(downloadButtonVisibility);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are requested before setResult supplies
        // data.
        return mPdfFormList != null ? mPdfFormList.size() : 0;
    }

    /**
     * Field initializers run after super() and before the rest of this constructor, so the
     * listener fields below are already created when the constructor attaches them to views.
     */
    public class AssignFormsViewHolder extends RecyclerView.ViewHolder {
        ListItemPdfFormAdapterBinding mBinding;

        public AssignFormsViewHolder(ListItemPdfFormAdapterBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            binding.thumbnailContainer.setOnClickListener(mOnItemClickListener);
            mBinding.thumbnailContainer.setOnLongClickListener(mOnLongClickListener);
            mBinding.refreshCancelButton.setOnClickListener(mOnRefreshClickListener);
            mBinding.downloadButton.setOnClickListener(mOnDownloadClickListener);
            // Tints the indeterminate spinner white so it matches the white status text.
            mBinding.progressBarView.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext, android.R.color.white), PorterDuff.Mode.SRC_IN);
        }

        /**
         * The same button starts a download when the form is in state 1 and otherwise asks the
         * listener to cancel. setProgressStatus shows this button only in state 1.
         */
        View.OnClickListener mOnRefreshClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the row is being removed or layout
                // is pending; the tap is ignored then, rather than acting on a wrong index.
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                PdfForm pdfForm = getItem(adapterPosition);
                if (pdfForm == null) return;
                if (pdfForm.state == 1) {
                    if (mEventListener != null) mEventListener.downloadForm(adapterPosition);
                } else {
                    if (mEventListener != null) mEventListener.cancelDownload(adapterPosition);
                }
            }
        };
        /**
         * Shown for the failure states 2, 6 and 9; a tap forwards the position so the listener can
         * retry the download.
         */
        View.OnClickListener mOnDownloadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                if (mEventListener != null) mEventListener.downloadForm(adapterPosition);
            }
        };

        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                if (mEventListener != null) mEventListener.OnItemClicked(adapterPosition);
            }
        };

        /**
         * Returns true to consume the long press only when a valid position exists. Otherwise it
         * returns false, so the event is not consumed.
         */
        View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return false;
                if (mEventListener != null) mEventListener.onItemLongPressed(adapterPosition);
                return true;
            }
        };

        /**
         * Moves the default to the tapped form in both the adapter and the UserPdfForm. It then
         * redraws every row, so the old and the new default both update their elevation and
         * background.
         */
        View.OnClickListener mOnDefaultClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                PdfForm pdfForm = getItem(adapterPosition);
                if (pdfForm == null) return;
                mDefaultFormId = pdfForm.uniqueId;
                mUserPdfForm.defaultId = mDefaultFormId;
                mSelectedPosition = RecyclerView.NO_POSITION;
                notifyDataSetChanged();
            }
        };

    }

    /**
     * Replaces all shared state at once. The default id is taken again from the new UserPdfForm,
     * or becomes 0 when that is null, and every row is redrawn.
     */
    public void setResult(List<PdfForm> pdfFormList, UserPdfForm userPdfForm) {
        // Refresh the data list
        mPdfFormList = pdfFormList;
        mUserPdfForm = userPdfForm;
        // Set the default form ID
        mDefaultFormId = userPdfForm != null ? userPdfForm.defaultId : 0;
        // Reset the selected position
        mSelectedPosition = RecyclerView.NO_POSITION;
        // Tell the GUI about changes
        notifyDataSetChanged();
    }

    /**
     * Use this function to get the item position from Pdf Form ID
     */
    int getItemPosition(int formId) {
        // Scans from the start and returns the first match, skipping null entries. For ids [7, 9,
        // 9], asking for 9 gives 1, and asking for 4 gives NO_POSITION.
        if (mPdfFormList == null || mPdfFormList.size() == 0) return RecyclerView.NO_POSITION;
        int position = 0;
        for (PdfForm pdfForm : mPdfFormList) {
            if (pdfForm != null && pdfForm.uniqueId == formId) return position;
            position++;
        }
        return RecyclerView.NO_POSITION;
    }

    public static final int INVALID_POSITION = -1;
    public int mSelectedFormId;
    int mSelectedPosition;

    public PdfForm getItem(int position) {
        if (mPdfFormList == null || mPdfFormList.size() == 0)
            return null;
        // A position at or past the end yields null instead of throwing, which lets the click
        // handlers bail out when the list changed after binding.
        return mPdfFormList.size() > position ? mPdfFormList.get(position) :  null;
    }

    /**
     * Every holder callback checks this field for null, so taps are silently dropped until a
     * listener is assigned.
     */
    public SelectFormAdapterEventListener mEventListener;

    /**
     * All callbacks receive the adapter position, not a form id, so the receiver must look the
     * form up in this adapter's current list.
     */
    public interface SelectFormAdapterEventListener {
        void downloadForm(int position);
        void OnItemClicked(int position);
        void cancelDownload(int position);
        void onItemLongPressed(int position);
    }
}
