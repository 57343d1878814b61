/*
 * Builds UnleashFeatureFlagsService instances for injection from seven providers: a coroutine
 * scope, the UnleashClient, three mappers (flag name to flag, flag name to Unleash toggle name,
 * string to payload), the FeatureFlagDao and UnleashMetric. The constructor and create only keep
 * the providers. get() resolves each provider once, in constructor order, and passes the values to
 * newInstance, which calls the service constructor. newInstance also lets a caller that already
 * holds all seven values skip the providers.
 */
package ru.syvovio.today.feature_flags.service;

import dagger.internal.Factory;

import io.calvevia.UnleashClient;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.syvovio.today.data.db.FeatureFlagDao;
import ru.syvovio.today.statistics.UnleashMetric;

public final class UnleashFeatureFlagsService_Factory implements Factory<UnleashFeatureFlagsService> {
  /**
   * Each field holds a provider, not a value, so each get() can draw a fresh dependency if the
   * binding allows it.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<UnleashClient> unleashClientProvider;

  private final Provider<FeatureFlagNameToFeatureFlagMapper> featureFlagNameToFeatureFlagMapperProvider;

  private final Provider<FeatureFlagNameToUnleashToggleNameMapper> featureFlagNameToUnleashToggleNameMapperProvider;

  private final Provider<StringToFeatureFlagPayloadMapper> stringToFeatureFlagPayloadMapperProvider;

  private final Provider<FeatureFlagDao> featureFlagDaoProvider;

  private final Provider<UnleashMetric> unleashMetricProvider;

  /**
   * Only stores the providers and resolves none of them, so building the factory touches no
   * dependency.
   */
  public UnleashFeatureFlagsService_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<UnleashClient> unleashClientProvider,
      Provider<FeatureFlagNameToFeatureFlagMapper> featureFlagNameToFeatureFlagMapperProvider,
      Provider<FeatureFlagNameToUnleashToggleNameMapper> featureFlagNameToUnleashToggleNameMapperProvider,
      Provider<StringToFeatureFlagPayloadMapper> stringToFeatureFlagPayloadMapperProvider,
      Provider<FeatureFlagDao> featureFlagDaoProvider,
      Provider<UnleashMetric> unleashMetricProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.unleashClientProvider = unleashClientProvider;
    this.featureFlagNameToFeatureFlagMapperProvider = featureFlagNameToFeatureFlagMapperProvider;
    this.featureFlagNameToUnleashToggleNameMapperProvider = featureFlagNameToUnleashToggleNameMapperProvider;
    this.stringToFeatureFlagPayloadMapperProvider = stringToFeatureFlagPayloadMapperProvider;
    this.featureFlagDaoProvider = featureFlagDaoProvider;
    this.unleashMetricProvider = unleashMetricProvider;
  }

  @Override
  public UnleashFeatureFlagsService get() {
    // Providers are queried left to right. If one throws, no service is built, later providers are
    // not asked, and the exception reaches the caller.
    return newInstance(coroutineScopeProvider.get(), unleashClientProvider.get(), featureFlagNameToFeatureFlagMapperProvider.get(), featureFlagNameToUnleashToggleNameMapperProvider.get(), stringToFeatureFlagPayloadMapperProvider.get(), featureFlagDaoProvider.get(), unleashMetricProvider.get());
  }

  /**
   * Does the same as the public constructor and returns a new factory on each call, unlike the
   * no-argument mapper factories, which share one instance.
   */
  public static UnleashFeatureFlagsService_Factory create(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<UnleashClient> unleashClientProvider,
      Provider<FeatureFlagNameToFeatureFlagMapper> featureFlagNameToFeatureFlagMapperProvider,
      Provider<FeatureFlagNameToUnleashToggleNameMapper> featureFlagNameToUnleashToggleNameMapperProvider,
      Provider<StringToFeatureFlagPayloadMapper> stringToFeatureFlagPayloadMapperProvider,
      Provider<FeatureFlagDao> featureFlagDaoProvider,
      Provider<UnleashMetric> unleashMetricProvider) {
    return new UnleashFeatureFlagsService_Factory(coroutineScopeProvider, unleashClientProvider, featureFlagNameToFeatureFlagMapperProvider, featureFlagNameToUnleashToggleNameMapperProvider, stringToFeatureFlagPayloadMapperProvider, featureFlagDaoProvider, unleashMetricProvider);
  }

  /**
   * Arguments go straight to the constructor without checks. All seven types differ, so a
   * mismatched order fails to compile instead of silently swapping values.
   */
  public static UnleashFeatureFlagsService newInstance(CoroutineScope coroutineScope, UnleashClient unleashClient, FeatureFlagNameToFeatureFlagMapper featureFlagNameToFeatureFlagMapper, FeatureFlagNameToUnleashToggleNameMapper featureFlagNameToUnleashToggleNameMapper, StringToFeatureFlagPayloadMapper stringToFeatureFlagPayloadMapper, FeatureFlagDao featureFlagDao, UnleashMetric unleashMetric) {
    return new UnleashFeatureFlagsService(coroutineScope, unleashClient, featureFlagNameToFeatureFlagMapper, featureFlagNameToUnleashToggleNameMapper, stringToFeatureFlagPayloadMapper, featureFlagDao, unleashMetric);
  }
}
