package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.quadaro.mindmeister.utils.image.GlideModule;
import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in the form Glide's annotation processor generates (the build runs no annotation processing):
 * Glide 4.16 looks this class up by name when it starts and takes the app's module from it. It hands Glide's calls
 * on to the app's {@link GlideModule} (SVG decoding, image-cache OkHttp loader) and excludes no modules. The
 * okhttp3 integration's library module is not added: the app's module replaces the same URL loader.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new GlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }
}

