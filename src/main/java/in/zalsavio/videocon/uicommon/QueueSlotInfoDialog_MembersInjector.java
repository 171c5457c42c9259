/*
 * Dagger members injector for the dialog: it keeps a SessionData provider and, each time
 * injectMembers runs, takes a value from it and writes it into the dialog's mSessionData field.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class QueueSlotInfoDialog_MembersInjector
    implements MembersInjector<QueueSlotInfoDialog>
{
    private final Provider<SessionData> mSessionDataProvider;

    public QueueSlotInfoDialog_MembersInjector (Provider<SessionData> mSessionDataProvider)
    {
        this.mSessionDataProvider = mSessionDataProvider;
    }

    public static MembersInjector<QueueSlotInfoDialog> create (Provider<SessionData> mSessionDataProvider)
    {
        return new QueueSlotInfoDialog_MembersInjector(mSessionDataProvider);
    }

    @Override
    public void injectMembers (QueueSlotInfoDialog instance)
    {
        // A value is taken from the provider on every call, not once at construction.
        injectMSessionData(instance, mSessionDataProvider.get());
    }

    public static void injectMSessionData (QueueSlotInfoDialog instance, SessionData mSessionData)
    {
        instance.mSessionData = mSessionData;
    }
}
