/*
 * Hilt module installed in the singleton component, so each provided object is created once per
 * application. The providers form one chain: MyPreferences feeds the OkHttpClient's auth
 * interceptor, the client goes into Retrofit, and Retrofit creates the ApiService. ApiHelper is
 * served by the injected ApiHelperImpl. The database builder is not a provider and is called
 * directly.
 */
package com.alrovik.di

import android.content.Context
import androidx.room.Room
import com.alrovik.R
import com.alrovik.data.local.db.AppDatabase
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.network.ApiHelper
import com.alrovik.data.network.ApiHelperImpl
import com.alrovik.data.network.ApiService
import com.alrovik.data.network.AuthInterceptor
import com.alrovik.data.network.JsonObjectConverterFactory
import com.alviria.data.network.ConnectivityInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's singletons: preferences, the server client (OkHttp, Retrofit, ApiService, ApiHelper)
 * and the Room database. The server's address is the string resource base_url.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @JvmStatic
    @Provides
    @Singleton
    fun providePreferences(@ApplicationContext context: Context): MyPreferences {
        return MyPreferences(context)
    }

    @JvmStatic
    @Provides
    @Singleton
    fun provideOkHttpClient(myPreferences: MyPreferences): OkHttpClient {
        // Interceptors run in the order added, so the connectivity interceptor runs before the
        // auth one; connecting and reading each time out after 30 seconds.
        return OkHttpClient.Builder()
            .addInterceptor(ConnectivityInterceptor())
            .addInterceptor(AuthInterceptor(myPreferences))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    @Provides
    @Singleton
    fun provideRetrofit(@ApplicationContext context: Context, okHttpClient: OkHttpClient): Retrofit {
        // Retrofit asks converter factories in the order added, so JsonObjectConverterFactory gets
        // the first chance at each type and Gson takes whatever it declines.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.base_url))
            .client(okHttpClient)
            .addConverterFactory(JsonObjectConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @JvmStatic
    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }

    @JvmStatic
    @Provides
    @Singleton
    fun provideApiHelper(apiHelper: ApiHelperImpl): ApiHelper {
        // Binds the interface to the implementation Hilt builds, without wrapping it.
        return apiHelper
    }

    /** Called once by Application.onCreate, which keeps the database in Application.appDatabase. */
    @JvmStatic
    fun provideDatabase(context: Context): AppDatabase {
        // When the stored schema version has no migration path, Room drops and recreates the
        // tables, losing their rows.
        return Room.databaseBuilder(context, AppDatabase::class.java, "alrovik.db")
            .fallbackToDestructiveMigration()
            .build()
    }
}
