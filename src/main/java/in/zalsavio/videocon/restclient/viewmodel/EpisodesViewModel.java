/*
 * Holds an in-memory list of sample episodes for display, built at construction from fixed strings
 * and dates with no repository or network behind it. getData fills the list, and the setter and
 * the add and delete methods then replace, extend or trim that same list object. Every built
 * episode gets its own list holding the same four Encounters objects.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.model.Encounters;
import in.zalsavio.videocon.restclient.model.Investigation;
import in.zalsavio.videocon.restclient.model.MockEpisode;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class EpisodesViewModel extends BaseViewModel {
    /**
     * Starts as the ArrayList from getData, so add and remove work. A list passed to
     * setEpisodeList must also support them, or addEpisode and deleteEpisode throw
     * UnsupportedOperationException.
     */
    private List<MockEpisode> mEpisodeList;


    @Inject
    public EpisodesViewModel(Validator validator) {
        super(validator);
        mEpisodeList = getData();
    }


    public List<MockEpisode> getEpisodeList() {
        return mEpisodeList;
    }

    public void setEpisodeList(List<MockEpisode> mEpisodeList) {
        this.mEpisodeList = mEpisodeList;
    }


    public void addEpisode(MockEpisode episode) {
        mEpisodeList.add(episode);
    }

    /**
     * Removes by index through List.remove(int) and shifts later episodes down. An index below
     * zero, or not below the size, throws IndexOutOfBoundsException.
     */
    public void deleteEpisode(int position) {
        mEpisodeList.remove(position);
    }

    /**
     * Appends to the episode's own encounter list. For episodes from getData that list is a
     * separate copy, so the other episodes do not gain the encounter.
     */
    public void addEncounter(MockEpisode episode, Encounters encounters) {
        episode.getEncounters().add(encounters);
    }


    public List<MockEpisode> getData() {
        List<Investigation> investigations = new ArrayList<>();

        List<Encounters> encountersList = new ArrayList<>();
        List<MockEpisode> mockEpisodes = new ArrayList<>();
        // The deprecated constructor counts years from 1900 and months from zero. Lenient
        // normalization carries month 12 into January of the next year, so this date lies one
        // month after the next entry, and the four dates step back a month each.
        Date date = new Date(115, 12, 22);

        Date[] dateArray = new Date[]{
                date,
                new Date(115, 11, 22),
                new Date(115, 10, 22),
                new Date(115, 9, 22)
        };
        String[] investigationsStr = new String[]{"Remote Review of current status", "Remote Review of current status. ", "Tooth extraction", "Unable to bare severe pain"};
        String[] encountersNames = new String[]{"Chat conversation", "Video conference", "Audio conference", "Visit"};
        String[] doctorsNames = new String[]{"Dr.Jane Doe", "Dr.Jane Doe", "Dr.Jane Doe", "Dr.Jane Doe"};
        String[] episodesNames = new String[]{"Pain in Wisdom Teeth", "Regular Cleaning", "Cavity in 07", "Check up"};

        for (int i = 0; i < 4; i++) {
            String investigation = investigationsStr[i];
            Investigation investigations1 = new Investigation();
            investigations1.setName(investigation);
            investigations.add(investigations1);
        }

        // Pairs entry i of each array. Encounter 0 gets the first title, investigation, doctor and
        // date plus investigation type 0, and so on up to encounter 3 with type 3. The fixed bound
        // of four requires every array to hold at least four items.
        for (int i = 0; i < 4; i++) {
            Encounters encounters = new Encounters();
            encounters.setTitle(encountersNames[i]);
            encounters.setInvestigation(investigations.get(i));
            encounters.setName(doctorsNames[i]);
            encounters.setInvestigationType(i);
            encounters.setDate(dateArray[i]);
            encountersList.add(encounters);
        }

        for (int i = 0; i < 4; i++) {
            MockEpisode mockEpisode = new MockEpisode();
            mockEpisode.setName(episodesNames[i]);
            mockEpisode.setDate(dateArray[i]);
            // Each episode gets a fresh ArrayList, but the copy is shallow, so all four episodes
            // share the same four Encounters objects and an edit to one encounter shows in every
            // episode.
            mockEpisode.setEncounters(new ArrayList<>(encountersList));
            mockEpisodes.add(mockEpisode);
        }

        return mockEpisodes;

    }

}
