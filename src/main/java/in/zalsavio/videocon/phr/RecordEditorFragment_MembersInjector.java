/*
 * Fills the injected fields of a RecordEditorFragment from three providers. injectMembers first
 * sets the inherited settings and session-data fields through
 * SmartPenBaseFragment_MembersInjector's static helpers. It then sets the subclass's own mSettings
 * field from a second settings provider. Each provider's get is called once per injection.
 */
package in.zalsavio.videocon.phr;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class RecordEditorFragment_MembersInjector implements MembersInjector<RecordEditorFragment> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<Settings> mSettingsProvider2;

  public RecordEditorFragment_MembersInjector(Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider, Provider<Settings> mSettingsProvider2) {
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mSettingsProvider2 = mSettingsProvider2;
  }

  public static MembersInjector<RecordEditorFragment> create(Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider, Provider<Settings> mSettingsProvider2) {
    return new RecordEditorFragment_MembersInjector(mSettingsProvider, mSessionDataProvider, mSettingsProvider2);
  }

  @Override
  public void injectMembers(RecordEditorFragment instance) {
    SmartPenBaseFragment_MembersInjector.injectMSettings(instance, mSettingsProvider.get());
    SmartPenBaseFragment_MembersInjector.injectMSessionData(instance, mSessionDataProvider.get());
    // RecordEditorFragment declares its own mSettings, which hides the base-class field, so that
    // field must be assigned separately here.
    injectMSettings(instance, mSettingsProvider2.get());
  }

  public static void injectMSettings(RecordEditorFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
