/*
 * Defines a predicate that accepts only NodeViewModel instances, rejecting null.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel

private val filter: (Any?) -> Boolean = { it is NodeViewModel }
