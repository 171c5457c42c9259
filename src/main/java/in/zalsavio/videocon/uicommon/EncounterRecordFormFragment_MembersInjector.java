/*
 * Fills six fields of an EncounterRecordFormFragment: session data, app executors, settings, a PDF
 * form-field holder map and two view models. Each value comes from a Dagger Provider kept by the
 * constructor; create only wraps that constructor. injectMembers calls get() on each provider in a
 * fixed order and hands each result to a static setter that writes the fragment field directly.
 * The fragment fields must therefore be reachable from this package. Each setter can also be
 * called alone to set one field.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.smartpen.util.PdfFormFieldHoldersMap;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Provider;

public final class EncounterRecordFormFragment_MembersInjector implements MembersInjector<EncounterRecordFormFragment> {
  /**
   * Providers are kept rather than values, so each injectMembers call fetches fresh results from
   * them.
   */
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<AppExecutors> mAppExecutorsProvider;

  private final Provider<Settings> mSettingsProvider;

  private final Provider<PdfFormFieldHoldersMap> mPdfFormFieldHoldersMapProvider;

  private final Provider<MyPatientsViewModel> mMyPatientsViewModelProvider;

  private final Provider<AddToLineViewModel> mAddToLineViewModelProvider;

  public EncounterRecordFormFragment_MembersInjector(
      Provider<SessionData> mSessionDataProvider, Provider<AppExecutors> mAppExecutorsProvider,
      Provider<Settings> mSettingsProvider,
      Provider<PdfFormFieldHoldersMap> mPdfFormFieldHoldersMapProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<AddToLineViewModel> mAddToLineViewModelProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mAppExecutorsProvider = mAppExecutorsProvider;
    this.mSettingsProvider = mSettingsProvider;
    this.mPdfFormFieldHoldersMapProvider = mPdfFormFieldHoldersMapProvider;
    this.mMyPatientsViewModelProvider = mMyPatientsViewModelProvider;
    this.mAddToLineViewModelProvider = mAddToLineViewModelProvider;
  }

  public static MembersInjector<EncounterRecordFormFragment> create(
      Provider<SessionData> mSessionDataProvider, Provider<AppExecutors> mAppExecutorsProvider,
      Provider<Settings> mSettingsProvider,
      Provider<PdfFormFieldHoldersMap> mPdfFormFieldHoldersMapProvider,
      Provider<MyPatientsViewModel> mMyPatientsViewModelProvider,
      Provider<AddToLineViewModel> mAddToLineViewModelProvider) {
    return new EncounterRecordFormFragment_MembersInjector(mSessionDataProvider, mAppExecutorsProvider, mSettingsProvider, mPdfFormFieldHoldersMapProvider, mMyPatientsViewModelProvider, mAddToLineViewModelProvider);
  }

  /**
   * Fields already set on the instance are overwritten. If a provider's get() throws, the fields
   * before it stay set and those after it are left as they were.
   */
  @Override
  public void injectMembers(EncounterRecordFormFragment instance) {
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMAppExecutors(instance, mAppExecutorsProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
    injectMPdfFormFieldHoldersMap(instance, mPdfFormFieldHoldersMapProvider.get());
    injectMMyPatientsViewModel(instance, mMyPatientsViewModelProvider.get());
    injectMAddToLineViewModel(instance, mAddToLineViewModelProvider.get());
  }

  /**
   * The value is stored exactly as given, null included.
   */
  public static void injectMSessionData(EncounterRecordFormFragment instance,
      SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMAppExecutors(EncounterRecordFormFragment instance,
      AppExecutors mAppExecutors) {
    instance.mAppExecutors = mAppExecutors;
  }

  public static void injectMSettings(EncounterRecordFormFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMPdfFormFieldHoldersMap(EncounterRecordFormFragment instance,
      PdfFormFieldHoldersMap mPdfFormFieldHoldersMap) {
    instance.mPdfFormFieldHoldersMap = mPdfFormFieldHoldersMap;
  }

  public static void injectMMyPatientsViewModel(EncounterRecordFormFragment instance,
      MyPatientsViewModel mMyPatientsViewModel) {
    instance.mMyPatientsViewModel = mMyPatientsViewModel;
  }

  public static void injectMAddToLineViewModel(EncounterRecordFormFragment instance,
      AddToLineViewModel mAddToLineViewModel) {
    instance.mAddToLineViewModel = mAddToLineViewModel;
  }
}
