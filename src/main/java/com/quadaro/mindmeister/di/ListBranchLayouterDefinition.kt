package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.ListBranchLayouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that creates a ListBranchLayouter. Its four constructor arguments are each taken
 * from the scope by the parameter's declared type.
 */
class ListBranchLayouterDefinition : Function2<Scope, ParametersHolder, ListBranchLayouter> {
  override fun invoke(p1: Scope, p2: ParametersHolder): ListBranchLayouter {
    return ListBranchLayouter(p1.get(), p1.get(), p1.get(), p1.get())
  }
}
