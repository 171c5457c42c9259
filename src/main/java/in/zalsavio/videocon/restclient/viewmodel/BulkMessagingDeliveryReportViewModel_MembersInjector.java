/*
 * Dagger members injector that fills the two injected fields of a
 * BulkMessagingDeliveryReportViewModel, the session data and the notification API, from stored
 * providers. injectMembers asks each provider once per call and passes the result to a static
 * setter, which can also be used on its own.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class BulkMessagingDeliveryReportViewModel_MembersInjector
        implements MembersInjector<BulkMessagingDeliveryReportViewModel> {
    private final Provider<NotificationApi> _notificationApiProvider;
    private final Provider<SessionData> _sessionDataProvider;

    public BulkMessagingDeliveryReportViewModel_MembersInjector(
            Provider<SessionData> _sessionDataProvider,
            Provider<NotificationApi> _notificationApiProvider) {
        this._sessionDataProvider = _sessionDataProvider;
        this._notificationApiProvider = _notificationApiProvider;
    }

    public static MembersInjector<BulkMessagingDeliveryReportViewModel> create(
            Provider<SessionData> _sessionDataProvider,
            Provider<NotificationApi> _notificationApiProvider) {
        return new BulkMessagingDeliveryReportViewModel_MembersInjector(
                _sessionDataProvider, _notificationApiProvider);
    }

    @Override
    public void injectMembers(BulkMessagingDeliveryReportViewModel instance) {
        // Session data is set first; if its provider throws, the API field is left unset.
        inject_sessionData(instance, _sessionDataProvider.get());
        inject_notificationApi(instance, _notificationApiProvider.get());
    }

    public static void inject_sessionData(BulkMessagingDeliveryReportViewModel instance,
                                          SessionData _sessionData) {
        // Writes the package-visible field directly, so the view model's field must not become
        // private.
        instance._sessionData = _sessionData;
    }

    public static void inject_notificationApi(BulkMessagingDeliveryReportViewModel instance,
                                              NotificationApi _notificationApi) {
        instance._notificationApi = _notificationApi;
    }
}
