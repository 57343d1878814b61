/*
 * Keeps feature flag state in a memory cache fed from the database, while Unleash toggle updates
 * write to that database. On each Unleash update, every flag's enabled state and variant payload
 * are read, flags whose payload fails to parse are dropped, and the rest are inserted as entities.
 * The DAO flow then re-emits, and its collector parses the stored payloads into the cache.
 * getFeatureFlagData reads that cache and falls back to the flag's defaults before init or while
 * no row exists.
 */
package ru.syvovio.today.feature_flags.service

import io.calvevia.UnleashClient

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import ru.syvovio.today.data.db.FeatureFlagDao
import ru.syvovio.today.data.db.FeatureFlagEntity
import ru.syvovio.today.di.qualifiers.Application
import ru.syvovio.today.feature_flags.data.FeatureFlag
import ru.syvovio.today.feature_flags.data.FeatureFlagData
import ru.syvovio.today.feature_flags.data.FeatureFlagName
import ru.syvovio.today.feature_flags.data.FeatureFlagPayload
import ru.syvovio.today.statistics.UnleashMetric
import ru.syvovio.today.utils.orEmptyJsonString

import timber.log.Timber

@Singleton
class UnleashFeatureFlagsService @Inject constructor(
    @Application private val coroutineScope: CoroutineScope,
    private val unleashClient: UnleashClient,
    private val featureFlagNameToFeatureFlagMapper: FeatureFlagNameToFeatureFlagMapper,
    private val featureFlagNameToUnleashToggleNameMapper: FeatureFlagNameToUnleashToggleNameMapper,
    private val stringToFeatureFlagPayloadMapper: StringToFeatureFlagPayloadMapper,
    private val featureFlagDao: FeatureFlagDao,
    private val unleashMetric: UnleashMetric,
) : FeatureFlagsService {
    /**
     * Written only by the database collector on Dispatchers.Default and read from any caller
     * thread, hence the concurrent map; entries are never removed.
     */
    private val featureFlagsInMemoryCache = ConcurrentHashMap<FeatureFlagName, FeatureFlagData<FeatureFlagPayload>>()
    
    override fun init() {
        // The cache is filled only through this subscription, since toggle updates only write rows
        // to the database.
        subscribeDbUpdates()
        unleashClient.addTogglesUpdatedListener { saveUpdatedFeatureFlags() }
        // Fetch errors are only logged, so the cache keeps its last values.
        unleashClient.addTogglesErroredListener { e -> Timber.e(e) }
    }
    
    override fun getFeatureFlagByName(featureFlagName: FeatureFlagName): FeatureFlag<out FeatureFlagPayload> =
        featureFlagNameToFeatureFlagMapper(featureFlagName)
    
    override fun <T : FeatureFlagPayload> getFeatureFlagData(featureFlag: FeatureFlag<out T>): FeatureFlagData<out T> =
        featureFlagsInMemoryCache.getOrDefault(featureFlag.name, defaultResult(featureFlag)) as FeatureFlagData<out T>
    
    private fun subscribeDbUpdates() {
        coroutineScope.launch(Dispatchers.Default) {
            featureFlagDao.getAll()
                .distinctUntilChanged()
                .collect {
                    it.forEach { entity ->
                        val featureFlag = getFeatureFlagByName(entity.name)
                        // Map Json with remote config adapters
                        val payload = entity.payload
                            ?.let { stringToFeatureFlagPayloadMapper(featureFlag, it) }
                            ?: featureFlag.defaultPayload
                        
                        val result = FeatureFlagData(
                            name = entity.name,
                            enabled = entity.enabled,
                            payload = payload
                        )
                        featureFlagsInMemoryCache[entity.name] = result
                    }
                }
        }
    }
    
    private fun saveUpdatedFeatureFlags() {
        coroutineScope.launch(Dispatchers.Default) {
            // Every FeatureFlagName is queried, not only toggles Unleash reports as changed.
            FeatureFlagName.values()
                .map { getFeatureFlagByName(it) }
                .mapNotNull { featureFlag ->
                    val toggleName = featureFlagNameToUnleashToggleNameMapper(featureFlag.name)
                    val isEnabled: Boolean = unleashClient.isEnabled(toggleName)
                    var payload: String? = null
                    if (isEnabled) {
                        // A missing variant payload goes through orEmptyJsonString before it is
                        // parsed and stored.
                        payload = unleashClient.getVariant(toggleName).payload?.value.orEmptyJsonString()
                        // Flags with an unparsable payload are not saved
                        try {
                            // The parsed value is discarded: this only checks the payload, and the
                            // raw string is stored and parsed again by the collector.
                            stringToFeatureFlagPayloadMapper(featureFlag, payload)
                        } catch (e: Exception) {
                            Timber.e(e)
                            sendUnleashPayloadError(featureFlag.name, e)
                            // No entity is produced, so this flag is left out of this insert.
                            return@mapNotNull null
                        }
                    }
                    FeatureFlagEntity(
                        name = featureFlag.name,
                        enabled = isEnabled,
                        payload = payload
                    )
                }.also {
                    // All valid entities go in one insert call, even when the list is empty.
                    featureFlagDao.insert(it)
                }
        }
    }
    
    private fun sendUnleashPayloadError(featureFlagName: FeatureFlagName, cause: Exception) {
        // Reports the enum constant's name as the flag identifier.
        unleashMetric.sendUnleashError(featureFlagName.name, cause)
    }
    
    /**
     * Builds the fallback state from the definition's enabledByDefault and defaultPayload.
     */
    private fun <T : FeatureFlagPayload> defaultResult(featureFlag: FeatureFlag<T>): FeatureFlagData<T> =
        FeatureFlagData(
            name = featureFlag.name,
            enabled = featureFlag.enabledByDefault,
            payload = featureFlag.defaultPayload
        )
}
