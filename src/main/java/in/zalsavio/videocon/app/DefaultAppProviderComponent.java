/*
 * Dagger component over AppProviderModule; DaggerHelper builds it through
 * DaggerDefaultAppProviderComponent.builder().
 */
package in.zalsavio.videocon.app;

import dagger.Component;

@Component(modules = AppProviderModule.class)
public interface DefaultAppProviderComponent extends AppProviderComponent {}
