/*
 * Binds a list of Queue objects to RecyclerView rows that show the queue name and an optional more
 * button. Row clicks, and the delete entry of the more button's popup, are passed on by adapter
 * position to a QueueAdapterClickListener set through setClickListener. The view model's feature
 * checks decide whether the more button shows, and setResult swaps the whole list and redraws
 * every row.
 */
package in.zalsavio.videocon.uicommon;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.List;

public class QueueListAdapter extends RecyclerView.Adapter<QueueListAdapter.ViewHolder> {
  private List<Queue> mQueueList;
  private QueueAdapterClickListener mQueueAdapterClickListener;
  private ProfessionPracticesMainViewModel mQueueListViewModel;
  
  public QueueListAdapter(ProfessionPracticesMainViewModel queueListViewModel, List<Queue> queueList) {
    mQueueListViewModel = queueListViewModel;
    mQueueList = queueList;
  }
  
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.list_item_queue, parent, false);
    return new ViewHolder(view);
  }
  
  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    Queue queue = mQueueList.get(position);
    // Null entries in the list are shown as an empty row.
    if (queue == null) {
      holder.mNameLabel.setText(null);
      holder.mMoreButton.setVisibility(View.GONE);
      return;
    }
    
    holder.mNameLabel.setText(queue.getName());
    
    // The button shows when either of two feature checks passes; both branches set visibility
    // because a recycled holder may still carry the previous row's state.
    if (mQueueListViewModel.isQueueFeatureAllowed(5, 4)
        || mQueueListViewModel.isQueueFeatureAllowed(2, 4)) {
      holder.mMoreButton.setVisibility(View.VISIBLE);
    } else {
      holder.mMoreButton.setVisibility(View.GONE);
    }
  }
  
  @Override
  public int getItemCount() {
    // A null list, which setResult accepts, counts as empty.
    return mQueueList == null ? 0 : mQueueList.size();
  }
  
  public void setResult(List<Queue> queues) {
    mQueueList = queues;
    notifyDataSetChanged();
  }
  
  public void setClickListener(QueueAdapterClickListener queueAdapterClickListener) {
    mQueueAdapterClickListener = queueAdapterClickListener;
  }
  
  /**
   * Being a non-static inner class, its listeners read the adapter's current click listener at
   * click time, so a listener set after rows are bound still takes effect.
   */
  public class ViewHolder extends RecyclerView.ViewHolder  {
    private TextView mNameLabel;
    private ImageButton mMoreButton;
    
    public ViewHolder(View itemView) {
      super(itemView);
      mNameLabel = (TextView) itemView.findViewById(R.id.queue_name_label);
      mMoreButton = (ImageButton) itemView.findViewById(R.id.more_button);
      // The listener fields below come from field initializers, which run before this constructor
      // body, so they are already non-null here.
      mMoreButton.setOnClickListener(onMoreButtonClick);
      itemView.setOnClickListener(onItemClick);
    }
  
    View.OnClickListener onItemClick = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // NO_POSITION comes back while the row is being removed or before a pending adapter change
        // is laid out, so such clicks are dropped.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
          return;
        }
        
        if (mQueueAdapterClickListener != null) {
          mQueueAdapterClickListener.onItemClick(v, position);
        }
      }
    };
    
    PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        int pos = getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
          return false;
        }
        
        if (item.getItemId() == R.id.action_delete && mQueueAdapterClickListener != null) {
          mQueueAdapterClickListener.onDelete(pos);
        }
        
        // Any menu item counts as handled once the position is valid, even when no listener is
        // set.
        return true;
      }
    };
    
    View.OnClickListener onMoreButtonClick = new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // Posting delays building the popup until the current click has finished; v is final so
        // the runnable can anchor the menu to it.
        v.post(new Runnable() {
          @Override
          public void run() {
            PopupMenu menu = new PopupMenu(v.getContext(), v);
            menu.getMenuInflater()
                .inflate(R.menu.menu_practice_popup, menu.getMenu());
            menu.setOnMenuItemClickListener(onPopupMenuClickListener);
            menu.show();
          }
        });
      }
    };
  }
  
  public interface QueueAdapterClickListener {
    void onItemClick(View view, int position);
    void onDelete(int position);
  }
}
