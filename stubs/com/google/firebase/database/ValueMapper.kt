// Stand-in for the Firebase Realtime Database SDK (not served here): turns app objects into stored values and back.
package com.google.firebase.database

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Stored form: nested LinkedHashMaps (never changed once stored) with String, Long, Double and
 * Boolean leaves; lists become maps keyed "0".."n-1"; enums their names; other objects a map of
 * their getters and public fields. Reading an object back needs a no-argument constructor; each
 * stored key goes to the matching setter, else to the field of that name.
 */
internal object ValueMapper {

    fun toStore(value: Any?, depth: Int = 0): Any? {
        // The stub allows 32 levels of nesting, while the SDK's mapper allows 500 before reporting
        // a likely cycle.
        if (depth > 32) throw DatabaseException("Value nested too deeply (does it refer to itself?)")
        return when (value) {
            null, is String, is Boolean -> value
            is Int, is Long, is Short, is Byte -> (value as Number).toLong()
            is Double, is Float -> (value as Number).toDouble().also {
                if (it.isNaN() || it.isInfinite()) throw DatabaseException("Cannot store $it")
            }
            is Char -> value.toString()
            is Enum<*> -> value.name
            is Map<*, *> -> nonEmpty(value.entries.associate { (k, v) -> k.toString() to toStore(v, depth + 1) })
            is Collection<*> -> nonEmpty(value.withIndex().associate { (i, v) -> i.toString() to toStore(v, depth + 1) })
            is Array<*> -> toStore(value.toList(), depth)
            else -> bean(value, depth)
        }
    }

    private fun nonEmpty(map: Map<String, Any?>): Map<String, Any>? {
        val out = LinkedHashMap<String, Any>()
        map.forEach { (k, v) -> if (v != null) out[k] = v }
        return out.ifEmpty { null }
    }

    private fun bean(value: Any, depth: Int): Any? {
        val cls = value.javaClass
        if (listOf("java.", "javax.", "android.", "kotlin.").any { cls.name.startsWith(it) }) {
            throw DatabaseException("Cannot store a value of type ${cls.name}")
        }
        val props = LinkedHashMap<String, Any?>()
        for (m in cls.methods) {
            val name = getterName(m) ?: continue
            props[name] = toStore(m.invoke(value), depth + 1)
        }
        for (f in cls.fields) {
            if (!Modifier.isStatic(f.modifiers) && f.name !in props) props[f.name] = toStore(f.get(value), depth + 1)
        }
        return nonEmpty(props)
    }

    private fun getterName(m: Method): String? {
        if (Modifier.isStatic(m.modifiers) || m.parameterCount != 0 || m.isSynthetic) return null
        if (m.declaringClass == Any::class.java || m.returnType == Void.TYPE) return null
        val n = m.name
        val stem = when {
            n.startsWith("get") && n.length > 3 && n != "getClass" -> n.substring(3)
            n.startsWith("is") && n.length > 2 && (m.returnType == java.lang.Boolean.TYPE) -> n.substring(2)
            else -> return null
        }
        return if (stem.length > 1 && stem[1].isUpperCase()) stem else stem.replaceFirstChar { it.lowercaseChar() }
    }

    /** Stored maps as plain HashMaps, or ArrayLists when keyed 0..n-1. */
    fun plain(v: Any?): Any? = when (v) {
        is Map<*, *> -> if (isList(v)) ArrayList((0 until v.size).map { plain(v[it.toString()]) })
        else HashMap<String, Any?>().also { out -> v.forEach { (k, x) -> out[k as String] = plain(x) } }
        else -> v
    }

    private fun isList(m: Map<*, *>) = m.isNotEmpty() && (0 until m.size).all { m.containsKey(it.toString()) }

    @Suppress("UNCHECKED_CAST")
    fun <T> convert(v: Any?, cls: Class<T>, type: Type): T? = try {
        convertAny(v, type) as T?
    } catch (e: DatabaseException) {
        throw e
    } catch (e: ReflectiveOperationException) {
        throw DatabaseException("Could not convert to ${cls.name}: ${e.cause ?: e}", e)
    } catch (e: RuntimeException) {
        throw DatabaseException("Could not convert to ${cls.name}: $e", e)
    }

    private fun convertAny(v: Any?, type: Type): Any? {
        if (v == null) return null
        val raw = rawClass(type)
        fun fail(): Nothing = throw DatabaseException("Failed to convert a value of type ${v.javaClass.name} to ${raw.name}")
        fun num(): Number = v as? Number ?: fail()
        return when {
            raw == Any::class.java -> plain(v)
            raw == String::class.java -> if (v is String || v is Number || v is Boolean) v.toString() else fail()
            raw == java.lang.Boolean::class.java || raw == java.lang.Boolean.TYPE -> v as? Boolean ?: fail()
            // Longs and doubles outside the Int range wrap silently here, whereas the SDK throws
            // for a value out of the 32-bit integer range.
            raw == java.lang.Integer::class.java || raw == Integer.TYPE -> num().toInt()
            raw == java.lang.Long::class.java || raw == java.lang.Long.TYPE -> num().toLong()
            raw == java.lang.Double::class.java || raw == java.lang.Double.TYPE -> num().toDouble()
            raw == java.lang.Float::class.java || raw == java.lang.Float.TYPE -> num().toFloat()
            raw == java.lang.Short::class.java || raw == java.lang.Short.TYPE -> num().toShort()
            raw == Number::class.java -> num()
            raw.isEnum -> raw.enumConstants.firstOrNull { (it as Enum<*>).name == v } ?: fail()
            Collection::class.java.isAssignableFrom(raw) -> {
                // A map not keyed 0..n-1 gives its values as the list here, and Sets are filled
                // too, whereas the SDK throws in both cases.
                val items = (v as? Map<*, *>)?.let { m -> if (isList(m)) (0 until m.size).map { m[it.toString()] } else m.values.toList() } ?: fail()
                val element = typeArg(type, 0)
                val out: MutableCollection<Any?> = if (raw.isAssignableFrom(ArrayList::class.java)) ArrayList() else LinkedHashSet()
                if (!raw.isInstance(out)) fail()
                items.mapTo(out) { convertAny(it, element) }
            }
            Map::class.java.isAssignableFrom(raw) -> {
                if (v !is Map<*, *> || !raw.isAssignableFrom(HashMap::class.java)) fail()
                val valueType = typeArg(type, 1)
                HashMap<String, Any?>().also { out -> v.forEach { (k, x) -> out[k as String] = convertAny(x, valueType) } }
            }
            else -> {
                if (v !is Map<*, *>) fail()
                toBean(v, raw)
            }
        }
    }

    private fun toBean(v: Map<*, *>, raw: Class<*>): Any {
        val ctor = raw.declaredConstructors.firstOrNull { it.parameterCount == 0 }
            ?: throw DatabaseException("Class ${raw.name} does not define a no-argument constructor.")
        ctor.isAccessible = true
        val obj = ctor.newInstance()
        for ((k, x) in v) {
            val key = k as String
            val cap = key.replaceFirstChar { it.uppercaseChar() }
            val setter = raw.methods.firstOrNull { it.name == "set$cap" && it.parameterCount == 1 && !Modifier.isStatic(it.modifiers) }
            if (setter != null) {
                setter.invoke(obj, convertAny(x, setter.genericParameterTypes[0]))
                continue
            }
            // A key with neither a setter nor a field is dropped silently here, whereas the SDK
            // logs a warning for it.
            val field = findField(raw, key) ?: findField(raw, "is$cap") ?: continue
            field.isAccessible = true
            field.set(obj, convertAny(x, field.genericType))
        }
        return obj
    }

    private fun findField(cls: Class<*>, name: String): Field? {
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java) {
            c.declaredFields.firstOrNull { it.name == name && !Modifier.isStatic(it.modifiers) }?.let { return it }
            c = c.superclass
        }
        return null
    }

    private fun rawClass(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> rawClass(type.rawType)
        is WildcardType -> rawClass(type.upperBounds.firstOrNull() ?: Any::class.java)
        else -> Any::class.java
    }

    private fun typeArg(type: Type, index: Int): Type =
        (type as? ParameterizedType)?.actualTypeArguments?.getOrNull(index) ?: Any::class.java
}
