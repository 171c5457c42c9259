/*
 * Builds PdfFormLocalRepository objects for Dagger injection from nine injected dependencies. The
 * constructor stores a Provider for each one, and nothing is resolved until get() is called. get()
 * then takes one value from every provider and hands them to newInstance, which invokes the
 * repository constructor. The three Executor providers have the same type and are matched by
 * position only, so their order in every signature must stay aligned. create() is a static path to
 * a factory over the same providers.
 */
package in.zalsavio.videocon.restclient.repository;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.api.FormApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class PdfFormLocalRepository_Factory implements Factory<PdfFormLocalRepository> {
    private final Provider<Executor> diskIOExecutorProvider;

    private final Provider<Executor> mainThreadExecutorProvider;

    private final Provider<Executor> serviceThreadExecutorProvider;

    private final Provider<EntityDao> entityDaoProvider;

    private final Provider<FormApi> formApiProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<ApiUrl> apiUrlProvider;

    private final Provider<SessionData> sessionDataProvider;

    /**
     * Resolved on every get(), so each repository holds whatever Context the binding returns at
     * that moment.
     */
    private final Provider<Context> contextProvider;

    public PdfFormLocalRepository_Factory(Provider<Executor> diskIOExecutorProvider,
            Provider<Executor> mainThreadExecutorProvider,
            Provider<Executor> serviceThreadExecutorProvider, Provider<EntityDao> entityDaoProvider,
            Provider<FormApi> formApiProvider, Provider<Gson> gsonProvider,
            Provider<ApiUrl> apiUrlProvider, Provider<SessionData> sessionDataProvider,
            Provider<Context> contextProvider) {
        this.diskIOExecutorProvider = diskIOExecutorProvider;
        this.mainThreadExecutorProvider = mainThreadExecutorProvider;
        this.serviceThreadExecutorProvider = serviceThreadExecutorProvider;
        this.entityDaoProvider = entityDaoProvider;
        this.formApiProvider = formApiProvider;
        this.gsonProvider = gsonProvider;
        this.apiUrlProvider = apiUrlProvider;
        this.sessionDataProvider = sessionDataProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public PdfFormLocalRepository get() {
        // Providers are called left to right in this order: disk IO, main thread, service thread,
        // entity DAO, form API, Gson, API URL, session data, context. Any side effects of building
        // those values happen in that sequence, and a failure in one provider stops the later ones
        // from being asked.
        return newInstance(diskIOExecutorProvider.get(), mainThreadExecutorProvider.get(),
                serviceThreadExecutorProvider.get(), entityDaoProvider.get(),
                formApiProvider.get(), gsonProvider.get(), apiUrlProvider.get(), sessionDataProvider.get(), contextProvider.get());
    }

    /**
     * Only stores the providers, so calling it builds no dependency. The cost of building the
     * dependencies falls on the first get().
     */
    public static PdfFormLocalRepository_Factory create(
            Provider<Executor> diskIOExecutorProvider,
            Provider<Executor> mainThreadExecutorProvider,
            Provider<Executor> serviceThreadExecutorProvider, Provider<EntityDao> entityDaoProvider,
            Provider<FormApi> formApiProvider, Provider<Gson> gsonProvider,
            Provider<ApiUrl> apiUrlProvider, Provider<SessionData> sessionDataProvider,
            Provider<Context> contextProvider) {
        return new PdfFormLocalRepository_Factory(diskIOExecutorProvider, mainThreadExecutorProvider, serviceThreadExecutorProvider, entityDaoProvider, formApiProvider, gsonProvider, apiUrlProvider, sessionDataProvider, contextProvider);
    }

    /**
     * Passes its arguments on unchanged and in order to the constructor. A new dependency must be
     * added at the same position here, in get(), in create() and in the constructor, or values
     * would land in the wrong parameters.
     */
    public static PdfFormLocalRepository newInstance(Executor diskIOExecutor,
            Executor mainThreadExecutor, Executor serviceThreadExecutor, EntityDao entityDao,
            FormApi formApi, Gson gson, ApiUrl apiUrl, SessionData sessionData, Context context) {
        return new PdfFormLocalRepository(diskIOExecutor, mainThreadExecutor, serviceThreadExecutor, entityDao, formApi, gson, apiUrl, sessionData, context);
    }
}
