/*
 * Keeps a user's episode list and forwards adding, deleting and fetching episodes to a
 * PhrRepository. Results go to an EpisodeVisitsViewModelEventListener, which also receives
 * busy-state changes. The user id and the consent form list are read once from SessionData at
 * construction and reused by every later call. Consent forms are downloaded one at a time over
 * HTTP: downloadFileAsync starts one request, and the response handler calls it again for the next
 * form, with _formIndex, _fileptah and _outputFile carrying state between the steps. Each output
 * path is checked to stay inside the target folder before its request is made.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.util.Log;
import android.util.SparseBooleanArray;

import in.zalsavio.videocon.restclient.UrnBuilder;
import in.zalsavio.videocon.restclient.model.ConsentForms;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.PhrRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EpisodesVisitsViewModel extends BaseViewModel {

    /**
     * Set in the constructor, and may be set again by field injection afterwards; in that case the
     * later value is the one used.
     */
    @Inject
    PhrRepository _phrRepository;
    private EpisodeVisitsViewModelEventListener _episodeVisitsViewModelEventListener;
    private List<Episode> _episodeList;

    private Episode _episode;
    private SparseBooleanArray _selectedItems;
    private int _episodePosition;
    private List<ConsentForms> _consentForms;
    /**
     * Index of the next consent form to download. It moves forward before each request and goes
     * back to zero only when the chain passes the last form or finds no forms.
     */
    private int _formIndex=0;
    /**
     * Taken from the session user at construction, so the constructor needs a session with a
     * non-null user. addEpisode casts it to int, which keeps only the low 32 bits, so ids above
     * Integer.MAX_VALUE arrive changed.
     */
    private final long userId;
    private final SessionData _sessionData;
    /**
     * Output folder prefix, reused when the callback starts the next download.
     */
    private String _fileptah;
    /**
     * Read by the download callback instead of a local, so it must keep the value set for the
     * request in flight. The chain only sets it again after that response has been written.
     */
    private String _outputFile;

    @Inject
    public EpisodesVisitsViewModel(Validator validator, SessionData sessionData, PhrRepository phrRepository) {

        super(validator);

        _selectedItems = new SparseBooleanArray();

        _sessionData = sessionData;

        _phrRepository = phrRepository;

        long userId = sessionData.getUser().getUserId();
        this.userId = userId;

        _consentForms = sessionData.getConsentForms();

        // The field has no initializer, so it is always null here and a new empty list is made.
        if (_episodeList == null)
            _episodeList = new ArrayList<>();

    }


    public void setEpisodeVisitsViewModelEventListener(EpisodeVisitsViewModelEventListener episodeVisitsViewModelEventListener) {

        this._episodeVisitsViewModelEventListener = episodeVisitsViewModelEventListener;

    }

    public EpisodeVisitsViewModelEventListener getEpisodeVisitsViewModelEventListener() {

        return _episodeVisitsViewModelEventListener;

    }

    public Episode getEpisode() {

        return _episode;
    }


    public void setEpisode(Episode episode) {

        _episode = episode;

    }


    public SparseBooleanArray getSelectedItems() {

        return _selectedItems;

    }

    public void setSelectedItems(SparseBooleanArray selectedItems) {

        this._selectedItems = selectedItems;

    }

    public int getEpisodePosition() {

        return _episodePosition;

    }

    public void setEpisodePosition(int episodePosition) {

        this._episodePosition = episodePosition;

    }


    public List<Episode> getEpisodeList() {
        return _episodeList;
    }

    /**
     * Replaces the list by reference and sends every episode in it to the repository. Success is
     * ignored, and no busy state is raised here, though a failure still reports not busy.
     */
    public void setEpisodeList(List<Episode> mEpisodeList) {
        this._episodeList = mEpisodeList;


        for (Episode episode : mEpisodeList) {

            this._phrRepository.addEpisode(episode, new BaseRepository.Callback<Episode>() {
                @Override
                public void success(Episode episodeResponse) {


                }

                @Override
                public void failure(RepositoryError error) {

                    notifyBusyStateChange(false, _episodeVisitsViewModelEventListener);

                }
            });

        }


    }


    public void addEpisode(Episode episode) {


        notifyBusyStateChange(true, _episodeVisitsViewModelEventListener);

        // The index the episode will take, captured before the add. With three episodes already
        // held, position is 3, and onAddEpisode(3) is reported on success.
        final int position = _episodeList.size();
        // Added locally before the remote call, and kept in the list even when the repository
        // reports failure.
        _episodeList.add(episode);

        // Set before the repository call, so the episode passed to it already carries the user id.
        episode.setUserId((int) userId);

        this._phrRepository.addEpisode(episode, new BaseRepository.Callback<Episode>() {

            @Override

            public void success(Episode episodeResponse) {


                notifyBusyStateChange(false, _episodeVisitsViewModelEventListener);



                if (_episodeVisitsViewModelEventListener != null) {

                    _episodeVisitsViewModelEventListener.onAddEpisode(position);

                }



            }


            @Override

            public void failure(RepositoryError error) {

                notifyBusyStateChange(false, _episodeVisitsViewModelEventListener);

            }

        });

    }


    /**
     * Despite the parameter name, this takes an Episode object. List.remove(Object) drops the
     * first element equal to it and does nothing when none matches.
     */
    public void deleteEpisode(Episode position) {


        notifyBusyStateChange(true, _episodeVisitsViewModelEventListener);

        _episodeList.remove(position);

        this._phrRepository.deleteEpisode(position, new BaseRepository.Callback<Episode>() {

            @Override

            public void success(Episode episodeResponse) {


            }


            @Override

            public void failure(RepositoryError error) {

                notifyBusyStateChange(false, _episodeVisitsViewModelEventListener);

            }

        });




        // Runs as soon as the repository call returns, so not busy is reported whatever the
        // outcome, and a failure reports it a second time.
        notifyBusyStateChange(false, _episodeVisitsViewModelEventListener);

    }


    public void getData() {

        // Fetches always use language id 1.
        int selectedLanguageId = 1;

        executeFetchEpisodes(selectedLanguageId);

    }

    private void executeFetchEpisodes(int languageId) {


        this._phrRepository.getEpisodesForUser(this.userId, languageId, new BaseRepository.Callback<List<Episode>>() {


            @Override

            public void success(List<Episode> episodeResponse) {

                // Busy is cleared on any successful reply, whether or not it holds episodes.
                notifyBusyStateChange(false, _episodeVisitsViewModelEventListener);

                // A null or empty reply is treated as an error: the old list is kept, and
                // onEpisodeFetchFromRemoteError is sent instead of onEpisodeFetch.
                if (null != episodeResponse && episodeResponse.size() > 0) {


                    // Stores the reply list itself, so the listener and this view model then share
                    // one list object.
                    _episodeList = episodeResponse;

                    if (_episodeVisitsViewModelEventListener != null) {

                        _episodeVisitsViewModelEventListener.onEpisodeFetch(_episodeList);

                    }


                } else {


                    if (_episodeVisitsViewModelEventListener != null) {

                        _episodeVisitsViewModelEventListener.onEpisodeFetchFromRemoteError();

                    }


                }


            }


            @Override

            public void failure(RepositoryError error) {


                if (_episodeVisitsViewModelEventListener != null) {

                    _episodeVisitsViewModelEventListener.onEpisodeFetchFromRemoteError();

                }


                // Appending an empty string turns a null message into the text null, so the log
                // call always gets a string.
                Log.e("getEpisode error", error.getMessage() + "");


            }

        });


    }

    // Downloads the consent forms one after another; each finished download starts the next one.
    public void downloadFileAsync(final String outpath) throws Exception {


        // With no forms, or after the last one, control falls through to the reset below, so a
        // later call starts again from the first form.
        if (_consentForms != null && _consentForms.size() > 0) {
            if(_formIndex<_consentForms.size()){
                String dumpFilepath = _consentForms.get(_formIndex).fileUrn;
                _fileptah = outpath;
                // The request path comes from the form's URN and is appended to the fixed base
                // address.
                String url = "https://api.example/v1"+UrnBuilder.uri(dumpFilepath).getPath();
                // Joined by plain concatenation, so outpath needs a trailing separator. With
                // /data/forms/ and a.pdf the file is /data/forms/a.pdf, but without the slash it
                // would be /data/formsa.pdf.
                _outputFile = _fileptah + _consentForms.get(_formIndex).getName();
                // Moving the index before the check means a rejected name is skipped rather than
                // retried.
                _formIndex++;
                if (!isInsideOutputFolder(_fileptah, _outputFile)) {
                    Log.e("okhttp3", "Invalid file name: " + _outputFile);
                    // Skips the rejected form and moves straight to the next one without sending a
                    // request.
                    downloadFileAsync(_fileptah);
                    return;
                }
                // Uses a new client for each form. The request is enqueued, so this method returns
                // before the response arrives, and the callbacks run on OkHttp's own threads.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                client.newCall(request).enqueue(new Callback() {
                    // A network failure is only logged, so the chain stops here. _formIndex stays
                    // past the failed form, so a later call resumes with the next one.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        Log.e("okhttp3", "error");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-success status closes the response and throws, so no file is
                        // written and the chain stops with _formIndex not reset.
                        if (!response.isSuccessful()) {
                            Log.e("okhttp3", response.message());
                            response.close();
                            throw new IOException("Failed to download file: " + response);
                        }

                        // Overwrites any existing file, and reads the whole body into memory
                        // before writing it.
                        FileOutputStream fos = new FileOutputStream(_outputFile);
                        try {
                            fos.write(response.body().bytes());
                        } finally {
                            fos.close();
                        }
                        Log.e("okhttp3", "Successful");
                        // Starts the next form only after this file is written, which keeps one
                        // download in flight at a time. A failure to start it is only printed.
                        try {
                            downloadFileAsync(_fileptah);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Returning here keeps the index from being reset while downloads are still under
                // way.
                return;
            }


        }
        _formIndex=0;
    }

    public void syncData() {
    }

    /**
     * Returns true only when outputFile resolves to a path under the folder named by outpath.
     * Canonical paths remove .. parts and follow symbolic links, so for outpath /data/forms/ a
     * name such as ../a.pdf, which resolves to /data/a.pdf, is rejected; an IOException from
     * resolving is passed up to the caller.
     */
    private static boolean isInsideOutputFolder(String outpath, String outputFile) throws IOException {
        // Appending x and taking the parent gives the folder outpath names. /data/forms/ gives
        // /data/forms, while /data/forms without a slash gives /data, which matches how the file
        // name is concatenated.
        File base = new File(outpath + "x").getAbsoluteFile().getParentFile().getCanonicalFile();
        File target = new File(outputFile).getAbsoluteFile().getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator keeps /data/forms from also matching siblings such as
        // /data/forms2.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getPath().startsWith(basePath);
    }


    /**
     * Callbacks this view model sends to its screen. Because the interface extends
     * BusyStateChangeListener, the same object also receives the updates passed to
     * notifyBusyStateChange.
     */
    public interface EpisodeVisitsViewModelEventListener extends BaseViewModel.BusyStateChangeListener {


        /**
         * Receives the list index where the added episode was placed.
         */
        void onAddEpisode(int position);


        void onEpisodeDelete();


        void onEpisodeModified();


        /**
         * Receives the same list object now held in _episodeList.
         */
        void onEpisodeFetch(List<Episode> _episodes);


        void onEpisodeFetchFromRemoteError();

    }


}
