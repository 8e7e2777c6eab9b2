// Stand-in for Firebase Remote Config (not served here), written for this project: only the
// members its code calls. fetch() reads the values from the stand-in server's "remote_config"
// endpoint (under R.string.base_url) and keeps them apart; as in the real SDK, the getters answer
// from the active values, which activate() (or fetchAndActivate()) sets to the last fetched ones.
package com.google.firebase.remoteconfig

import com.alrovik.R
import com.alrovik.ui.base.Application
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class FirebaseRemoteConfig internal constructor() {

    private val values = HashMap<String, String>()
    private val fetched = HashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /**
     * This stub always downloads, ignoring the interval the real SDK honours.
     */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> = Tasks.call(executor) {
        download()
        null
    }

    fun activate(): Task<Boolean> = Tasks.forResult(synchronized(values) { values.putAll(fetched); fetched.isNotEmpty() })

    fun fetchAndActivate(): Task<Boolean> = Tasks.call(executor) {
        download()
        Tasks.await(activate())
    }

    private fun download() {
        val url = Application.context!!.getString(R.string.base_url) + "remote_config"
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("remote config: HTTP ${response.code}")
            val json = JSONObject(response.body!!.string())
            synchronized(values) {
                for (key in json.keys()) fetched[key] = json.get(key).toString()
            }
        }
    }

    /**
     * Only "true" is true here; the real SDK also accepts 1, yes and on.
     */
    fun getBoolean(key: String): Boolean = synchronized(values) { values[key].toBoolean() }

    fun getDouble(key: String): Double = synchronized(values) { values[key]?.toDoubleOrNull() ?: 0.0 }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
        internal val instance by lazy { FirebaseRemoteConfig() }
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
