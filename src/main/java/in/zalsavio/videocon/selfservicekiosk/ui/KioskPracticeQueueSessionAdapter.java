/*
 * Feeds PracticeQueueSession rows to an AdapterView, showing practice name, queue name and session
 * text. getCount and getItem treat a null list as empty, returning 0 and null, and getItem also
 * returns null for positions past the end. getView reuses convertView when one is supplied and
 * fills it through a data binding. setResult replaces the list and notifies observers so the view
 * redraws.
 */
package in.zalsavio.videocon.selfservicekiosk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemKioskPracticeQueueSessionBinding;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;

import java.util.List;

public class KioskPracticeQueueSessionAdapter extends BaseAdapter {

    Context mContext;
    List<PracticeQueueSession> mPracticeQueueSessions;
    LayoutInflater mLayoutInflater;

    public KioskPracticeQueueSessionAdapter(Context context, List<PracticeQueueSession> sessions) {
        mContext = context;
        mPracticeQueueSessions = sessions;
        mLayoutInflater = LayoutInflater.from(mContext);

    }
    @Override
    public int getCount() {
        return (mPracticeQueueSessions != null)? mPracticeQueueSessions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return ((mPracticeQueueSessions != null) &&
                !mPracticeQueueSessions.isEmpty() &&
                position < mPracticeQueueSessions.size())
                ?  mPracticeQueueSessions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Not used.
        return 0;
    }


    public void setResult(List<PracticeQueueSession> result) {
        mPracticeQueueSessions = result;
        // Unlike the family-member adapter, no count is cached here; getCount reads the new list's
        // size directly.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mLayoutInflater.inflate(R.layout.list_item_kiosk_practice_queue_session, parent, false);
        // The binding is looked up on each call, whether the view is newly inflated or recycled.
        ListItemKioskPracticeQueueSessionBinding binding = DataBindingUtil.bind(convertView);
        PracticeQueueSession session = (PracticeQueueSession) getItem(position);
        // With no session or no binding the view is returned without its labels being set.
        if (session == null || binding == null)
            return convertView;
        binding.practiceNameLabel.setText(session.getPracticeName());
        binding.queueNameLabel.setText(session.getQueueName());
        binding.sessionLabel.setText(session.getSessionOne());
        return convertView;
    }
}
