/*
 * Checks the app's Koin graph in the started application. After the in-memory Android key store is
 * installed and resetAppStatics runs, checkModules resolves every definition in the global Koin
 * context. Screens and workers pass some arguments at runtime; these are supplied here as default
 * values by type. They include a real FragmentActivity from Robolectric and WorkerParameters from
 * workerParameters. tearDown resets the statics again so the next test starts fresh.
 */
package com.quadaro.mindmeister.di

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.work.Data
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import kotlinx.coroutines.Dispatchers
import java.util.UUID
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.test.check.checkModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.InMemoryAndroidKeyStore
import testsupport.resetAppStatics

/**
 * Builds WorkerParameters from placeholder values: a random id, empty input, no tags, zero counts,
 * and one single-thread executor that also backs the task executor. The factory creates no worker,
 * and both updaters return futures that are never completed. These parameters are only used to
 * resolve worker definitions; no worker runs.
 */
private fun workerParameters(): WorkerParameters {
    val executor = Executors.newSingleThreadExecutor()
    return WorkerParameters(
        UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
        Dispatchers.Default, WorkManagerTaskExecutor(executor),
        object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
        },
        { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() },
    )
}

/** Every definition of the modules that MindMeisterApplication loads resolves in the started app. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class KoinModulesTest {
    @Before fun setUp() {
        // Installed before the statics are reset and the definitions resolved.
        InMemoryAndroidKeyStore.install()
        resetAppStatics()
    }
    @After fun tearDown() = resetAppStatics()

    @Test
    fun everyDefinitionResolves() {
        // Screens hand themselves, their ids and flags to their definitions as parameters; workers get WorkerParameters.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        // checkModules resolves each definition. For any parameter a definition takes, it uses the
        // defaultValue registered for that parameter's type.
        GlobalContext.get().checkModules {
            // The values below only need the right types.
            defaultValue<Long>(1L)
            defaultValue<Boolean>(false)
            defaultValue<String>("")
            defaultValue<Int>(0)
            defaultValue<FragmentActivity>(activity)
            defaultValue<WorkerParameters>(workerParameters())
        }
    }
}
