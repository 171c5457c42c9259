/*
 * Moves data dictionaries, episodes and encounters between their model objects, a local Entity
 * table reached through EntityDao, and the PhrApi web service. Each local operation turns a model
 * into JSON with Gson (or parses it back) on the disk executor, writes or reads it through
 * EntityDao, and then reports success or a database RepositoryError on the executor passed as
 * mainThreadExecutor. Episode lists for a user and practice take a longer path.
 * fetchEpisodesFromDb reads a gzipped EpisodeResponse and passes it, on the service executor, to
 * fetchEpisodesFromNetwork; that method may merge the server reply into it, reports the result on
 * the main executor and writes it back through saveUserEpisodes. Callers supply every executor,
 * the Gson instance and the DAO, so the class keeps no state beyond its log tag.
 */
package in.zalsavio.videocon.restclient.repository;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.dto.EpisodeResponse;
import in.zalsavio.videocon.restclient.dto.SyncRecordRequest;
import in.zalsavio.videocon.restclient.dto.SyncRecordResponse;
import in.zalsavio.videocon.restclient.model.DataDictionary;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds only static methods; each asynchronous method captures its arguments in anonymous
 * Runnables and returns immediately, so callers learn the outcome only through the callback.
 */
class PhrRepositoryHelper {

    /**
     * Saves a data dictionary keyed by its dictionaryId. If a row exists, its JSON and timestamp
     * are replaced; otherwise a new entity is created for userId, with the dictionary's short name
     * as the label. Calling it twice for the same id therefore updates one row rather than adding
     * a second.
     */
    static void saveLocalDataDictionary(final DataDictionary dictionary,
                                        final BaseRepository.Callback<DataDictionary> listener,
                                        Executor diskIOExecutor,
                                        final Executor mainThreadExecutor,
                                        final Gson gson,
                                        final EntityDao entityDao,
                                        final int userId) {
        diskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The main-thread step below checks this reference and reports nothing once it has
                // been cleared.
                final WeakReference<BaseRepository.Callback<DataDictionary>> callback
                        = new WeakReference<>(listener);
                // Holds the outcome of the try block so it can be handed to the main-thread
                // Runnable, which needs an effectively final copy.
                Exception exception = null;
                try {
                    String dictionaryJson = gson.toJson(dictionary);
                    // The lookup by type and dictionary id decides between updating and creating.
                    Entity existingEntity = entityDao.findEntityById(Entity.OBJECT_TYPE_ID_DATA_DICTIONARY,
                            dictionary.dictionaryId);
                    if (existingEntity != null) {
                        existingEntity.jsonData = dictionaryJson;
                        existingEntity.lastUpdatedTimestamp = System.currentTimeMillis();
                        entityDao.update(existingEntity);
                    } else {
                        Entity dictionaryEntity = new Entity(Entity.OBJECT_TYPE_ID_DATA_DICTIONARY,
                                dictionary.dictionaryId, userId,
                                dictionary.dictionaryShortName, dictionaryJson);
                        entityDao.create(dictionaryEntity);
                    }
                } catch (Exception e) {
                    // Any failure, whether from Gson or the DAO, is caught here and later reported
                    // as a dbError, so nothing escapes the disk executor's thread.
                    exception = e;
                }

                final Exception finalEx = exception;
                // Delivery moves to the main executor, so the listener always runs there and never
                // on the disk thread.
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback.get() == null) {
                            return;
                        }
                        if (finalEx == null) {
                            listener.success(dictionary);
                        } else {
                            listener.failure(RepositoryError.dbError(finalEx));
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads one dictionary by id and parses its stored JSON. A missing row, or a row whose
     * jsonData is null, is not treated as an error: the listener receives success(null).
     */
    static void getLocalDataDictionary(final int dictionaryId,
                                       final BaseRepository.Callback<DataDictionary> listener,
                                       Executor diskIOExecutor,
                                       final Executor mainThreadExecutor,
                                       final Gson gson,
                                       final EntityDao entityDao) {
        diskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final WeakReference<BaseRepository.Callback<DataDictionary>> callback
                        = new WeakReference<>(listener);
                Exception exception = null;
                DataDictionary dataDictionary = null;
                try {
                    Entity dictionaryEntity = entityDao.findEntityById(Entity.OBJECT_TYPE_ID_DATA_DICTIONARY,
                            dictionaryId);
                    // The jsonData null check keeps Gson from being asked to parse a null string,
                    // and leaves the result null for that case.
                    if (dictionaryEntity != null && dictionaryEntity.jsonData != null) {
                        dataDictionary = gson.fromJson(dictionaryEntity.jsonData,
                                DataDictionary.class);
                    }
                } catch (Exception e) {
                    exception = e;
                }

                final Exception ex = exception;
                final DataDictionary result = dataDictionary;
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback.get() == null) {
                            return;
                        }
                        if (ex == null) {
                            listener.success(result);
                        } else {
                            listener.failure(RepositoryError.dbError(ex));
                        }
                    }
                });
            }
        });
    }

    /**
     * Always inserts a new episode entity and never looks for an existing one first; modifyEpisode
     * is the variant that updates by UUID. The stored row carries the episode's UUID, which
     * modifyEpisode, addEncounter and getEncountersForEpisode later use to find it through
     * findEntityByUUID.
     */
    static void addEpisode(final Episode episode,
                           final BaseRepository.Callback<Episode> listener,
                           Executor diskIOExecutor,
                           final Executor mainThreadExecutor,
                           final Gson gson,
                           final EntityDao entityDao,
                           final int userId) {
        diskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final WeakReference<BaseRepository.Callback<Episode>> callback
                        = new WeakReference<>(listener);
                Exception exception = null;
                try {
                    // The UUID is read before serialization; the same value is both stored in the
                    // JSON and used as the row's lookup key.
                    String uuId = episode.getUuid();
                    String episodeJson = gson.toJson(episode);
                    Entity episodeEntity = new Entity(Entity.OBJECT_TYPE_ID_EPISODE,
                            0, userId, episode.enterpriseId,
                            episode.episodeDescription,
                            uuId, episodeJson);
                    entityDao.create(episodeEntity);
                } catch (Exception e) {
                    exception = e;
                }

                final Exception finalEx = exception;
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback.get() == null) {
                            return;
                        }
                        if (finalEx == null) {
                            listener.success(episode);
                        } else {
                            listener.failure(RepositoryError.dbError(finalEx));
                        }
                    }
                });
            }
        });
    }

    /**
     * Updates the stored episode matching episode.getUuid(), or creates one when none exists. The
     * listener receives the same episode object it passed in.
     */
    static void modifyEpisode(final Episode episode,
                              final BaseRepository.Callback<Episode> listener,
                              Executor diskIOExecutor,
                              final Executor mainThreadExecutor,
                              final Gson gson,
                              final EntityDao entityDao,
                              final int userId) {
        diskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final WeakReference<BaseRepository.Callback<Episode>> callback
                        = new WeakReference<>(listener);
                Exception exception = null;
                try {
                    String episodeJson = gson.toJson(episode);
                    // Episodes are looked up by UUID and not by numeric id, because addEpisode
                    // stores them with 0 in that position.
                    Entity episodeEntity = entityDao.findEntityByUUID(Entity.OBJECT_TYPE_ID_EPISODE,
                            episode.getUuid());
                    if (episodeEntity != null) {
                        // update the entity
                        episodeEntity.jsonData = episodeJson;
                        // The timestamp records the local write time in milliseconds, not any time
                        // taken from the episode.
                        episodeEntity.lastUpdatedTimestamp = System.currentTimeMillis();
                        entityDao.update(episodeEntity);
                    } else {
                        // create a new entity
                        episodeEntity = new Entity(Entity.OBJECT_TYPE_ID_EPISODE,
                                0, userId, episode.episodeDescription,
                                episode.getUuid(), episodeJson);
                        entityDao.create(episodeEntity);
                    }
                } catch (Exception e) {
                    exception = e;
                }

                final Exception finalEx = exception;
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback.get() == null) {
                            return;
                        }
                        if (finalEx == null) {
                            listener.success(episode);
                        } else {
                            listener.failure(RepositoryError.dbError(finalEx));
                        }
                    }
                });
            }
        });
    }

    static void deleteEpisode(final Episode episode,
                              final BaseRepository.Callback<Episode> listener,
                              Executor diskIOExecutor,
                              final Executor mainThreadExecutor) {
        diskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final WeakReference<BaseRepository.Callback<Episode>> callback
                        = new WeakReference<>(listener);
                Exception exception = null;
                try {
                    // ToDo
                } catch (Exception e) {
                    exception = e;
                }

                final Exception finalEx = exception;
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback.get() == null) {
                            return;
                        }
                        if (finalEx == null) {
                            listener.success(episode);
                        } else {
                            listener.failure(RepositoryError.dbError(finalEx));
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds an Encounter to an Episode in database. If successful, Encounters list of
     * the Episode is updated with the new encounter.
     * The encounter is returned to caller via success receiver.
     */
    static void addEncounter(final Episode episode,
                             final Encounter encounter,
                             final BaseRepository.Callback<Encounter> listener,
                             Executor diskIOExecutor,
                             final Executor mainThreadExecutor,
                             final Gson gson,
                             final EntityDao entityDao,
                             final int userId) {
        // The encounter row is written first and the parent episode second. If the episode update
        // throws, the encounter row stays stored while the listener gets a failure, and the
        // in-memory episode already lists the new UUID.
        diskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final WeakReference<BaseRepository.Callback<Encounter>> callback
                        = new WeakReference<>(listener);
                Exception exception = null;
                try {
                    // Setting the parent UUID before toJson makes the stored encounter JSON carry
                    // its link back to the episode.
                    encounter.setEpisodeUuid(episode.uuid);
                    String uuId = encounter.getUuid();
                    String ecnounterJson = gson.toJson(encounter);
                    // The cast narrows getClientUniqueId() to int, so a value outside int range is
                    // not stored unchanged.
                    Entity encounterEntity = new Entity(Entity.OBJECT_TYPE_ID_ENCOUNTER,
                            (int) encounter.getClientUniqueId(), userId,
                            encounter.getEncounterDescription(),
                            uuId, ecnounterJson);
                    entityDao.create(encounterEntity);

                    // Add the encounterId to episode id and write episode back to database
                    episode.addEncounterUuid(uuId);
                    // Find the episode entity and update its jsonData to new episode
                    Entity existingEpisodeEntity = entityDao.findEntityByUUID(Entity.OBJECT_TYPE_ID_EPISODE,
                            episode.getUuid());
                    // When no stored episode matches, the episode update is skipped without error
                    // and success is still reported.
                    if (existingEpisodeEntity != null) {
                        existingEpisodeEntity.jsonData = gson.toJson(episode);
                        existingEpisodeEntity.lastUpdatedTimestamp = System.currentTimeMillis();
                        entityDao.update(existingEpisodeEntity);
                    }

                } catch (Exception e) {
                    exception = e;
                }

                final Exception finalEx = exception;
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback.get() == null) {
                            return;
                        }
                        if (finalEx == null) {
                            listener.success(encounter);
                        } else {
                            listener.failure(RepositoryError.dbError(finalEx));
                        }
                    }
                });
            }
        });
    }

    /**
     * Updates the stored encounter by UUID, or creates it if missing. Unlike addEncounter, it
     * neither sets the encounter's episode UUID nor touches the episode's encounter list. An
     * encounter created here is returned by getEncountersForEpisode only if that episode already
     * lists its UUID.
     */
    static void modifyEncounter(final Episode episode,
                                final Encounter encounter,
                                final BaseRepository.Callback<Encounter> listener,
                                Executor diskIOExecutor,
                                final Executor mainThreadExecutor,
                                final Gson gson,
                                final EntityDao entityDao,
                                final int userId) {
        diskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final WeakReference<BaseRepository.Callback<Encounter>> callback
                        = new WeakReference<>(listener);
                Exception exception = null;
                try {
                    String encounterJson = gson.toJson(encounter);
                    Entity encounterEntity = entityDao.findEntityByUUID(Entity.OBJECT_TYPE_ID_ENCOUNTER,
                            encounter.getUuid());
                    if (encounterEntity != null) {
                        // Existing entity
                        encounterEntity.jsonData = encounterJson;
                        encounterEntity.lastUpdatedTimestamp = System.currentTimeMillis();
                        entityDao.update(encounterEntity);
                    } else {
                        // New update to be added
                        encounterEntity = new Entity(Entity.OBJECT_TYPE_ID_ENCOUNTER,
                                (int) encounter.getClientUniqueId(), userId,
                                encounter.getEncounterDescription(),
                                encounter.getUuid(), encounterJson);
                        entityDao.create(encounterEntity);
                    }
                } catch (Exception e) {
                    exception = e;
                }

                final Exception finalEx = exception;
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback.get() == null) {
                            return;
                        }
                        if (finalEx == null) {
                            listener.success(encounter);
                        } else {
                            listener.failure(RepositoryError.dbError(finalEx));
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads every episode entity stored for userId and parses each one. When the user has no rows,
     * the listener receives null rather than an empty list, so callers must handle both.
     */
    static void getEpisodesForUser(final int userId,
                                   int languageId,
                                   final BaseRepository.Callback<List<Episode>> listener,
                                   Executor diskIOExecutor,
                                   final Executor mainThreadExecutor,
                                   final Gson gson,
                                   final EntityDao entityDao) {
        diskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final WeakReference<BaseRepository.Callback<List<Episode>>> callback
                        = new WeakReference<>(listener);
                Exception exception = null;
                List<Episode> episodeList = null;
                try {
// ToDo: we want to check if episodes are cached in memory store
                    // Read the episodes from the disk store.
                    List<Entity> episodeEntityList= entityDao.findEntitiesByUserId(Entity.OBJECT_TYPE_ID_EPISODE,
                            userId);
                    if (episodeEntityList != null && episodeEntityList.size() > 0) {
                        episodeList = new ArrayList<Episode>();
                        for (Entity episodeEntity: episodeEntityList) {
                            Episode episode = gson.fromJson(episodeEntity.jsonData,
                                    Episode.class);
                            // Rows whose JSON parses to null are skipped instead of being added as
                            // null entries.
                            if (episode != null) {
                                episodeList.add(episode);
                            }
                        }
                    }
                } catch (Exception e) {
                    exception = e;
                }

                final Exception ex = exception;
                final List<Episode> result = episodeList;
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback.get() == null) {
                            return;
                        }
                        if (ex == null) {
                            listener.success(result);
                        } else {
                            listener.failure(RepositoryError.dbError(ex));
                        }
                    }
                });
            }
        });
    }

    /**
     * Resolves encounters in two steps: the episode row gives the UUID list, and those UUIDs
     * select encounter rows. A missing episode, or an episode listing no stored encounters,
     * produces success(null).
     */
    static void getEncountersForEpisode(final String episodeUuid,
                                       final BaseRepository.Callback<List<Encounter>> listener,
                                       Executor diskIOExecutor,
                                       final Executor mainThreadExecutor,
                                       final Gson gson,
                                       final EntityDao entityDao) {
        diskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final WeakReference<BaseRepository.Callback<List<Encounter>>> callback
                        = new WeakReference<>(listener);
                Exception exception = null;
                List<Encounter> encounterList = null;
                try {
                    // First find the episode entity.
                    // ToDo: May be we should have a hashmap to find the Encounters for an
                    // episode faster
                    Entity episodeEntity = entityDao.findEntityByUUID(Entity.OBJECT_TYPE_ID_EPISODE,
                            episodeUuid);
                    if (episodeEntity != null) {
                        // If the stored JSON parses to null, the getEncounterUuids() call below
                        // throws a NullPointerException, which the catch turns into a dbError.
                        Episode episode =  gson.fromJson(episodeEntity.jsonData, Episode.class);
                        // Find all encounter entities
                        List<Entity> encounterEntityList = entityDao.findEntitiesByUUID(
                                Entity.OBJECT_TYPE_ID_ENCOUNTER,
                                episode.getEncounterUuids());
                        if (encounterEntityList != null && encounterEntityList.size() > 0) {
                            encounterList = new ArrayList<Encounter>();
                            for (Entity encounterEntity: encounterEntityList) {
                                Encounter encounter = gson.fromJson(encounterEntity.jsonData,
                                        Encounter.class);
                                encounterList.add(encounter);
                            }
                        }
                    }
                } catch (Exception e) {
                    exception = e;
                }

                final Exception ex = exception;
                final List<Encounter> result = encounterList;
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback.get() == null) {
                            return;
                        }
                        if (ex == null) {
                            listener.success(result);
                        } else {
                            listener.failure(RepositoryError.dbError(ex));
                        }
                    }
                });
            }
        });
    }

    /**
     * Forwards every argument to addEpisodeAndEncounterToServer without writing anything locally,
     * so only the server receives the records.
     */
    static void addEpisodeAndEncounter(final int userId,
                                       final int practiceId,
                                       SyncRecordRequest syncRecordRequest,
                                       BaseRepository.Callback<SyncRecordResponse> listener,
                                       final Executor diskIOExecutor,
                                       final Executor mainThreadExecutor,
                                       final Executor serviceThreadExecutor,
                                       final PhrApi phrApi,
                                       final Gson gson,
                                       final EntityDao entityDao) {
        addEpisodeAndEncounterToServer(userId, practiceId, syncRecordRequest, listener,
                    diskIOExecutor, mainThreadExecutor, serviceThreadExecutor, phrApi, gson,
                    entityDao);
    }

    /**
     * Fetches the cached episodes first and then loads the episodes from the network.
     */
    static void getEpisodeForUserForPractice(final int userId,
                                             final int practiceId,
                                             final int doctorUserId,
                                             final int languageId,
                                             final BaseRepository.Callback<EpisodeResponse> listener,
                                             final Executor diskIOExecutor,
                                             final Executor mainThreadExecutor,
                                             final Executor serviceThreadExecutor,
                                             final PhrApi phrApi,
                                             final Gson gson,
                                             final EntityDao entityDao) {

        // Reads the cache first and then always goes to the network. A cache hit passes the cached
        // response on as oldResponse, while a miss (success(null)) or a read failure passes null.
        // The whole sequence runs on the service executor, and only the final result reaches the
        // main executor.
        serviceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // First look for episodes in cache
                BaseRepository.Callback<EpisodeResponse> episodeResponseCallback
                        = new BaseRepository.Callback<EpisodeResponse>() {
                    @Override
                    public void success(EpisodeResponse result) {
// ToDo: May be store the result in mem store
                        fetchEpisodesFromNetwork(userId, practiceId, doctorUserId, languageId, result,
                                serviceThreadExecutor,
                                mainThreadExecutor,
                                diskIOExecutor,
                                phrApi,
                                entityDao,
                                gson,
                                listener);
                    }

                    @Override
                    public void failure(RepositoryError error) {
                        // cache fetch failed, load from the network without a cached response
                        fetchEpisodesFromNetwork(userId, practiceId, doctorUserId, languageId, null,
                                serviceThreadExecutor,
                                mainThreadExecutor,
                                diskIOExecutor,
                                phrApi,
                                entityDao,
                                gson,
                                listener);

                    }
                };

                // fetchEpisodesFromDb reports back on serviceThreadExecutor, so the callback above
                // runs on that executor, and so does the network call it starts.
                fetchEpisodesFromDb(userId,
                        practiceId,
                        diskIOExecutor,
                        gson,
                        entityDao,
                        serviceThreadExecutor,
                        episodeResponseCallback);
            }
        });
    }

    /**
     * Reads the single cache row for a user and practice, whose blobData holds a gzipped
     * EpisodeResponse. The result is delivered on the service executor and not the main one,
     * because the consumer continues with network work. A missing row or a null blob gives
     * success(null). A corrupt blob makes the gzip or JSON reader throw, and that is reported as a
     * dbError.
     */
    static void fetchEpisodesFromDb(final int userId,
                                    final int practiceId,
                                    Executor diskIOExecutor,
                                    final Gson gson,
                                    final EntityDao entityDao,
                                    final Executor serviceThreadExecutor,
                                    final BaseRepository.Callback<EpisodeResponse> dbCallback) {

        diskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final WeakReference<BaseRepository.Callback<EpisodeResponse>> callback
                        = new WeakReference<>(dbCallback);
                Exception exception = null;
                EpisodeResponse episodeResponse = null;
                try {
                    // The lookup returns one Entity, not a list; saveUserEpisodes writes under the
                    // same type, user and practice key, so both methods address the same row.
                    Entity episodesEntity = entityDao.findEntitiesByUserIdAndPracticeId(
                            Entity.OBJECT_TYPE_ID_EPISODE,
                            userId,
                            practiceId);
                    if (episodesEntity != null && episodesEntity.blobData != null) {
                        episodeResponse = getEpisodesResponseFromEntry(episodesEntity, gson);
                    }
                } catch (Exception e) {
                    exception = e;
                }

                final Exception ex = exception;
                final EpisodeResponse result = episodeResponse;
                serviceThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback.get() == null) {
                            return;
                        }
                        if (ex == null) {
                            dbCallback.success(result);
                        } else {
                            dbCallback.failure(RepositoryError.dbError(ex));
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds the episode and encounter to server.
     */
    static void addEpisodeAndEncounterToServer(final int userId,
                                               final int practiceId,
                                               SyncRecordRequest syncRecordRequest,
                                               final BaseRepository.Callback<SyncRecordResponse> listener,
                                               final Executor diskIOExecutor,
                                               final Executor mainThreadExecutor,
                                               final Executor serviceThreadExecutor,
                                               final PhrApi phrApi,
                                               final Gson gson,
                                               final EntityDao entityDao) {
        // Retrofit runs this call asynchronously. A successful reply is handed to the main
        // executor, while a failure is wrapped with RepositoryError.retrofitError and passed
        // straight to the listener.
        phrApi.syncPeriodic(syncRecordRequest, new Callback<SyncRecordResponse>() {
            @Override
            public void success(final SyncRecordResponse syncRecordResponse, Response response) {
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.success(syncRecordResponse);
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                listener.failure(RepositoryError.retrofitError(error));
            }
        });
    }

    /**
     * Responsible for fetching the episodes from server. The result is merged with the
     * cached response when needed and stored back to the database.
     */
    static void fetchEpisodesFromNetwork(final int userId,
                                         final int practiceId,
                                         final int doctorUserId,
                                         int languageId,
                                         final EpisodeResponse oldResponse,
                                         final Executor serviceThreadExecutor,
                                         final Executor mainThreadExecutor,
                                         final Executor diskIOExecutor,
                                         PhrApi phrApi,
                                         final EntityDao entityDao,
                                         final Gson gson,
                                         final BaseRepository.Callback<EpisodeResponse> listener) {
        if (oldResponse != null && oldResponse.lastUpdatedTime != null) {
            Util.getSimpleDateFormat().format(oldResponse.lastUpdatedTime);
        }
        // Start of the timing for the log line: the network time is finishTime minus startTime,
        // measured from just before the request to the moment the callback fires.
        final long startTime = System.currentTimeMillis();
        phrApi.getEpisodesForUser(userId,
                languageId,
                practiceId,
                doctorUserId,
                new Callback<EpisodeResponse>() {
            @Override
            public void success(final EpisodeResponse episodeResponse, Response response) {
                final long finishTime = System.currentTimeMillis();
                // Merging and saving are moved off Retrofit's callback thread onto the service
                // executor.
                Runnable processResponse = new Runnable() {
                    @Override
                    public void run() {
                        // The response is stamped with the local receive time, and any value the
                        // server sent is overwritten. updateEpisode copies this time into the
                        // merged response, and saveUserEpisodes stores it as the row's timestamp.
                        episodeResponse.lastUpdatedTime = new Date();
                        final long start = System.currentTimeMillis();
                        // Traced cases: with no cache and a reply of 3 episodes, doUpdate is true,
                        // so updateEpisode builds a new response and it is saved. With an empty or
                        // null episode list, doUpdate is false, and the reply is passed on without
                        // being saved. With a cache present, processNetworkResponse returns false,
                        // so the network reply goes to the listener and the cache row is not
                        // rewritten.
                        boolean doUpdate = processNetworkResponse(oldResponse, episodeResponse);
                        final long end = System.currentTimeMillis();
                        final EpisodeResponse tempEpisodeResponse = doUpdate
                            ? updateEpisode(oldResponse, episodeResponse) : episodeResponse;

                        // Logs the network time and the processing time in milliseconds. The
                        // processing time covers only processNetworkResponse.
                        Log.d(TAG, String.format("Episodes network load: %1$d, proc: %2$d",
                                finishTime-startTime,
                                end-start));
                        // The listener is notified before the save is queued; the save then runs
                        // on the disk executor, and the listener never waits for it.
                        mainThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                listener.success(tempEpisodeResponse);
                            }
                        });

                        if (doUpdate) {
                            saveUserEpisodes(userId, practiceId, tempEpisodeResponse, entityDao, gson,
                                    diskIOExecutor);
                        }
                    }
                };
                serviceThreadExecutor.execute(processResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                listener.failure(RepositoryError.retrofitError(error));
            }
        });
    }

    /**
     * Decodes the cache row written by saveUserEpisodes; the row's blobData must be gzipped JSON
     * of an EpisodeResponse.
     */
    static EpisodeResponse getEpisodesResponseFromEntry(Entity episodesEntity,
                                                        Gson gson) throws IOException {
        return readCompressedJsonStream(episodesEntity.blobData, gson);
    }

    /**
     * Reverses the compression used in saveUserEpisodes: gunzips the bytes and parses them with a
     * streaming JsonReader, so the JSON is never built as one String. Bytes that are not gzip make
     * the GZIPInputStream constructor throw an IOException. Closing the reader in finally also
     * closes the streams wrapped inside it.
     */
    static EpisodeResponse readCompressedJsonStream(byte[] gZipData, Gson gson) throws IOException{

        ByteArrayInputStream bais = new ByteArrayInputStream(gZipData);
        GZIPInputStream gzipIn = new GZIPInputStream(bais);
        // InputStreamReader uses the platform default charset, the same one the OutputStreamWriter
        // in saveUserEpisodes uses, so the text is decoded as it was encoded.
        JsonReader reader = new JsonReader(new InputStreamReader(gzipIn));
        try {
            return gson.fromJson(reader, EpisodeResponse.class);
        } finally {
            reader.close();
        }
    }

    /**
     * Decides whether the network response has to be merged into the cached response.
     */
    static boolean processNetworkResponse(EpisodeResponse oldResponse,
                                             EpisodeResponse newResponse) {
        boolean doUpdate = false;

        // Checking the list's size as well as null means an empty server reply can never replace a
        // stored cache.
        if (newResponse == null || newResponse.episodes == null
                || newResponse.episodes.size() == 0) {
            return false;
        }

        if (oldResponse == null) {
            doUpdate = true;
        } else if (newResponse.episodes.size() == 0 && oldResponse.lastUpdatedTime
                == newResponse.lastUpdatedTime) {
            doUpdate = true;
        }
        return doUpdate;
    }

    /**
     * Merges the network episodes into the cached response by UUID and returns the cached object,
     * changed in place. For example, cached [A, B] plus new [B, C] gives [A, B, C], and the merged
     * response takes the new lastUpdatedTime. Cached episodes are never replaced, even when the
     * server sends a changed copy with the same UUID.
     */
    static EpisodeResponse updateEpisode(EpisodeResponse oldResponse, EpisodeResponse newResponse) {
        if (oldResponse == null) {
            // With no cache, an empty wrapper is created so the branch below can adopt the new
            // list directly.
            oldResponse = new EpisodeResponse();
            oldResponse.episodes = new ArrayList<Episode>();
        }
        List<Episode> existingEpisodes = oldResponse.episodes;
        List<Episode> episodesToAdd = newResponse.episodes;

        // No cached episodes, take the new list and its lastUpdateTime
        if (existingEpisodes.size() == 0) {
            // The new list is taken over by reference, not copied, so the returned response shares
            // it with newResponse.
            oldResponse.episodes = episodesToAdd;
            oldResponse.lastUpdatedTime = newResponse.lastUpdatedTime;
            return oldResponse;
        }

// ToDo: need a better algo than this
        for (Episode episode : episodesToAdd) {
            if (episode != null
                    && getExistingEpisode(episode.getUuid(), existingEpisodes) == null) {
                existingEpisodes.add(episode);
            }
        }
        oldResponse.lastUpdatedTime = newResponse.lastUpdatedTime;

        return oldResponse;
    }

    /**
     * Returns the first cached episode whose UUID equals uuId, or null if there is none. Null
     * entries in the list are skipped.
     */
    static Episode getExistingEpisode(String uuId, List<Episode> episodes) {
        Episode returnedEpisode = null;
        for (Episode existingEpisode : episodes) {
            // Calling equals on the cached episode's UUID means a cached episode whose getUuid()
            // returns null throws a NullPointerException. A null uuId never matches.
            if (existingEpisode != null && existingEpisode.getUuid().equals(uuId)) {
                returnedEpisode = existingEpisode;
                break;
            }
        }
        return returnedEpisode;
    }
    /**
     * Serializes the response to gzipped JSON and writes it to the one row for this user and
     * practice; the enterpriseId argument receives the practiceId from fetchEpisodesFromNetwork.
     * No listener is involved, so callers are never told whether the save succeeded.
     */
    static void saveUserEpisodes(final int userId, final int enterpriseId,
                                 final EpisodeResponse episodeResponse,
                                 final EntityDao entityDao, final Gson gson, Executor diskIOExecutor) {

        diskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    GZIPOutputStream gzipOs = new GZIPOutputStream(baos);
                    final long start = System.currentTimeMillis();
                    // Gson writes straight into the gzip stream through a JsonWriter, so no
                    // intermediate JSON String is built.
                    JsonWriter w=new JsonWriter(new OutputStreamWriter(gzipOs));
                    gson.toJson(episodeResponse, EpisodeResponse.class, w);
                    w.flush();
                    // Closing the writer closes the gzip stream beneath it, which writes the gzip
                    // trailer. toByteArray must come after this close; bytes taken earlier would
                    // lack the trailer and would fail to decode in readCompressedJsonStream.
                    w.close();
                    gzipOs.flush();
                    gzipOs.close();
                    baos.flush();
                    baos.close();
                    final byte[] gzipData = baos.toByteArray();
                    // A missing lastUpdatedTime is stored as 0. On the path through
                    // fetchEpisodesFromNetwork the time is always set before saving.
                    final long responseLastUpdateTime = (episodeResponse.lastUpdatedTime != null)
                            ? episodeResponse.lastUpdatedTime.getTime() : 0;

                    final long end = System.currentTimeMillis();

                    final long dbstart = System.currentTimeMillis();
                    // This uses the same type, user and practice key as fetchEpisodesFromDb, so
                    // each save replaces the cache that the next read returns.
                    Entity episodesEntity = entityDao.findEntitiesByUserIdAndPracticeId(
                            Entity.OBJECT_TYPE_ID_EPISODE,
                            userId,
                            enterpriseId);
                    if (episodesEntity != null) {
                        // Existing entity
                        episodesEntity.blobData = gzipData;
                        // Unlike the other write methods, this row's timestamp is the response's
                        // own time and not the current time.
                        episodesEntity.lastUpdatedTimestamp = responseLastUpdateTime;
                        entityDao.update(episodesEntity);
                    } else {
                        // New update to be added
                        episodesEntity = new Entity(Entity.OBJECT_TYPE_ID_EPISODE,
                                userId, userId, enterpriseId, "",
                                UUID.randomUUID().toString(), gzipData);
                        episodesEntity.lastUpdatedTimestamp = responseLastUpdateTime;
                        entityDao.create(episodesEntity);
                    }
                    final long dbEnd = System.currentTimeMillis();
                    // Logs the compression time and the database time separately, in milliseconds.
                    Log.d(TAG, String.format("MP Cache store: %1$d, db: %2$d",
                            end-start, dbEnd-dbstart));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The tag passed to Log.d by both timing log lines in this class.
     */
    static final String TAG = "ContentValues";
}
