package module

import koin.core.a_2
import koin.core.c_2
import kotlin.reflect.KClass

/**
 * Appends clazz, passes a new key to b().j, and returns this for chaining.
 */
fun <S : Any> c_2<out S>.loadModule(clazz: KClass<S>): c_2<out S> {
    a().c().h(a().c().f() + clazz)
    val key = a_2.a(clazz, a().c().d(), a().c().e())
    b().j(key, a())
    return this
}
