/*
 * Maps each section name to its string resource. getSectionResId looks constants up by exact name,
 * so renaming a constant changes which ids resolve.
 */
package com.quadaro.mindmeister.utils

import com.quadaro.mindmeister.StringIds

internal enum class Sections(val resId: Int) {
    Business(StringIds.section_business),
    Creativity(StringIds.section_creativity),
    Education(StringIds.section_education),
    Health(StringIds.section_health),
    Nature(StringIds.section_nature),
    Personal(StringIds.section_personal),
    Productivity(StringIds.section_productivity),
    Technology(StringIds.section_technology),
    Travel(StringIds.section_travel),
    UserInterface(StringIds.section_user_interface)
}
