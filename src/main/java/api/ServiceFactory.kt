package api

import eb.j_2
import kf.b0_2
import kf.c0_2
import kf.c_2
import kf.e_2
import kf.h_2
import kf.t_2
import kf.x_2
import lf.g_2
import ve.q_2
import ve.u_2
import we.i_2
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Built once on first access; an exception thrown in init surfaces there as
 * ExceptionInInitializerError.
 */
object ServiceFactory {
    private val retrofit: c0_2

    init {
        // HTTP client with its timeouts
        val unit = TimeUnit.SECONDS
        val clientBuilder = u_2.a_2()
        clientBuilder.r = i_2.b(5L, unit)
        clientBuilder.t = i_2.b(10L, unit)
        clientBuilder.s = i_2.b(30L, unit)
        val client = u_2(clientBuilder)

        val platform = x_2.c
        val converterFactories = ArrayList<Any>()
        val callAdapterFactories = ArrayList<c_2.a_2>()

        val urlBuilder = q_2.a_2()
        urlBuilder.d(null, "http://api.example:3004/")
        val url = urlBuilder.a()
        val pathSegments = url.f
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $url")
        }

        val gson = j_2()
        converterFactories.add(mf.a_2(gson))
        callAdapterFactories.add(g_2())

        // The platform's default call adapters come after the ones added above
        val executor = platform.a()
        // Copied so that appending the defaults leaves callAdapterFactories untouched.
        val allCallAdapterFactories = ArrayList<c_2.a_2>(callAdapterFactories)
        val defaultCallAdapterFactory = h_2(executor)
        allCallAdapterFactories.addAll(
            if (platform.a) Arrays.asList<c_2.a_2>(e_2.a, defaultCallAdapterFactory)
            else Collections.singletonList<c_2.a_2>(defaultCallAdapterFactory)
        )

        // Built-in converters first, the platform's defaults last
        val allConverterFactories = ArrayList<Any>(converterFactories.size + 1 + (if (platform.a) 1 else 0))
        allConverterFactories.add(kf.a_2())
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(
            if (platform.a) Collections.singletonList<Any>(t_2.a) else Collections.emptyList<Any>()
        )

        retrofit = c0_2(
            client,
            url,
            Collections.unmodifiableList(allConverterFactories),
            Collections.unmodifiableList(allCallAdapterFactories),
            executor
        )
    }

    /**
     * Rejects ApiService, or any interface it extends, that declares type parameters, walking the
     * hierarchy breadth-first.
     */
    fun createService(): Any {
        if (!ApiService::class.java.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        val check = ArrayDeque<Class<*>>(1)
        check.add(ApiService::class.java)
        while (!check.isEmpty()) {
            val candidate = check.removeFirst()
            if (candidate.typeParameters.size != 0) {
                val builder = StringBuilder("Type parameters are unsupported on ")
                builder.append(candidate.name)
                if (candidate != ApiService::class.java) {
                    builder.append(" which is an interface of ")
                    builder.append(ApiService::class.java.name)
                }
                throw IllegalArgumentException(builder.toString())
            }
            Collections.addAll(check, *candidate.interfaces)
        }
        // Loads every service method up front when eager validation is on
        if (retrofit.g) {
            val platform = x_2.c
            for (method in ApiService::class.java.declaredMethods) {
                // Static methods are never passed on, and default methods are skipped only when
                // platform.a is true.
                if (!(platform.a && method.isDefault) && !Modifier.isStatic(method.modifiers)) {
                    retrofit.b(method)
                }
            }
        }
        // The proxy implements only ApiService, so callers cast the returned Any to it.
        return Proxy.newProxyInstance(
            ApiService::class.java.classLoader,
            arrayOf<Class<*>>(ApiService::class.java),
            b0_2(retrofit)
        )
    }
}
