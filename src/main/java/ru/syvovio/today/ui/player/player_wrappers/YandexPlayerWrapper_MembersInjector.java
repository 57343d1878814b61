/*
 * Sets the lifecycle and coroutineScope fields on an already built YandexPlayerWrapper through
 * Dagger's MembersInjector contract, asking each Provider for a value on every injectMembers call.
 */
package ru.syvovio.today.ui.player.player_wrappers;

import androidx.lifecycle.Lifecycle;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.syvovio.today.di.qualifiers.Application;

public final class YandexPlayerWrapper_MembersInjector implements MembersInjector<YandexPlayerWrapper> {
  private final Provider<Lifecycle> lifecycleProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public YandexPlayerWrapper_MembersInjector(Provider<Lifecycle> lifecycleProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static MembersInjector<YandexPlayerWrapper> create(Provider<Lifecycle> lifecycleProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new YandexPlayerWrapper_MembersInjector(lifecycleProvider, coroutineScopeProvider);
  }

  @Override
  public void injectMembers(YandexPlayerWrapper instance) {
    // The providers are read again on each call, so whether the wrapper shares these objects
    // depends on the providers' scoping; lifecycle is assigned before coroutineScope.
    injectLifecycle(instance, lifecycleProvider.get());
    injectCoroutineScope(instance, coroutineScopeProvider.get());
  }

  public static void injectLifecycle(YandexPlayerWrapper instance, Lifecycle lifecycle) {
    instance.lifecycle = lifecycle;
  }

  /**
   * The Application qualifier marks which CoroutineScope binding feeds this field, and the static
   * form lets a caller assign it directly.
   */
  @Application
  public static void injectCoroutineScope(YandexPlayerWrapper instance,
      CoroutineScope coroutineScope) {
    instance.coroutineScope = coroutineScope;
  }
}
