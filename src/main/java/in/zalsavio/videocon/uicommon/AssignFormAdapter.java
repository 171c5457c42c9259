/*
 * Lists PDF forms as cards and lets the user set, per card, whether the form is assigned to one
 * user and which form is that user's default. The adapter edits its own UserPdfForm, built in the
 * constructor or setResult from the one passed in plus the practice and user ids. Click handlers
 * change that object, and getUserPdfForm hands it back to the caller. Tapping a thumbnail selects
 * one card at a time and shows its assign and set-default buttons; each action then clears the
 * selection and rebinds. mDefaultFormId and mFormsNotAssigned cache values derived from the
 * UserPdfForm and are rewritten whenever it changes.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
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
import in.zalsavio.videocon.databinding.ListItemAssignFormBinding;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.UserPdfForm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AssignFormAdapter extends RecyclerView.Adapter<AssignFormAdapter.AssignFormViewHolder> {

    public static final String TAG = AssignFormAdapter.class.getSimpleName();
    /**
     * Same value, -1, as RecyclerView.NO_POSITION, which the click handlers compare
     * mSelectedPosition against.
     */
    static final int INVALID_POSITION = -1;
    List<PdfForm> mPdfFormList;
    LayoutInflater mLayoutInflater;
    Context mContext;
    UserPdfForm mUserPdfForm;
    public AssignFormsAdapterEventListener mAdapterEventListener;
    /**
     * Id of the default form; deAssignForm sets it to 0 when the default form is removed.
     */
    int mDefaultFormId;
    /**
     * True when the assigned list is null or empty, which lets isAssigned skip the list and never
     * touch a null one.
     */
    boolean mFormsNotAssigned;
    /**
     * Position of the single card whose action buttons are shown, or -1 when none is.
     */
    int mSelectedPosition;
    int mPracticeId;
    int mUserId;

    public AssignFormAdapter(Context context, List<PdfForm> pdfForms, UserPdfForm userPdfForm,
                             int practiceId, int userId){
        mContext = context;
        mPdfFormList = pdfForms;
        // The adapter works on its own UserPdfForm, filled through copy and then stamped with the
        // given practice and user ids.
        mUserPdfForm = new UserPdfForm();
        mUserPdfForm.copy(userPdfForm);
        mUserPdfForm.practiceId = practiceId;
        mUserPdfForm.userId = userId;
        mPracticeId = practiceId;
        mUserId = userId;
        mLayoutInflater = LayoutInflater.from(context);
        mDefaultFormId = mUserPdfForm != null ? mUserPdfForm.defaultId : 0;
        mFormsNotAssigned = mUserPdfForm == null || mUserPdfForm.assignedPdfForms == null
                        || mUserPdfForm.assignedPdfForms.size() == 0;
        mSelectedPosition = INVALID_POSITION;
    }

    @Override
    public AssignFormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.list_item_assign_form, parent, false);
        ListItemAssignFormBinding binding = DataBindingUtil.bind(itemView);
        return new AssignFormViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(AssignFormViewHolder holder, int position) {
        PdfForm pdfForm = mPdfFormList.get(position);
        if (pdfForm == null)
            return;
        int formId = pdfForm.uniqueId;
        String formName = pdfForm.name;
        String pageCountInfo = "";
        int pageCount = pdfForm.noOfPages;
        Bitmap thumbnail = pdfForm.thumbnailBitmap;
        boolean assigned = isAssigned(formId);
        boolean selected = mSelectedPosition == position;
        boolean defaultForm = mDefaultFormId == formId;
        int visibility = View.GONE;
        // The page label appears only for multi-page forms: noOfPages 5 gives "1 / 5", while 1 or
        // 0 hides the label and sets empty text.
        if (pageCount > 1)  {
            pageCountInfo = String.format(Locale.getDefault(), "%d / %d", 1, pageCount);
            visibility = View.VISIBLE;
        }
        // Both branches set an image, so a recycled card never keeps the previous form's
        // thumbnail.
        if (thumbnail == null)
            holder.mBinding.thumbnailView.setImageResource(R.drawable.pdf_icon);
        else
            holder.mBinding.thumbnailView.setImageBitmap(thumbnail);
        holder.mBinding.formNameLabel.setText(formName);
        // The flag image marks assigned forms on every card, selected or not.
        holder.mBinding.selectedFlagImageView.setVisibility(assigned ? View.VISIBLE : View.GONE);
        holder.mBinding.pageCountLabel.setVisibility(visibility);
        holder.mBinding.pageCountLabel.setText(pageCountInfo);
        setProgressStatus(pdfForm, holder.mBinding.statusInfoContainer, holder.mBinding.progressBarView,
                holder.mBinding.statusLabel, holder.mBinding.refreshCancelButton, holder.mBinding.downloadButton);
        // Only the selected card shows the buttons, and on the default form's card the set-default
        // button is hidden and disabled.
        if (selected) {
            holder.mBinding.buttonsContainer.setVisibility(View.VISIBLE);
            holder.mBinding.assignButton.setText(assigned ? "De-assign" : "Assign");
            holder.mBinding.setDefaultButton.setVisibility(defaultForm ? View.GONE : View.VISIBLE);
            holder.mBinding.setDefaultButton.setEnabled(!defaultForm);
            holder.mBinding.setDefaultButton.setClickable(!defaultForm);
            // Raises the buttons container above its sibling views within the card.
            holder.mBinding.buttonsContainer.bringToFront();
        } else {
            holder.mBinding.buttonsContainer.setVisibility(View.GONE);
        }
        // setElevation exists only from API 21. The default form's card is raised to 24 while
        // others sit at 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.mBinding.cardContainer.setElevation(defaultForm ? 24 : 2);
        }
        // Resource 0 clears the background, so a recycled card that showed the default form loses
        // its highlight.
        holder.mBinding.toolbarContainer.setBackgroundResource(defaultForm ? R.drawable.background_default_form : 0);
    }

    public boolean isAssigned(int formId) {
        return !mFormsNotAssigned && mUserPdfForm.assignedPdfForms.contains(formId);
    }

    void setProgressStatus(PdfForm pdfForm, LinearLayout statusInfoContainer,
                           ProgressBar progressBarView, TextView statusLabel,
                           ImageView refreshCancelButton, ImageButton downloadButton) {
        // Each state sets only the visibilities it needs. Any state without a case leaves every
        // view hidden and the text empty. Cases 3, 4, 5, 7, 8 and 10 show the progress bar with a
        // label; 2, 6 and 9 show a label with the download button; 1 shows only the refresh/cancel
        // button.
        int state = pdfForm.state;
        String message = "";
        int statusInfoContainerViewVisibility = View.GONE;
        int progressViewVisibility = View.GONE;
        int statusLabelVisibility = View.GONE;
        int refreshCancelButtonVisibility = View.GONE;
        int downloadButtonVisibility = View.GONE;
        // Status texts and view visibilities per form state
        switch (state) {
            case 1:
                refreshCancelButtonVisibility = View.VISIBLE;
                break;
            case 2: {
                // Falls back to a generic failure text when the form carries no message, then
                // formats that text into the click-to-download string.
                String errorMessage = TextUtils.isEmpty(pdfForm.message)
                        ? mContext.getString(R.string.download_failed_message) : pdfForm.message;
                message = String.format(mContext.getString(R.string.click_to_download_message), errorMessage);
                statusInfoContainerViewVisibility = View.VISIBLE;
                statusLabelVisibility = View.VISIBLE;
                downloadButtonVisibility = View.VISIBLE;
                break;
            }
            case 3:
                message = mContext.getString(R.string.loading);
                statusInfoContainerViewVisibility = View.VISIBLE;
                progressViewVisibility = View.VISIBLE;
                statusLabelVisibility = View.VISIBLE;
                break;
            case 4:
                message = mContext.getString(R.string.downloading_completed);
                statusInfoContainerViewVisibility = View.VISIBLE;
                progressViewVisibility = View.VISIBLE;
                statusLabelVisibility = View.VISIBLE;
                break;
            case 5:
                message = mContext.getString(R.string.downloading);
                statusInfoContainerViewVisibility = View.VISIBLE;
                progressViewVisibility = View.VISIBLE;
                statusLabelVisibility = View.VISIBLE;
                break;
            case 6:
                message = mContext.getString(R.string.download_failed);
                statusInfoContainerViewVisibility = View.VISIBLE;
                statusLabelVisibility = View.VISIBLE;
                downloadButtonVisibility = View.VISIBLE;
                break;
            case 7:
                message = mContext.getString(R.string.saving);
                statusInfoContainerViewVisibility = View.VISIBLE;
                progressViewVisibility = View.VISIBLE;
                statusLabelVisibility = View.VISIBLE;
                break;
            case 8:
                message = mContext.getString(R.string.saved);
                statusInfoContainerViewVisibility = View.VISIBLE;
                progressViewVisibility = View.VISIBLE;
                statusLabelVisibility = View.VISIBLE;
                break;
            case 9:
                message = mContext.getString(R.string.saving_failed);
                statusInfoContainerViewVisibility = View.VISIBLE;
                statusLabelVisibility = View.VISIBLE;
                downloadButtonVisibility = View.VISIBLE;
                break;
            case 10:
                message = mContext.getString(R.string.loading_thumbnail);
                statusInfoContainerViewVisibility = View.VISIBLE;
                progressViewVisibility = View.VISIBLE;
                statusLabelVisibility = View.VISIBLE;
                break;
        }
        Log.i(TAG, pdfForm.name + " - " + message);
        statusLabel.setText(message);
        // Every view is written on each bind, including the text colour and the refresh icon,
        // because recycled cards keep settings from the form they showed before.
        statusLabel.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
        statusInfoContainer.setVisibility(statusInfoContainerViewVisibility);
        statusLabel.setVisibility(statusLabelVisibility);
        progressBarView.setVisibility(progressViewVisibility);
        refreshCancelButton.setVisibility(refreshCancelButtonVisibility);
        refreshCancelButton.setImageResource(R.drawable.ic_refresh_white_small);
        downloadButton.setVisibility(downloadButtonVisibility);
    }

    @Override
    public int getItemCount() {
        return mPdfFormList != null ? mPdfFormList.size() : 0;
    }

    public class AssignFormViewHolder extends RecyclerView.ViewHolder {
        ListItemAssignFormBinding mBinding;

        public AssignFormViewHolder(ListItemAssignFormBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            binding.thumbnailContainer.setOnClickListener(mOnItemClickListener);
            mBinding.assignButton.setOnClickListener(mOnAssignClickListener);
            mBinding.setDefaultButton.setOnClickListener(mOnDefaultClickListener);
        }

        View.OnClickListener mOnAssignClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after inserts or removals; clicks on a card with no position are
                // ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                PdfForm pdfForm = getItem(position);
                if (pdfForm == null)
                    return;
                int formId = pdfForm.uniqueId;
                // Toggles assignment, then clears the selection so the buttons close; only this
                // card is rebound to show the new flag.
                if (isAssigned(formId))
                    deAssignForm(formId);
                else
                    assignForm(formId);
                mSelectedPosition = RecyclerView.NO_POSITION;
                notifyItemChanged(position);
            }
        };

        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                PdfForm pdfForm = getItem(position);
                if (pdfForm == null)
                    return;
                // Tapping the open card closes it, and tapping another card moves the selection.
                // With card 2 open, tapping 4 sets 4 and rebinds 4 and 2; tapping 4 again sets -1
                // and rebinds 4.
                int prevPosition = mSelectedPosition;
                if(mSelectedPosition ==  position) {
                    mSelectedPosition = RecyclerView.NO_POSITION;
                } else {
                    mSelectedPosition = position;
                }
                notifyItemChanged(position);
                if (prevPosition != RecyclerView.NO_POSITION)
                    notifyItemChanged(prevPosition);
            }
        };

        View.OnClickListener mOnDefaultClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                PdfForm pdfForm = getItem(position);
                if (pdfForm == null)
                    return;
                int formId = pdfForm.uniqueId;
                // Setting a default also assigns the form if it isn't assigned yet. The whole list
                // rebinds because the card of the previous default, whose position isn't tracked,
                // must lose its raised styling.
                setFormAsDefault(formId);
                Log.i(TAG, "Form Id : " + formId);
                if (!isAssigned(formId))
                    assignForm(formId);
                mSelectedPosition = RecyclerView.NO_POSITION;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Null for a null or empty list or for a position at or past the end.
     */
    public PdfForm getItem(int position) {
        return (mPdfFormList == null || mPdfFormList.size() == 0 || position >= mPdfFormList.size())
             ? null : mPdfFormList.get(position);
    }

    public UserPdfForm getUserPdfForm() {
        return mUserPdfForm;
    }

    /**
     * Moves the id from the unassigned list to the assigned one. The index is looked up first and
     * removed by position, so only the first matching entry goes. The id is added with no
     * duplicate check; both click handlers call this only when isAssigned is false.
     */
    public void assignForm(int formId) {
        if (mUserPdfForm.assignedPdfForms == null)
            mUserPdfForm.assignedPdfForms = new ArrayList<>();
        if (mUserPdfForm.unassignedPdfForms != null && mUserPdfForm.unassignedPdfForms.size() > 0) {
            int index = mUserPdfForm.unassignedPdfForms.indexOf(formId);
            if (index >= 0)
                mUserPdfForm.unassignedPdfForms.remove(index);
        }
        mUserPdfForm.assignedPdfForms.add(formId);
        // Rewritten so isAssigned sees the new entry; right after an add it is false.
        mFormsNotAssigned = mUserPdfForm == null || mUserPdfForm.assignedPdfForms == null
                || mUserPdfForm.assignedPdfForms.size() == 0;
    }

    /**
     * Mirror of assignForm: moves the id into the unassigned list and, if it was the default,
     * resets the default to 0.
     */
    void deAssignForm(int formId) {
        if (mUserPdfForm.unassignedPdfForms == null)
            mUserPdfForm.unassignedPdfForms = new ArrayList<>();
        if (mUserPdfForm.assignedPdfForms != null && mUserPdfForm.assignedPdfForms.size() > 0) {
            int index = mUserPdfForm.assignedPdfForms.indexOf(formId);
            if (index >= 0)
                mUserPdfForm.assignedPdfForms.remove(index);
        }
        mUserPdfForm.unassignedPdfForms.add(formId);
        mFormsNotAssigned = mUserPdfForm == null || mUserPdfForm.assignedPdfForms == null
                || mUserPdfForm.assignedPdfForms.size() == 0;
        if (formId == mDefaultFormId) {
            setFormAsDefault(0);
        }
    }

    /**
     * Writes the id into the cached field and into both default fields of the UserPdfForm, so the
     * next bind and the object returned by getUserPdfForm agree.
     */
    void setFormAsDefault(int formId) {
        mDefaultFormId = formId;
        mUserPdfForm.defaultPdfFormId = formId;
        mUserPdfForm.defaultId = formId;
    }

    /**
     * Rebuilds the adapter's state as the constructor does, with a fresh UserPdfForm, so edits
     * remain only on an old object the caller already holds. mSelectedPosition is kept, so the
     * card at that position stays open.
     */
    public void setResult(List<PdfForm> pdfForms, UserPdfForm userPdfForm, int practiceId, int userId) {
        mPdfFormList = pdfForms;
        mUserPdfForm = new UserPdfForm();
        mUserPdfForm.copy(userPdfForm);
        mUserPdfForm.practiceId = practiceId;
        mUserPdfForm.userId = userId;
        mPracticeId = practiceId;
        mUserId = userId;
        mDefaultFormId = mUserPdfForm != null ? mUserPdfForm.defaultId : 0;
        mFormsNotAssigned = mUserPdfForm == null || mUserPdfForm.assignedPdfForms == null
                || mUserPdfForm.assignedPdfForms.size() == 0;
        notifyDataSetChanged();
    }

    /**
     * Linear scan by uniqueId that returns the first match's index, or -1 for a null or empty list
     * or no match. Null entries are skipped but still counted, so each index matches an adapter
     * position.
     */
    int getItemPosition(int formId) {
        if (mPdfFormList == null || mPdfFormList.size() == 0)
            return INVALID_POSITION;
        int index = 0;
        for (PdfForm pdfForm : mPdfFormList) {
            if (pdfForm != null && pdfForm.uniqueId == formId)
                return index;
            ++index;
        }
        return INVALID_POSITION;
    }

    public interface AssignFormsAdapterEventListener {
        public void onClick(int position);
    }
}
