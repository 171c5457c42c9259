/*
 * Fills the three @Inject fields of PdfFormViewFragment from their providers. injectMembers takes
 * one value from each provider and assigns it straight to the fragment's package-private field, in
 * the order settings, PDF task, practices view model. Each static inject method sets a single
 * field and can be called on its own.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.util.PdfAsyncTask;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Provider;

public final class PdfFormViewFragment_MembersInjector implements MembersInjector<PdfFormViewFragment> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<PdfAsyncTask> pdfAsyncTaskProvider;

  private final Provider<ProfessionPracticesMainViewModel> mPracticesViewModelProvider;

  public PdfFormViewFragment_MembersInjector(Provider<Settings> mSettingsProvider,
      Provider<PdfAsyncTask> pdfAsyncTaskProvider,
      Provider<ProfessionPracticesMainViewModel> mPracticesViewModelProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.pdfAsyncTaskProvider = pdfAsyncTaskProvider;
    this.mPracticesViewModelProvider = mPracticesViewModelProvider;
  }

  public static MembersInjector<PdfFormViewFragment> create(
      Provider<Settings> mSettingsProvider,
      Provider<PdfAsyncTask> pdfAsyncTaskProvider,
      Provider<ProfessionPracticesMainViewModel> mPracticesViewModelProvider) {
    return new PdfFormViewFragment_MembersInjector(mSettingsProvider, pdfAsyncTaskProvider, mPracticesViewModelProvider);
  }

  @Override
  public void injectMembers(PdfFormViewFragment instance) {
    // Each call to injectMembers asks the provider again, so whether the fragment gets a shared or
    // a new instance depends on the provider's binding.
    injectMSettings(instance, mSettingsProvider.get());
    injectPdfAsyncTask(instance, pdfAsyncTaskProvider.get());
    injectMPracticesViewModel(instance, mPracticesViewModelProvider.get());
  }

  /**
   * Assigns the field directly, which works only because this class is in the same package as the
   * fragment.
   */
  public static void injectMSettings(PdfFormViewFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectPdfAsyncTask(PdfFormViewFragment instance, PdfAsyncTask pdfAsyncTask) {
    instance.pdfAsyncTask = pdfAsyncTask;
  }

  public static void injectMPracticesViewModel(PdfFormViewFragment instance,
      ProfessionPracticesMainViewModel mPracticesViewModel) {
    instance.mPracticesViewModel = mPracticesViewModel;
  }
}
