/*
 * Registers four WorkManager workers in a Koin module, so Koin's worker factory can build them
 * with constructor parameters resolved from the dependency graph.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.network.worker.GlobalChangeWorker
import com.quadaro.mindmeister.network.worker.MapListingWorker
import com.quadaro.mindmeister.network.worker.RefreshUserWorker
import com.quadaro.mindmeister.network.worker.SupportLogWorker
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * A module that provides the worker factory
 */
val workerFactoryModule = module { declareWorkers(this) }

/**
 * Uses the given module as receiver, so each workerOf call adds its declaration to that module.
 */
private fun declareWorkers(module: Module) =
    module.run {
        workerOf(::MapListingWorker)

        workerOf(::GlobalChangeWorker)

        workerOf(::RefreshUserWorker)

        workerOf(::SupportLogWorker)
    }
