package com.ms1881.autosearch

import android.content.Context
import com.ms1881.startup.registration.RegistrationInteractor
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RuntimeEnvironment
import stubs.server.DirectoryServer

/**
 * Starts the stand-in REST server, points the app at it and registers through the app's
 * RegistrationInteractor, which stores the session token and the feature set. The caller stops the
 * server.
 */
internal fun registerAtStandIn(): DirectoryServer {
    val server = DirectoryServer.start(0)
    RuntimeEnvironment.getApplication().getSharedPreferences("developer_prefs", Context.MODE_PRIVATE).edit()
        .putString("base_url", server.url()).commit()
    runBlocking { getKoin().get<RegistrationInteractor>().register { } }
    return server
}
