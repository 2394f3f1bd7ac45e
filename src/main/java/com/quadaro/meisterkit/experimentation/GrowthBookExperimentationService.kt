/*
 * Wraps the GrowthBook SDK behind ExperimentationService. The init block merges the caller's
 * attributes with device defaults, converts them to GBValues and configures a builder whose
 * tracking and refresh callbacks feed eventFlow; initialize() then builds the SDK instance.
 * Feature checks go through evaluateFeatureValue and runSafely, so SDK failures are logged and the
 * caller's default is returned. Each experiment evaluation is emitted as ExperimentDidEvaluate and
 * also scheduled as an ExperimentViewed tracking task. updateAttributes and refresh need
 * initialize() to have run first.
 */
package com.quadaro.meisterkit.experimentation

import android.os.Build
import com.google.gson.Gson
import com.quadaro.meisterkit.tracking.ExperimentViewed
import com.sdk.growthbook.GBSDKBuilder
import com.sdk.growthbook.GrowthBookSDK
import com.sdk.growthbook.model.GBBoolean
import com.sdk.growthbook.model.GBExperiment
import com.sdk.growthbook.model.GBExperimentResult
import com.sdk.growthbook.model.GBFeatureSource
import com.sdk.growthbook.model.GBValue
import com.sdk.growthbook.network.NetworkDispatcher
import com.sdk.growthbook.network.GBNetworkDispatcherOkHttp
import com.sdk.growthbook.utils.GBError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.logging2.Logger2
import tracking.TaskScheduler

public class GrowthBookExperimentationService(
    clientKey: String,
    hostUrl: String,
    encryptionKey: String?,
    attributes: Map<String, Any?>,
    networkDispatcher: NetworkDispatcher,
    private val logger: Logger2,
    private val scope: CoroutineScope,
    autoInit: Boolean = true,
) : ExperimentationService {
    /**
     * Same as the primary constructor, but uses an OkHttp network dispatcher and leaves autoInit
     * true.
     */
    public constructor(
        clientKey: String,
        hostUrl: String,
        encryptionKey: String?,
        attributes: Map<String, Any?>,
        logger: Logger2,
        scope: CoroutineScope,
    ) : this(
        clientKey,
        hostUrl,
        encryptionKey,
        attributes,
        GBNetworkDispatcherOkHttp(),
        logger,
        scope
    )

    /**
     * Set only by initialize(). Until then, updateAttributes and refresh throw, while isFeatureOn
     * logs the failure and returns the default.
     */
    private lateinit var instance: GrowthBookSDK

    private val growthBookSdkBuilder: GBSDKBuilder
    /**
     * Always holds a converted map that includes the default device attributes.
     */
    private var attributes: Map<String, GBValue>

    /**
     * Has no replay or buffer: emit suspends until the current collectors receive the event, and
     * events sent with no collector are dropped.
     */
    private val eventFlow = MutableSharedFlow<Any>()
    public val eventFlowReader: SharedFlow<Any> = eventFlow

    private val attributeConverter = AttributeConverter()
    private val gson: Lazy<Gson> = lazy { Gson() }

    init {
        // Must run before the builder below, which reads this.attributes.
        this.attributes = convertAttributes(attributes)
        growthBookSdkBuilder = GBSDKBuilder(
            apiKey = clientKey,
            apiHost = hostUrl,
            networkDispatcher = networkDispatcher,
            attributes = this.attributes,
            encryptionKey = encryptionKey,
            trackingCallback = { gbExperiment: GBExperiment, gbExperimentResult: GBExperimentResult ->
                trackExperimentViewedEvent(gbExperiment, gbExperimentResult)
            },
        ).setRefreshHandler { updated: Boolean, error: GBError? ->
            if (error != null) {
                logger.warn {
                    "GrowthBook RefreshHandler threw an error: ${error.errorMessage}"
                }
            }
            // Errors are only logged; FeaturesDidRefresh is emitted only when the handler reports
            // updated, even if an error came with it.
            if (updated) {
                scope.launch {
                    eventFlow.emit(FeaturesDidRefresh)
                }
            }
        }
        if (autoInit) {
            initialize()
        }
    }

    /**
     * Replaces the previous attributes rather than merging them; the defaults are added again, so
     * keys missing from the new map are dropped.
     */
    override fun updateAttributes(attributes: Map<String, Any>) {
        this.attributes = convertAttributes(attributes)
        instance.setAttributes(this.attributes)
    }

    override fun isFeatureOn(feature: Feature, default: Boolean): Boolean = runSafely(default) {
        // A value of another type fails the cast and falls back to the default
        (evaluateFeatureValue(feature) as GBBoolean?)?.value
    }

    override fun refresh() {
        instance.refreshCache()
    }

    internal fun evaluateFeatureValue(feature: Feature): GBValue? {
        // Evaluate the feature value from the GrowthBook SDK; unknown features and failures yield null
        return runCatching {
            val result = instance.feature(feature.key)
            val value = result.gbValue
            if (result.source == GBFeatureSource.unknownFeature) {
                // A non-local return from the inline runCatching, so unknown features return null
                // directly without being logged.
                return null
            }
            value
        }.onFailure {
            logger.logException(it)
        }.getOrNull()
    }

    // Builds the SDK instance; called on construction unless autoInit is false
    public fun initialize() {
        instance = growthBookSdkBuilder.initialize()
    }

    private fun convertAttributes(attributes: Map<String, Any?>): Map<String, GBValue> {
        // Caller values win on duplicate keys: passing device_type = "test" replaces Build.MODEL.
        val mapped = defaultAttributes + attributes
        return mapped.mapValues { attributeConverter.convert(it.value) }
    }

    /**
     * A null result from the block and any thrown exception both yield default; only exceptions
     * are logged.
     */
    private fun <T> runSafely(default: T, getFeatureValueBlock: () -> T?): T {
        return runCatching {
            getFeatureValueBlock()
        }.onFailure {
            logger.logException(it)
        }.getOrNull() ?: default
    }

    private fun trackExperimentViewedEvent(experiment: GBExperiment, experimentResult: GBExperimentResult) {
        // Emitted asynchronously on scope, while the tracking task below is scheduled
        // synchronously inside the callback.
        scope.launch {
            eventFlow.emit(ExperimentDidEvaluate(experiment.key, experimentResult.key))
        }
        TaskScheduler.schedule(ExperimentViewed(experiment.key, experimentResult.key))
    }

    public companion object {
        // Attributes sent along with every set of user attributes
        private val defaultAttributes: Map<String, String> = mapOf(
            "device_platform" to "android",
            "device_type" to Build.MODEL
        )
    }
}
