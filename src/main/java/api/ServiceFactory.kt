package api

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Built once on first access; an exception thrown in init surfaces there as
 * ExceptionInInitializerError.
 */
object ServiceFactory {
    private val client: OkHttpClient
    private val converterFactory: GsonConverterFactory

    init {
        // HTTP client with its timeouts
        val unit = TimeUnit.SECONDS
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(5L, unit)
        clientBuilder.writeTimeout(10L, unit)
        clientBuilder.readTimeout(30L, unit)
        client = clientBuilder.build()

        val gson = Gson()
        converterFactory = GsonConverterFactory.create(gson)
    }

    /**
     * Rejects ApiService, or any interface it extends, that declares type parameters.
     */
    @JvmStatic
    fun createService(): ApiService {
        // The system property api.baseUrl overrides the match API's address; it is read on each call
        val url = System.getProperty("api.baseUrl", "http://api.example:3004/")
        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(url)
            .addConverterFactory(converterFactory)
            .build()
        return retrofit.create(ApiService::class.java)
    }
}
