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
    private val retrofit: Retrofit

    init {
        // HTTP client with its timeouts
        val unit = TimeUnit.SECONDS
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(5L, unit)
        clientBuilder.writeTimeout(10L, unit)
        clientBuilder.readTimeout(30L, unit)
        val client = clientBuilder.build()

        // The system property api.baseUrl overrides the match API's address
        val url = System.getProperty("api.baseUrl", "http://api.example:3004/")

        val gson = Gson()
        retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Rejects ApiService, or any interface it extends, that declares type parameters.
     */
    @JvmStatic
    fun createService(): ApiService {
        // api.baseUrl is read here on each call, not once in init, so each test can point at its own local server
        return retrofit.newBuilder().baseUrl(System.getProperty("api.baseUrl", "http://api.example:3004/")).build().create(ApiService::class.java)
    }
}
