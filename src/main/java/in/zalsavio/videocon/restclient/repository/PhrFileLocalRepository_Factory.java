/*
 * Builds PhrFileLocalRepository instances for Dagger from seven providers: three executors, the
 * PHR API, the API URL, session data and an Android Context. The constructor and create only store
 * the providers, and nothing is resolved until get. Each get call pulls one value from every
 * provider at that moment and passes them to newInstance, so each call yields a new repository.
 * Whether those dependencies are shared or fresh depends on each provider's own scoping.
 * newInstance is static, so a caller holding ready values can build the repository without any
 * providers.
 */
package in.zalsavio.videocon.restclient.repository;

import android.content.Context;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class PhrFileLocalRepository_Factory implements Factory<PhrFileLocalRepository> {
    /**
     * The three Executor providers share one type and are told apart only by position, so their
     * order here, in create and in newInstance must stay aligned.
     */
    private final Provider<Executor> diskIOExecutorProvider;

    private final Provider<Executor> mainThreadExecutorProvider;

    private final Provider<Executor> serviceThreadExecutorProvider;

    private final Provider<PhrApi> phrApiProvider;

    private final Provider<ApiUrl> apiUrlProvider;

    private final Provider<SessionData> sessionDataProvider;

    private final Provider<Context> contextProvider;

    public PhrFileLocalRepository_Factory(Provider<Executor> diskIOExecutorProvider,
            Provider<Executor> mainThreadExecutorProvider,
            Provider<Executor> serviceThreadExecutorProvider, Provider<PhrApi> phrApiProvider,
            Provider<ApiUrl> apiUrlProvider, Provider<SessionData> sessionDataProvider,
            Provider<Context> contextProvider) {
        // Storing the providers without calling them defers every dependency lookup until get
        // runs.
        this.diskIOExecutorProvider = diskIOExecutorProvider;
        this.mainThreadExecutorProvider = mainThreadExecutorProvider;
        this.serviceThreadExecutorProvider = serviceThreadExecutorProvider;
        this.phrApiProvider = phrApiProvider;
        this.apiUrlProvider = apiUrlProvider;
        this.sessionDataProvider = sessionDataProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public PhrFileLocalRepository get() {
        // Arguments go in constructor order; swapping two of the executors would still compile but
        // would send work to the wrong executor.
        return newInstance(
                diskIOExecutorProvider.get(),
                mainThreadExecutorProvider.get(),
                serviceThreadExecutorProvider.get(),
                phrApiProvider.get(),
                apiUrlProvider.get(),
                sessionDataProvider.get(),
                contextProvider.get());
    }

    /**
     * Static entry point that wraps the same seven providers; it does exactly what the constructor
     * does.
     */
    public static PhrFileLocalRepository_Factory create(Provider<Executor> diskIOExecutorProvider,
            Provider<Executor> mainThreadExecutorProvider,
            Provider<Executor> serviceThreadExecutorProvider, Provider<PhrApi> phrApiProvider,
            Provider<ApiUrl> apiUrlProvider, Provider<SessionData> sessionDataProvider,
            Provider<Context> contextProvider) {
        return new PhrFileLocalRepository_Factory(
                diskIOExecutorProvider,
                mainThreadExecutorProvider,
                serviceThreadExecutorProvider,
                phrApiProvider,
                apiUrlProvider,
                sessionDataProvider,
                contextProvider);
    }

    /**
     * Builds the repository directly from resolved values and bypasses the providers, so each call
     * creates a separate instance.
     */
    public static PhrFileLocalRepository newInstance(Executor diskIOExecutor,
            Executor mainThreadExecutor, Executor serviceThreadExecutor, PhrApi phrApi,
            ApiUrl apiUrl, SessionData sessionData, Context context) {
        return new PhrFileLocalRepository(
                diskIOExecutor,
                mainThreadExecutor,
                serviceThreadExecutor,
                phrApi,
                apiUrl,
                sessionData,
                context);
    }
}
