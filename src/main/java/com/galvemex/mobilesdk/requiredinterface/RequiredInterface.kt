package com.galvemex.mobilesdk.requiredinterface

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.galvemex.mobilesdk.requiredinterface.internal.DefaultAnalyticsLogger
import com.galvemex.mobilesdk.requiredinterface.internal.DefaultLogger
import com.galvemex.mobilesdk.services.common.internal.ServiceProvider
import com.galvemex.mobilesdk.services.common.internal.ServiceProviderImpl

/**
 * The required interface of the SDK. A host app has to pass an instance of this class to the initialization
 * method of the SDK.
 *
 * @param context The [Context] used to access platform specific APIs. This should be the host applications context.
 * @param handler The [Handler] used to switch thread execution.
 * @param infoRepository The [InfoRepository] used to access information about the host app and the device.
 * @param logger The [Logger] used to log the messages from the SDK in the host app.
 * @param analyticsLogger The [AnalyticsLogger] used to log app analytics data such as the app usage time.
 * @param fittingStateClientConfiguration The client configuration parameters which provide settings required for fitting state.
 * @param consentProvider Consent Provider implementation for checking Consents and ConsentDetails
 * @param networkConfig The [NetworkConfig] provides the SDK with connectivity information and notifications.
 * @param blockBimodalDevices Blocks BiModal devices when in fitting and right ear when no fit on ear.
 */
@Suppress("unused")
class RequiredInterface(
	val context: Context,
	val handler: Handler = Handler(Looper.getMainLooper()),
	val infoRepository: InfoRepository = DefaultInfoRepository(context),
	val logger: Logger = DefaultLogger(),
	val analyticsLogger: AnalyticsLogger = DefaultAnalyticsLogger(),
	val fittingStateClientConfiguration: FittingStateClientConfiguration,
	val consentProvider: ConsentProvider,
	val blockBimodalDevices: Boolean = true,
	val developmentHdSupport: Boolean = false,
	val networkConfig: NetworkConfig,
	internal val serviceProvider: ServiceProvider = ServiceProviderImpl()
) {
	/**
	 * Keeps the signature without developmentHdSupport for existing callers; it always passes
	 * false for it and uses the default serviceProvider.
	 */
	constructor(
		context: Context,
		handler: Handler = Handler(Looper.getMainLooper()),
		infoRepository: InfoRepository = DefaultInfoRepository(context),
		logger: Logger = DefaultLogger(),
		analyticsLogger: AnalyticsLogger = DefaultAnalyticsLogger(),
		fittingStateClientConfiguration: FittingStateClientConfiguration,
		consentProvider: ConsentProvider,
		blockBimodalDevices: Boolean = true,
		networkConfig: NetworkConfig
	) : this(
		context,
		handler,
		infoRepository,
		logger,
		analyticsLogger,
		fittingStateClientConfiguration,
		consentProvider,
		blockBimodalDevices,
		false,
		networkConfig
	)
}
