package app.di2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

class TypeTokenTest {
    @Test
    fun tokenKeepsItsTypeArgument() {
        assertEquals(String::class.java, StringTypeToken().superType)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun tokenLooksUpTheBinding() {
        val di = DI {
            bind<String> { instance("dsn") }
            bind<List<String>> { instance(listOf("a", "b")) }
        }
        assertEquals("dsn", di.direct.Instance(typeToken(StringToken().superType) as TypeToken<String>))
        assertEquals(listOf("a", "b"), di.direct.instance<List<String>>())
    }
}
