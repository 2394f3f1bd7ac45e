package koin.core

import qualifier.Qualifier
import reflection.fullName
import kotlin.reflect.KClass

/**
 * Creates a key with the format:
 *
 * (full class name):(type qualifier value):(scope qualifier)
 */
fun createKey(clazz: KClass<*>, typeQualifier: Qualifier?, scopeQualifier: Qualifier): String {
    // a missing type qualifier (or one without a value) becomes an empty string
    val typeQualifierString = typeQualifier?.value ?: ""
    // With no type qualifier the middle part is empty, so the key holds two adjacent colons.
    return clazz.fullName() + ":" + typeQualifierString + ":" + scopeQualifier.toString()
}
