/*
 * Supplies a PdfFormFieldHoldersMap on each get() by asking the wrapped AppProviderModule for one
 * and rejecting a null result.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.smartpen.util.PdfFormFieldHoldersMap;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppProviderModule_GetPdfFormFieldHoldersMapFactory implements Factory<PdfFormFieldHoldersMap> {
  // The module whose getPdfFormFieldHoldersMap() is called on every get(); this class caches
  // nothing.
  private final AppProviderModule module;

  public AppProviderModule_GetPdfFormFieldHoldersMapFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public PdfFormFieldHoldersMap get() {
    return getPdfFormFieldHoldersMap(module);
  }

  public static AppProviderModule_GetPdfFormFieldHoldersMapFactory create(AppProviderModule module) {
    return new AppProviderModule_GetPdfFormFieldHoldersMapFactory(module);
  }

  // Preconditions.checkNotNullFromProvides throws if the module returns null, instead of handing
  // null to the caller.
  public static PdfFormFieldHoldersMap getPdfFormFieldHoldersMap(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getPdfFormFieldHoldersMap());
  }
}
