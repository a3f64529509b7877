/*
 * Registers the device with the backend, either with a preregistration token passed on by SMS or
 * with a username and password. On an OK reply it stores the returned feature set, its version and
 * the security token. Both entry points run on the IO dispatcher and call the service through
 * retryIO. An OK response then goes to handleRegistrationResponse, after which an analytics event
 * is logged. retryIO retries only on RetryRegistrationException, so any other exception, or a
 * failure on the last try, reaches the caller.
 */
package com.ms1881.startup.registration

import androidx.core.os.bundleOf
import com.ms1881.BuildConfig
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.analytics.adjust.EventToken
import com.ms1881.analytics.installReferrer.InstallReferrerLocalSource
import com.ms1881.core.auth.data.TokenLocalSource
import com.ms1881.core.auth.entities.TCredentialsRegistrationRequest
import com.ms1881.core.auth.entities.TPreregRequest
import com.ms1881.core.auth.entities.TRegistrationRequest
import com.ms1881.core.auth.entities.TRegistrationResponse
import com.ms1881.core.data.network.entities.TStatusResponse
import com.ms1881.core.data.network.exceptions.RetryRegistrationException
import com.ms1881.ms_feature.data.MSFeatureMarshaller
import com.ms1881.ms_feature.data.MSFeatureVersionLocalSource
import com.ms1881.ms_feature.data.local.MSFeatureSetLocalSource
import com.ms1881.startup.credentials.Credentials
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RegistrationInteractor(
    private val localSource: TokenLocalSource,
    private val service: RegistrationService,
    private val featureSource: MSFeatureSetLocalSource,
    private val featureVersionLocalSource: MSFeatureVersionLocalSource,
    private val installReferrerLocalSource: InstallReferrerLocalSource
) {

    suspend fun register(sendSms: (token: String) -> Unit): TStatusResponse =
        withContext(Dispatchers.IO) {
            val source =
                installReferrerLocalSource.getInstallReferrerSource().ifBlank { BuildConfig.SOURCE }

            val preRegResponse =
                service.preRegister(TPreregRequest(source))

            val securityToken = preRegResponse.securityToken
            // The callback gets the token before any registration try, so the SMS step has already
            // run even if every try later fails.
            sendSms(securityToken)

            // A response with a non-OK status is returned to the caller without storing anything
            // or logging an event.
            retryIO { performTokenRegistration(securityToken) }.also { response ->
                if (response.status == "OK") {
                    handleRegistrationResponse(response)
                    RemoteReporter1881.Analytics.logAppEvent(
                        LogEvent.USER_LOGGED_IN,
                        bundleOf("referrer_source" to source),
                        EventToken.USER_LOGGED_IN_UNIQUE
                    )
                }
            }
        }

    suspend fun registerUsingCredentials(credentials: Credentials) {
        withContext(Dispatchers.IO) {
            retryIO {
                performCredentialsRegistration(credentials)
            }.also { response ->
                if (response.status == "OK") {
                    handleRegistrationResponse(response)
                    RemoteReporter1881.Analytics.logAppEvent(LogEvent.USERNAME_PW_LOGIN)
                }
            }
        }
    }

    private suspend fun handleRegistrationResponse(
        response: TRegistrationResponse
    ) {
        // Repeats the callers' status check, so a call for a non-OK reply stores nothing.
        if (response.status != "OK") return
        response.metadata?.let {
            // The version is written before the feature set is replaced.
            featureVersionLocalSource.setVersion(it.version.toString())
            val featureSet = MSFeatureMarshaller.toDomain(it)
            featureSource.updateFeatures(featureSet)
        }
        // A null token is stored and reported as an empty string.
        localSource.setToken(response.securityToken.orEmpty())
        RemoteReporter1881.setUserIdFromToken(response.securityToken.orEmpty())
    }

    private suspend fun performTokenRegistration(token: String) = withContext(Dispatchers.IO) {
        service.register(TRegistrationRequest(token))
    }

    private suspend fun performCredentialsRegistration(
        usernamePw: Credentials
    ) = withContext(Dispatchers.IO) {
        service.registerWithCredentials(
            TCredentialsRegistrationRequest(
                username = usernamePw.username,
                password = usernamePw.password
            )
        )
    }

    private suspend fun <T : Any?> retryIO(
        times: Int = 4,
        initialDelay: Long = 1000 * 10,
        maxDelay: Long = 2500L,
        factor: Double = 0.7,
        block: suspend () -> T
    ): T {
        var currentDelay = initialDelay
        // With the defaults there are three guarded tries, each followed on failure by a delay of
        // 10000, 7000 and then 4900 ms. Each next delay is the last one times 0.7, but never below
        // maxDelay (2500).
        repeat(times - 1) {
            try {
                return block()
            } catch (e: RetryRegistrationException) {
                // retried after the delay below
            }
            delay(currentDelay)
            currentDelay = (currentDelay * factor).toLong().coerceAtLeast(maxDelay)
        }
        // This last try sits outside the catch, so its RetryRegistrationException propagates to
        // the caller.
        return block()
    }
}
