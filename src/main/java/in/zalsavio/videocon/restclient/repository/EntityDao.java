package in.zalsavio.videocon.restclient.repository;

import java.util.List;

/**
 * Access to Entity rows; every typed lookup takes objectTypeId to pick one kind out of the shared
 * table.
 */
public interface EntityDao {
    long create(Entity entity);

    /**
     * Varargs, so any number of entities, including none, can be passed.
     */
    void update(Entity... entities);

    void delete(Entity... entities);

    Entity findEntitiesByUserIdAndPracticeId(int objectTypeId,
                                             int userId,
                                             int enterpriseId);

    /**
     * The repository below passes its user id as objectId and treats a null result as "no cached
     * row" for that user and enterprise.
     */
    Entity findEntityByEnterpriseId(int objectTypeId,
                                    int objectId,
                                    int enterpriseId);

    Entity findEntityByEnvironmentUserIdAndPracticeId(int objectTypeId,
                                                      String uuid,
                                                      int userId,
                                                      int practiceId,
                                                      String serverEnvironment);

    List<Entity> findEntitiesByEnvironmentUserIdAndPracticeId(int objectTypeId,
                                                              int practiceId,
                                                              int patientUserId,
                                                              String serverEnvironment);

    List<Entity> findEntitiesBySyncStatus(int objectTypeId,
                                          int syncStatus);

    List<Entity> findEntitiesByUserId(int objectTypeId,
                                      int userId);

    Entity findEncounterByUuid(int objectTypeId,
                                String uuid,
                                String serverEnvironment);

    /**
     * Looks up many rows at once from a list of uuids of one object type.
     */
    List<Entity> findEntitiesByUUID(int objectTypeId, List<String> uuidList);

    Entity findEntityByUUID(int objectTypeId, String uuid);

    /**
     * Takes the server objectId, not the local uniqueId.
     */
    Entity findEntityById(int objectTypeId, int objectId);

    List<Entity> getEntities(int objectTypeId);

    /**
     * Find PHR data based on user id and type id.
     */
    Entity findPHREntityByUserIdAndPracticeId(int objectTypeId,
                                              int practiceId,
                                              int patientUserId,
                                              String uuid,
                                              String serverEnvironment);
}
