/*
 * Loads the current user's patient group for a practice, first from a gzip-compressed serialized
 * copy cached through EntityDao, then from UserApi, merging network changes into the held
 * response. getMyPatients runs on the service executor, hands the cache read to the disk executor,
 * and continues on the service executor with fetchFromNetwork; network results are merged back on
 * the service executor and delivered on the main executor. mResponse, mLastUpdateTimestamp and the
 * userId-to-position index are shared across these steps, and the cached row's timestamp decides
 * what last-update time is sent to the server. A merged response that changed is written back to
 * the cache by save.
 */
package in.zalsavio.videocon.restclient.repository;

import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.EnterpriseGroupMembersListResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.GroupMembers;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyPatientsRemoteRepository implements MyPatientsRepository {
    static final String TAG = "MyPatientsRemoteRepository";
    /**
     * Number of passes processChangeSet and buildMyPatientsIndex make before giving up after an
     * exception.
     */
    static final int MAX_ATTEMPT = 2;
    /**
     * 60,000 ms: each retry in those loops sleeps one minute on the current thread.
     */
    static final long THREAD_DELAY = 1000 * 60;

    int mUserId;

    Executor mDiskIOExecutor;
    Executor mServiceThreadExecutor;
    Executor mMainThreadExecutor;
    EntityDao mEntityDao;
    /**
     * Holds the merged result across calls. It is written on the service executor and serialized
     * by save on the same executor.
     */
    EnterpriseGroupMembersListResponse mResponse;
    /**
     * Epoch millis of the cached copy, or 0 when no usable cache exists; fetchFromNetwork formats
     * it into the request.
     */
    long mLastUpdateTimestamp;
    UserApi mUserApi;
    Gson mGson;

    /**
     * Built lazily, once, by createUserComparator and reused for every sort.
     */
    Comparator<BaseUser> _userComparator;
    /**
     * Maps a patient's userId to that patient's position in the my-patients member list; it
     * matches only until the list is reordered or appended to.
     */
    SimpleArrayMap<Integer, Integer> _myPatientsIndex;
    /**
     * Receives the my-patients id lookup and each newly added patient.
     */
    SessionData _sessionData;

    @Inject
    public MyPatientsRemoteRepository(Executor diskIOExecutor, Executor mainThreadExecutor,
                                      Executor serviceThreadExecutor, EntityDao entityDao, int userId,
                                      UserApi userApi,
                                      SessionData sessionData, Gson gson) {
        mDiskIOExecutor = diskIOExecutor;
        mEntityDao = entityDao;
        mUserId = userId;
        mMainThreadExecutor = mainThreadExecutor;
        mServiceThreadExecutor = serviceThreadExecutor;
        mUserApi = userApi;
        _sessionData = sessionData;
        mGson = gson;
    }

    @Override
    public void getMyPatients(final int mode, final int practiceId,
                              final BaseRepository.Callback<EnterpriseGroupMembersListResponse> callback) {
        mServiceThreadExecutor.execute(() -> {
            // Clears the earlier result so data from a previous call, possibly for another
            // practice, is not merged into this one.
            mResponse = null;
            // The index belongs to the previous list; it is rebuilt for the list loaded below.
            _myPatientsIndex = null;

            // fetch from db, and then from the network
            fetchFromDb(new BaseRepository.Callback<EnterpriseGroupMembersListResponse>() {
                @Override
                public void success(EnterpriseGroupMembersListResponse response) {
                    // The response is null when no row was cached; fetchFromNetwork then adopts
                    // the network result as-is.
                    mResponse = response;
                    fetchFromNetwork(mode, callback, practiceId);
                }

                @Override
                public void failure(RepositoryError error) {
                    Log.e(TAG, error.getMessage());
                    // A failed cache read leaves no trustworthy timestamp, so the next request
                    // sends an empty last-update time.
                    mLastUpdateTimestamp = 0;
                    mResponse = null;
                    fetchFromNetwork(mode, callback, practiceId);
                }
            }, mServiceThreadExecutor, practiceId);
        });
    }

    /**
     * Requests group members changed since mLastUpdateTimestamp and merges them into mResponse.
     */
    void fetchFromNetwork(int mode,
                          final BaseRepository.Callback<EnterpriseGroupMembersListResponse> callback,
                          final int practiceId) {
        // Stays empty when the timestamp is 0, as after a cache miss; otherwise the cached millis
        // are formatted with Util's date format.
        String lastUpdateTime = "";
        if (mLastUpdateTimestamp > 0) {
            Date date = new Date(mLastUpdateTimestamp);
            lastUpdateTime = Util.getSimpleDateFormat().format(date);
        }

        long ts = System.currentTimeMillis();

        mUserApi.getEnterpriseGroupMembers(practiceId,
                3,
                mUserId,
                mode,
                lastUpdateTime,
                "partial",
                new retrofit.Callback<EnterpriseGroupMembersListResponse>() {
                    @Override
                    public void success(final EnterpriseGroupMembersListResponse response,
                                        Response r) {
                        long networkTS = System.currentTimeMillis();
                        // Merging moves back onto the service executor, so mResponse is changed
                        // only on that executor, the same one getMyPatients starts on.
                        Runnable r0 = () -> {
                            long networkTS0 = System.currentTimeMillis();
                            boolean isDirty = processNetworkResponse(response);
                            long processTS = System.currentTimeMillis();

                            // The caller receives the merged mResponse, not the raw network
                            // response, on the main executor.
                            mMainThreadExecutor.execute(
                                () -> {
                                    callback.success(mResponse);
                                }
                            );

                            String p = String.format(Locale.getDefault(),
                                    "MP network load: %1$d, proc: %2$d",
                                    networkTS - ts,
                                    processTS - networkTS0);

                            Log.d(TAG, p);
                            // Writes back only when processNetworkResponse reports a change,
                            // avoiding a serialization pass for an empty change set.
                            if (isDirty) {
                                save(practiceId);
                            }
                        };
                        mServiceThreadExecutor.execute(r0);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a network error a cached response is still delivered as success; only
                        // with no cache does the caller see the Retrofit error.
                        if (mResponse != null) {
                            callback.success(mResponse);
                        } else {
                            callback.failure(RepositoryError.retrofitError(error));
                        }

                        // error may be null here, so a fixed message is logged instead.
                        String operation = error == null ? "unknown RetrofitError" : error.getLocalizedMessage();
                        Log.e(TAG, operation);
                    }
                }
        );
    }

    /**
     * Reads the cached blob for this user and practice on the disk executor and reports it on
     * callbackExecutor; success with null means no cached row or no blob.
     */
    void fetchFromDb(
            final BaseRepository.Callback<EnterpriseGroupMembersListResponse> listener,
            final Executor callbackExecutor, final int practiceId) {
        mDiskIOExecutor.execute(() -> {

            final WeakReference<BaseRepository.Callback<EnterpriseGroupMembersListResponse>> callback =
                    new WeakReference<>(listener);
            EnterpriseGroupMembersListResponse response = null;
            Exception exception = null;
            try {
                // Without a cached row for this practice, no earlier timestamp may be sent.
                mLastUpdateTimestamp = 0;
                long ts = System.currentTimeMillis();
                Entity entity = mEntityDao.findEntityByEnterpriseId(Entity.OBJECT_TYPE_ID_MY_PATIENTS,
                        mUserId, practiceId);

                long ts0 = System.currentTimeMillis();
                // A row without blobData is handled like no row: response stays null and no
                // exception is raised.
                if (entity != null && entity
                        .blobData != null) {
                    long ts1 = System.currentTimeMillis();

                    response = readCompressedSerializedStream(entity.blobData);
                    // Marks the result as coming from the cache; processNetworkResponse clears
                    // this flag after merging.
                    response.dbCacheData = true;

                    long ts2 = System.currentTimeMillis();

                    GroupMembers myPatientsGroup = findMyPatientsGroup(response.getGroups());

                    // With no cached members the timestamp stays 0, so the next request sends an
                    // empty last-update time instead of the cached row's time.
                    if (myPatientsGroup == null || myPatientsGroup.getMembers() == null
                            || myPatientsGroup.getMembers().size() <= 0) {
                        mLastUpdateTimestamp = 0;
                    } else {
                        mLastUpdateTimestamp = entity.lastUpdatedTimestamp;
                    }

                    String op = String.format(Locale.getDefault(),
                            "MP Cache load: %1$d, db: %2$d", ts2 - ts1, ts0 - ts);
                    Log.d(TAG, op);
                }
            } catch (Exception e) {
                exception = e;
                Log.e(TAG, "fetchFromDb", e);
            }

            // Copied to effectively final locals so the lambda below can use them.
            Exception ex = exception;
            EnterpriseGroupMembersListResponse res = response;
            callbackExecutor.execute(() -> {
                // Nothing is delivered if the weak reference to the listener has been cleared.
                if (callback.get() == null) {
                    return;
                } else if (ex == null) {
                    listener.success(res);
                } else {
                    listener.failure(RepositoryError.dbError(ex));
                }
            });

        });
    }

    /**
     * Save the current instance of the object to the repository
     * @param practiceId enterprise id the cache entry is stored under
     */
    void save(final int practiceId) {
        // Nothing to store before a response has been loaded or merged.
        if (mResponse == null) {
            return;
        }

        // Serialized on the calling thread so later merges cannot change the data being stored.
        final byte[] staticData;
        final long ts = System.currentTimeMillis();
        // Captured together with the serialized bytes so the row's timestamp matches the stored
        // data.
        final Date lastUpdatedTime = mResponse.lastUpdatedTime;
        try {
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            writeCompressedSerializedStream(mResponse, byteOutputStream);
            byteOutputStream.flush();
            byteOutputStream.close();
            staticData = byteOutputStream.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "MP cache store:", e);
            android.util.Log.e(TAG,
                    "MP cache store:", e);
            return;
        }
        final long ts0 = System.currentTimeMillis();

        mDiskIOExecutor.execute(() -> {
            try {
                long ts1 = System.currentTimeMillis();
                // The row is keyed by my-patients type 5, the user id in the objectId slot and the
                // practice as enterprise id, the same key fetchFromDb reads.
                Entity entity = mEntityDao.findEntityByEnterpriseId(
                        Entity.OBJECT_TYPE_ID_MY_PATIENTS,
                        mUserId, practiceId);

                if (entity == null) {
                    // New rows get a random uuid and an empty sortKey; the constructor's
                    // current-time stamp is replaced by the response's lastUpdatedTime, which
                    // fetchFromDb later reuses.
                    entity = new Entity(Entity.OBJECT_TYPE_ID_MY_PATIENTS, mUserId,
                            mUserId, "", UUID.randomUUID().toString(), staticData);
                    entity.lastUpdatedTimestamp = lastUpdatedTime.getTime();
                    entity.enterpriseId = practiceId;
                    mEntityDao.create(entity);
                } else {
                    // Updates in place, keeping the row's uuid and uniqueId.
                    entity.blobData = staticData;
                    entity.lastUpdatedTimestamp = lastUpdatedTime.getTime();
                    mEntityDao.update(entity);
                }
                long ts2 = System.currentTimeMillis();

                String op = String.format(Locale.getDefault(),
                        "MP Cache store: %1$d, db: %2$d", ts0 - ts, ts2 - ts1);

                Log.d(TAG, op);
            } catch (Exception e) {
                Log.e(TAG, "MP cache store:", e);
                android.util.Log.e(TAG,
                        "MP cache store:", e);
            }
        });
    }

    /**
     * Merge data in response with the current mResponse item.
     *
     * @param response from the network
     */
    boolean processNetworkResponse(EnterpriseGroupMembersListResponse response) {
        // Returns whether mResponse changed and should be saved.
        if (response == null) {
            return false;
        }

        // First result with no cache: adopted whole, indexed, and always reported as changed.
        if (mResponse == null) {
            mResponse = response;
            buildMyPatientsIndex(findMyPatientsGroup(response.getGroups()), 0);
            return true;
        }

        GroupMembers myPatientsGroup = findMyPatientsGroup(response.getGroups());

        // qworkers details, set them
        mResponse.queueWorkers = response.queueWorkers;

        // Queue workers and the cache flag are updated even when no member changed; these updates
        // alone do not make the data dirty.
        mResponse.dbCacheData = false;

        boolean bGroupEmpty = myPatientsGroup == null || myPatientsGroup.getMembers() == null
                || myPatientsGroup.getMembers().size() == 0;

        // Nothing to merge and no timestamp change: the held copy is left as is and not saved.
        if (bGroupEmpty && mResponse.lastUpdatedTime == response.lastUpdatedTime) {
            return false;
        }

        // Only a non-empty change set advances the held timestamp, so the next save stores this
        // response's time.
        if (!bGroupEmpty) {
            mResponse.lastUpdatedTime = response.lastUpdatedTime;
            // merge the changed members
            int affected = processChangeSet(myPatientsGroup.getMembers(), 0);
            // A positive count replaces the cached groups with the network groups;
            // processChangeSet returns 1 when the cached data has no my-patients group to merge
            // into.
            if (affected > 0) {
                mResponse.setGroups(response.getGroups());
            }
            // update available patient records list
            _sessionData.setMyPatientsLookup(myPatientsGroup.getMemberUserIds());
        }

        // Example: a response with two changed members returns true and triggers save; an empty
        // one with a different lastUpdatedTime returns false.
        return !bGroupEmpty;
    }

    /**
     * Returns the first non-null group whose type id is 3, or null when the list is null or holds
     * none.
     */
    GroupMembers findMyPatientsGroup(List<GroupMembers> groups) {
        if (groups == null) {
            return null;
        }

        // group type
        final int GROUP_TYPE = 3;

        GroupMembers myPatientsGroup = null;
        for (GroupMembers group : groups) {
            if (group == null) {
                continue;
            } else if (group.getGroupTypeId() == GROUP_TYPE) {
                myPatientsGroup = group;
                break;
            }
        }

        return myPatientsGroup;
    }

    /**
     * Merge change set with existing group data.
     */
    int processChangeSet(List<BaseUser> users, int attempt) {
        // Applies each changed user to the cached my-patients list: unknown users are appended and
        // registered with session data, known ones are updated in place by copy.
        int affected = 0;

        // An ArrayIndexOutOfBoundsException triggers a one-minute sleep and one more pass; any
        // other outcome leaves the loop after the first pass.
        while (attempt < MAX_ATTEMPT) {
            try {
                // -1 means no cached response; 0 means an empty change set.
                if (mResponse == null) {
                    return -1;
                }

                GroupMembers myPatientsGroup = findMyPatientsGroup(mResponse.getGroups());

                if (users == null || users.size() == 0) {
                    return 0;
                } else if (myPatientsGroup == null || myPatientsGroup.getMembers() == null) {
                    return 1;
                }

                // Built on demand, e.g. after getMyPatients cleared it for a freshly cached list.
                if (_myPatientsIndex == null) {
                    buildMyPatientsIndex(myPatientsGroup, 0);
                }

                List<BaseUser> myPatientList = myPatientsGroup.getMembers();
                boolean bMoved = false;

                for (BaseUser user : users) {
                    // Users without a positive id cannot be indexed, so they are ignored.
                    if (user == null || user.userId <= 0) {
                        continue;
                    }

                    Integer pos = _myPatientsIndex.get(user.userId);
                    if (pos == null) {
                        myPatientList.add(user);
                        _sessionData.addToMyPatients(user.userId);
                        bMoved = true;
                    } else {
                        // A stale position outside the list is handled as a new user and appended.
                        if (pos < 0 || pos >= myPatientList.size()) {
                            myPatientList.add(user);
                            _sessionData.addToMyPatients(user.userId);
                            bMoved = true;
                        } else {
                            BaseUser uInfo = myPatientList.get(pos);
                            // If the indexed slot now holds a different user, the change is
                            // skipped rather than overwriting the wrong entry.
                            if (uInfo == null || uInfo.userId != user.userId) {
                                continue;
                            }

                            uInfo.copy(user);
                            bMoved = true;
                        }
                    }
                }

                // Sorting reorders the list, so the earlier index no longer matches positions; it
                // is rebuilt below when anything changed.
                createUserComparator();
                Collections.sort(myPatientList, _userComparator);

                if (bMoved) {
                    buildMyPatientsIndex(myPatientsGroup, 0);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.d(TAG, "processChangeSet : ", e);
                try {
                    Thread.sleep(THREAD_DELAY);
                } catch (InterruptedException e1) {
                    Log.d(TAG, "processChangeSet Thread.sleep : " + e1.getLocalizedMessage());
                    e1.printStackTrace();
                }
                attempt++;
                continue;
            }
            break;
        }

        return affected;
    }

    /**
     * The comparator puts nulls last and orders the rest by the name Util.makeName builds from
     * first, middle and last names, ignoring case.
     */
    void createUserComparator() {
        if (_userComparator != null) {
            return;
        }

        _userComparator = (lhs, rhs) -> {

            if (lhs == null && rhs == null) {
                return 0;
            } else if (lhs != null && rhs == null) {
                return -1;
            } else if (lhs == null) {
                return 1;
            }

            String l = Util.makeName("", lhs.getFirstName(), lhs.getMiddleName(), lhs.getLastName());
            String r = Util.makeName("", rhs.getFirstName(), rhs.getMiddleName(), rhs.getLastName());

            return l.compareToIgnoreCase(r);
        };
    }

    /**
     * Rebuilds userId-to-position entries from scratch; null members and ids of 0 or less get no
     * entry but still advance the position. Example: members [id 7, null, id 9] give {7→0, 9→2}.
     */
    void buildMyPatientsIndex(GroupMembers myPatientsGroup, int attempt) {
        while (attempt < MAX_ATTEMPT) {
            try {
                if (_myPatientsIndex == null)
                    _myPatientsIndex = new SimpleArrayMap<>();

                // Cleared before the null check, so a missing group leaves an empty index rather
                // than stale positions.
                _myPatientsIndex.clear();

                if (myPatientsGroup == null || myPatientsGroup.getMembers() == null) {
                    return;
                }

                List<BaseUser> myPatientList = myPatientsGroup.getMembers();
                int p = 0;
                for (BaseUser user : myPatientList) {
                    if (user != null && user.getUserId() > 0) {
                        _myPatientsIndex.put(user.getUserId(), p);
                    }
                    p++;
                }
            } catch (ConcurrentModificationException e) {
                // A list changed during iteration is retried after a one-minute sleep, up to
                // MAX_ATTEMPT passes in all.
                Log.d(TAG, "buildMyPatientsIndex : " + e.getLocalizedMessage());
                try {
                    Thread.sleep(THREAD_DELAY);
                } catch (InterruptedException e1) {
                    Log.d(TAG, "buildMyPatientsIndex Thread.sleep : " + e1.getLocalizedMessage());
                    e1.printStackTrace();
                }
                attempt++;
                continue;
            }
            break;
        }
    }

    @Override
    public void updateFromSearchResult(final List<BaseUser> patients) {
        // Search results are merged on the service executor like network changes; the returned
        // count is discarded and nothing is saved here.
        mServiceThreadExecutor.execute(() -> processChangeSet(patients, 0));
    }

    /**
     * Reverses writeCompressedSerializedStream: gunzip, then Java deserialization; both streams
     * are closed on exit.
     */
    EnterpriseGroupMembersListResponse readCompressedSerializedStream(byte[] data)
            throws
                IOException,
                ClassNotFoundException {

        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        try (GZIPInputStream zipInputStream = new GZIPInputStream(bis);
             ObjectInputStream ois = new ObjectInputStream(zipInputStream)) {
            return (EnterpriseGroupMembersListResponse) ois.readObject();
        }
    }

    void writeCompressedSerializedStream(EnterpriseGroupMembersListResponse data,
                                                OutputStream outputStream)
            throws IOException {
        GZIPOutputStream compressedJsonOutputStream =
                new GZIPOutputStream(outputStream);
        ObjectOutputStream oos = new ObjectOutputStream(compressedJsonOutputStream);

        oos.writeObject(data);
        // Closing the object stream also closes the gzip stream, which writes its trailer, so the
        // bytes are complete before save reads the buffer.
        oos.close();
        compressedJsonOutputStream.flush();
        compressedJsonOutputStream.close();
    }
}
