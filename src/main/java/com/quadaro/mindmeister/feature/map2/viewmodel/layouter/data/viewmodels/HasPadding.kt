/*
 * Lets a view model expose the padding placed around its block.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Padding

interface HasPadding {
    val padding: Padding
}
