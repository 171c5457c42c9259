/*
 * Lists practice charges in a RecyclerView with a checkbox that is ticked when the charge has a
 * matching queue charge. Tapping the row or its checkbox toggles the match. It either removes the
 * queue charge or adds a new BillQueueCharge for the selected queue, built from the practice
 * charge, and then redraws every row. getSelectedQueueCharges hands out the edited list, and
 * setResult replaces charges, queue charges and queue id together.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BillPracticeCharge;
import in.zalsavio.videocon.restclient.model.BillQueueCharge;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillQueueChargesAdapter extends RecyclerView.Adapter<BillQueueChargesAdapter.QueueChargesViewHolder> {
	static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.00");

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<BillPracticeCharge> mCharges;
	private List<BillQueueCharge> mQueueCharges;
	/**
	 * Stamped as queueId onto each queue charge created by a click.
	 */
	private int mSelectedQueueId;

	public BillQueueChargesAdapter(Context context,
								   List<BillPracticeCharge> charges,
								   List<BillQueueCharge> queueCharges,
								   int selectedQueueId) {
		this.mContext = context;
		this.mCharges = charges;
		this.mQueueCharges = queueCharges;
		this.mLayoutInflater = LayoutInflater.from(this.mContext);
		this.mSelectedQueueId = selectedQueueId;
	}

	@Override
	public QueueChargesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View root = mLayoutInflater.inflate(R.layout.list_item_queue_bill_item, parent, false);
		return new QueueChargesViewHolder(root);
	}

	@Override
	public void onBindViewHolder(QueueChargesViewHolder holder, int position) {
		// getItemCount reports 0 for a null list, so this is reached only with a list present.
		BillPracticeCharge practiceCharge = this.mCharges.get(position);
		if (practiceCharge == null) {
			return;
		}

		holder.mLabelName.setText(practiceCharge.getName());
		holder.mLabelCharge.setText(DECIMAL_FORMAT.format(practiceCharge.getChargeAmount()));
		// Both branches set the state so a recycled row never keeps the previous item's tick.
		if (isQueueCharge(practiceCharge.getId())) {
			holder.mCheckboxSelected.setChecked(true);
		} else {
			holder.mCheckboxSelected.setChecked(false);
		}
	}

	@Override
	public int getItemCount() {
		return this.mCharges == null ? 0 : this.mCharges.size();
	}

	public BillPracticeCharge getItem(int position) {
		// The position is not bounds-checked; it must lie within the list.
		return this.mCharges == null ? null : this.mCharges.get(position);
	}

	public List<BillPracticeCharge> getCharges() {
		return this.mCharges;
	}

	public List<BillQueueCharge> getSelectedQueueCharges() {
		// Returns the same list that clicks edit, so the caller sees every toggle; it substitutes
		// an empty list only when none was ever set.
		return this.mQueueCharges == null ? Collections.emptyList() : this.mQueueCharges;
	}

	public void setResult(List<BillPracticeCharge> charges,
						  List<BillQueueCharge> queueCharges,
						  int selectedQueueId) {
		this.mCharges = charges;
		this.mQueueCharges = queueCharges;
		this.mSelectedQueueId = selectedQueueId;
		notifyDataSetChanged();
	}

	/**
	 * Matches a queue charge's chargeId against the practice charge id by linear scan.
	 */
	boolean isQueueCharge(int practiceChargeId) {
		if (this.mQueueCharges == null || this.mQueueCharges.size() == 0) {
			return false;
		}

		for (BillQueueCharge queueCharge: this.mQueueCharges) {
			if (queueCharge.chargeId == practiceChargeId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes only the first match. Returning straight after remove also keeps the for-each loop
	 * from continuing over a list it has just changed.
	 */
	void removeQueueCharge(int practiceChargeId) {
		if (this.mQueueCharges == null || this.mQueueCharges.size() == 0) {
			return;
		}

		for (BillQueueCharge queueCharge: this.mQueueCharges) {
			if (queueCharge.chargeId == practiceChargeId) {
				this.mQueueCharges.remove(queueCharge);
				return;
			}
		}
	}

	public class QueueChargesViewHolder extends RecyclerView.ViewHolder {
		private CheckBox mCheckboxSelected;
		private TextView mLabelName;
		private TextView mLabelCharge;

		View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is NO_POSITION while a layout is pending or after the item is gone;
				// the click is then ignored.
				int adapterPosition = QueueChargesViewHolder.this.getAdapterPosition();
				if (adapterPosition == RecyclerView.NO_POSITION ||
						mCharges == null || mCharges.size() == 0) {
					return;
				}

				BillPracticeCharge charge = mCharges.get(adapterPosition);
				if (charge == null) {
					return;
				}

				if (isQueueCharge(charge.getId())) {
					removeQueueCharge(charge.getId());
				} else {
					// Created lazily, so the first selection works even when no queue-charge list
					// was supplied.
					if (mQueueCharges == null) {
						mQueueCharges = new ArrayList<>();
					}
					BillQueueCharge queueCharge = new BillQueueCharge();
					queueCharge.queueId = mSelectedQueueId;
					queueCharge.chargeId = charge.getId();
					queueCharge.copyCharge(charge);
					// Reset after copyCharge so the new queue charge's id is 0 whatever copyCharge
					// set.
					queueCharge.setId(0);
					mQueueCharges.add(queueCharge);
				}

				// Redraws all rows so each checkbox shows the state held in mQueueCharges rather
				// than its own toggled state.
				notifyDataSetChanged();
			}
		};

		public QueueChargesViewHolder(View itemView) {
			super(itemView);
			this.mCheckboxSelected = (CheckBox) itemView.findViewById(R.id.checked_box_selected);
			this.mLabelName = (TextView) itemView.findViewById(R.id.label_name);
			this.mLabelCharge = (TextView) itemView.findViewById(R.id.label_charge);

			// Row and checkbox share one listener, so tapping either toggles the same charge.
			itemView.setOnClickListener(mOnItemClickListener);
			this.mCheckboxSelected.setOnClickListener(mOnItemClickListener);
		}
	}
}
