package in.zalsavio.videocon.app;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions type of this app's generated Glide API. GlideRequests keeps its default
 * options as a GlideOptions; the app adds no options of its own, so it carries only what
 * RequestOptions does.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
