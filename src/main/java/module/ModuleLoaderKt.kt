package module

import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.indexKey
import kotlin.reflect.KClass

/**
 * Appends clazz, passes a new key to module.saveMapping, and returns this for chaining.
 */
fun <S : Any> KoinDefinition<out S>.loadModule(clazz: KClass<S>): KoinDefinition<out S> {
    factory.beanDefinition.secondaryTypes = factory.beanDefinition.secondaryTypes + clazz
    val key = indexKey(clazz, factory.beanDefinition.qualifier, factory.beanDefinition.scopeQualifier)
    module.saveMapping(key, factory)
    return this
}
