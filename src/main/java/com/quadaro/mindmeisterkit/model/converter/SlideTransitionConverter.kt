/*
 * Lets Room store a Slide.Transition as its Int value and read it back through
 * Transition.fromValue, with null kept as null in both directions.
 */
package com.quadaro.mindmeisterkit.model.converter

import com.quadaro.mindmeisterkit.model.Slide
import androidx.room.TypeConverter

class SlideTransitionConverter {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toInt(value: Slide.Transition?): Int? = value?.value

        @JvmStatic
        @TypeConverter
        fun toModel(value: Int?): Slide.Transition? = value?.let { Slide.Transition.fromValue(it) }
    }
}
