package koin.core

import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName
import kotlin.reflect.KClass

/**
 * Creates a key with the format:
 *
 * (full class name):(type qualifier value):(scope qualifier)
 */
fun indexKey(clazz: KClass<*>, typeQualifier: Qualifier?, scopeQualifier: Qualifier): String {
    // a missing type qualifier (or one without a value) becomes an empty string
    val typeQualifierString = typeQualifier?.value ?: ""
    // With no type qualifier the middle part is empty, so the key holds two adjacent colons.
    return clazz.getFullName() + ":" + typeQualifierString + ":" + scopeQualifier.toString()
}
