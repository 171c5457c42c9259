package in.zalsavio.videocon.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module, from which Glide's API (GlideRequests, GlideRequest, GlideOptions) is
 * generated. It keeps Glide's defaults.
 */
@GlideModule
public final class MedicusAppGlideModule extends AppGlideModule {
}
