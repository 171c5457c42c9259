/*
 * Builds MyPatientsRemoteRepository objects for Dagger injection. The constructor keeps one
 * Provider per dependency. get() asks each provider for a value and passes all eight to
 * newInstance, which calls the repository constructor. create() only wraps the same providers in a
 * new factory and resolves nothing. Three providers share the Executor type, so the compiler
 * cannot catch a swap among them, and their order is set by argument position alone.
 */
package in.zalsavio.videocon.restclient.repository;

import com.google.gson.Gson;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class MyPatientsRemoteRepository_Factory implements Factory<MyPatientsRemoteRepository> {
    private final Provider<Executor> diskIOExecutorProvider;

    private final Provider<Executor> mainThreadExecutorProvider;

    private final Provider<Executor> serviceThreadExecutorProvider;

    private final Provider<EntityDao> entityDaoProvider;

    /**
     * Holds a boxed Integer, while newInstance takes an int, so a null from this provider throws
     * NullPointerException on unboxing inside get().
     */
    private final Provider<Integer> userIdProvider;

    private final Provider<UserApi> userApiProvider;

    private final Provider<SessionData> sessionDataProvider;

    private final Provider<Gson> gsonProvider;

    public MyPatientsRemoteRepository_Factory(Provider<Executor> diskIOExecutorProvider,
            Provider<Executor> mainThreadExecutorProvider,
            Provider<Executor> serviceThreadExecutorProvider, Provider<EntityDao> entityDaoProvider,
            Provider<Integer> userIdProvider, Provider<UserApi> userApiProvider,
            Provider<SessionData> sessionDataProvider, Provider<Gson> gsonProvider) {
        this.diskIOExecutorProvider = diskIOExecutorProvider;
        this.mainThreadExecutorProvider = mainThreadExecutorProvider;
        this.serviceThreadExecutorProvider = serviceThreadExecutorProvider;
        this.entityDaoProvider = entityDaoProvider;
        this.userIdProvider = userIdProvider;
        this.userApiProvider = userApiProvider;
        this.sessionDataProvider = sessionDataProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public MyPatientsRemoteRepository get() {
        // Each call asks all eight providers again. Whether any value is shared between
        // repositories depends on how that provider is scoped, not on this class.
        return newInstance(diskIOExecutorProvider.get(), mainThreadExecutorProvider.get(),
                serviceThreadExecutorProvider.get(), entityDaoProvider.get(),
                userIdProvider.get(), userApiProvider.get(), sessionDataProvider.get(), gsonProvider.get());
    }

    public static MyPatientsRemoteRepository_Factory create(
            Provider<Executor> diskIOExecutorProvider,
            Provider<Executor> mainThreadExecutorProvider,
            Provider<Executor> serviceThreadExecutorProvider, Provider<EntityDao> entityDaoProvider,
            Provider<Integer> userIdProvider, Provider<UserApi> userApiProvider,
            Provider<SessionData> sessionDataProvider, Provider<Gson> gsonProvider) {
        return new MyPatientsRemoteRepository_Factory(diskIOExecutorProvider, mainThreadExecutorProvider, serviceThreadExecutorProvider, entityDaoProvider, userIdProvider, userApiProvider, sessionDataProvider, gsonProvider);
    }

    /**
     * Lets callers build the repository straight from values, without providers. Arguments go to
     * the constructor in the same order they arrive, so swapping two Executors here would compile
     * and run with the wrong threads.
     */
    public static MyPatientsRemoteRepository newInstance(Executor diskIOExecutor,
            Executor mainThreadExecutor, Executor serviceThreadExecutor, EntityDao entityDao,
            int userId, UserApi userApi, SessionData sessionData, Gson gson) {
        return new MyPatientsRemoteRepository(diskIOExecutor, mainThreadExecutor, serviceThreadExecutor, entityDao, userId, userApi, sessionData, gson);
    }
}
