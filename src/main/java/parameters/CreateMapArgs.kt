package parameters

import org.koin.core.parameter.ParametersHolder

/**
 * The parameters a Koin definition receives with its scope, e.g. those given with parametersOf.
 */
typealias CreateMapArgs = ParametersHolder
