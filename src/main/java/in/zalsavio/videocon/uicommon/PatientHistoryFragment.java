/*
 * Shows a fixed, built-in set of health-record episodes in an expandable list. onCreateView
 * inflates the layout, has buildData fill mEpisodes with three MockEpisode objects, then gives
 * that list to a HealthRecordsAdapter on the ExpandableListView. buildEpisode turns parallel
 * arrays into one episode with one encounter per title and one Investigation per string in the
 * matching row.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Investigation;
import in.zalsavio.videocon.restclient.model.MockEncounter;
import in.zalsavio.videocon.restclient.model.MockEpisode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PatientHistoryFragment extends Fragment
{
    private ExpandableListView mPatientHistory;

    private List<MockEpisode> mEpisodes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_patient_history, container, false);
        mPatientHistory = v.findViewById(R.id.expandable_list_view_health_records);
        // Must run before the adapter is built because it assigns mEpisodes; the list is rebuilt
        // on each view creation.
        buildData();
        HealthRecordsAdapter adapter = new HealthRecordsAdapter(getActivity(), mEpisodes);
        mPatientHistory.setAdapter(adapter);
        return v;
    }

    private void buildData() {
        mEpisodes = new ArrayList<>();

        String[] encounterTitles = new String[] {"Pain in Wisdom Teeth", "Severe toothache", " Discoloration of Tooth", "Wisdom Tooth Extraction"};
        String[] encounterNames = new String[] {"Chief Complaints", "Observations/Symptoms", "Findings", "Investigations"};
        // Row i feeds encounter i, so there must be at least as many rows as encounter titles; the
        // rows hold 3, 3, 4 and 2 strings, giving that many investigations per encounter.
        String[][] investigations = new String[][] {
                {"Pain in Wisdom Teeth", "development of impacted wisdom teeth.", "Grow at a right angle to the other teeth, as if the wisdom tooth is lying down within the jawbone."},
                {"Severe toothache", "Grow at a right angle to the other teeth, as if the wisdom tooth is lying down within the jawbone.", "development of impacted wisdom teeth."},
                {"Discoloration of Tooth", "Severe toothache", "Makes an incision in the gum tissue to expose the tooth and bone.", "Removed bone that blocks access to the tooth root."},
                {"Wisdom Tooth Extraction", "Removed the tooth and cleaned the site of the removed tooth."}};

        // One Calendar is reused: set changes only year, month and day, keeping the time of day
        // from getInstance, and each getTime call yields a separate Date.
        Calendar c = Calendar.getInstance();
        c.set(2015, 9, 14);

        // All three episodes receive the same arrays, so they differ only in name and date.
        MockEpisode episode = buildEpisode("Pain in Wisdom Teeth", c.getTime(), encounterTitles, encounterNames, investigations);
        mEpisodes.add(episode);

        c.set(2015, 9, 22);
        episode = buildEpisode("Root Canal", c.getTime(), encounterTitles, encounterNames, investigations);
        mEpisodes.add(episode);

        c.set(2015, 10, 14);
        episode = buildEpisode("Regular Checkup", c.getTime(), encounterTitles, encounterNames, investigations);
        mEpisodes.add(episode);
    }

    MockEpisode buildEpisode(String name, Date date, String[] encounterTitles, String[] encounterNames, String[][] investigations)
    {
        MockEpisode episode = new MockEpisode();
        episode.setName(name);
        episode.setDate(date);

        // i walks alongside the titles and indexes encounterNames and investigations in step, so
        // both arrays must be at least as long as encounterTitles or an
        // ArrayIndexOutOfBoundsException follows; for example, the third title takes
        // encounterNames[2] and the four-string investigations[2].
        List<MockEncounter> encounters = new ArrayList<>(encounterTitles.length);
        int i = 0;
        for (String title : encounterTitles)
        {
            MockEncounter encounter = new MockEncounter();
            encounter.setName(title);
            encounter.setTitle(encounterNames[i]);

            String[] names = investigations[i];
            // Each string in the row becomes one Investigation, in array order.
            List<Investigation> investigationList = new ArrayList<>(names.length);
            for (String in : names)
            {
                Investigation investigation = new Investigation();
                investigation.setName(in);
                investigationList.add(investigation);
            }
            encounter.setInvestigations(investigationList);

            encounters.add(encounter);
            i++;
        }
        episode.setEncounter(encounters);

        return episode;
    }
}
