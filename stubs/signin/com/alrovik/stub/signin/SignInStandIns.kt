/*
 * Stand-ins for what Google's and Facebook's sign-in services answer, written for this project.
 * The app runs the real SDKs (play-services-auth 20.5.0, facebook-login 13.2.0); under Robolectric
 * their sign-in activities cannot run, and Facebook's Graph host is not reachable, so a test hands
 * the app what those services would have answered:
 *  - Google: the result Intent of SignInHubActivity, read by GoogleSignIn.getSignedInAccountFromIntent
 *    (a GoogleSignInAccount under "googleSignInAccount", a Status under "googleSignInStatus"). The
 *    account is made by play-services-auth's own JSON reader (GoogleSignInAccount.zab in 20.5.0).
 *  - Facebook: the result Intent of FacebookActivity, read by LoginManager (a LoginClient.Result
 *    holding an access token under "com.facebook.LoginFragment:Result"), and the Graph API's answer
 *    to "me": a JVM-wide URL handler answers https://graph.facebook.com/ requests in process from
 *    the profiles given to [FacebookStandIn.me] (the SDK's own request and parsing code run);
 *    every other https address goes to the JDK's handler.
 */
package com.alrovik.stub.signin

import android.content.Intent
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLDecoder
import java.net.URLStreamHandler
import org.json.JSONArray
import org.json.JSONObject

object GoogleSignInStandIn {

    /** What Google's sign-in activity returns for this account. */
    fun answer(id: String, email: String, displayName: String): Intent {
        val account = JSONObject()
            .put("id", id).put("email", email).put("displayName", displayName)
            .put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
            .put("obfuscatedIdentifier", id).put("grantedScopes", JSONArray().put("email").put("profile"))
        return Intent()
            .putExtra("googleSignInAccount", GoogleSignInAccount.zab(account.toString()))
            .putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
    }
}

object FacebookStandIn {

    /** Graph "me" answers by access token. */
    val me = HashMap<String, JSONObject>()

    private var installed = false

    /** What FacebookActivity returns when the user grants the permissions [started] asks for. */
    fun loginAnswer(started: Intent, token: String, userId: String): Intent {
        installGraph()
        val request = started.getBundleExtra("com.facebook.LoginFragment:Request")!!
            .getParcelable<LoginClient.Request>("request")!!
        val accessToken = AccessToken(token, request.applicationId, userId, request.permissions,
            null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        return Intent().putExtra("com.facebook.LoginFragment:Result",
            LoginClient.Result.createTokenResult(request, accessToken))
    }

    private fun installGraph() {
        if (installed) return
        installed = true
        val jdkHttps = URL("https://graph.facebook.com/")  // made before the factory: keeps the JDK's handler
        // The JDK lets a process set this factory only once and throws an Error on a second call,
        // so installed keeps it to one call.
        URL.setURLStreamHandlerFactory { protocol ->
            if (protocol != "https") null else object : URLStreamHandler() {
                override fun openConnection(u: URL): URLConnection =
                    if (u.host == "graph.facebook.com") GraphAnswer(u) else URL(jdkHttps, u.toString()).openConnection()
            }
        }
    }

    private class GraphAnswer(url: URL) : HttpURLConnection(url) {
        private val body: String
        init {
            val query = url.query.orEmpty().split("&").associate {
                it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }
            // Only a "/me" request whose access token is a key of me gets 200 and that profile.
            // Every other Graph request gets this 400 error, which the real Graph API does not
            // answer for its other endpoints.
            val profile = if (url.path.endsWith("/me")) me[query["access_token"]] else null
            responseCode = if (profile != null) 200 else 400
            body = profile?.toString()
                ?: """{"error":{"message":"Not answered by the stand-in","type":"GraphMethodException","code":100}}"""
        }

        override fun connect() {
            connected = true
        }

        override fun disconnect() {}

        override fun usingProxy() = false

        override fun getInputStream(): InputStream =
            if (responseCode < 400) body.byteInputStream() else throw IOException("HTTP $responseCode")

        override fun getErrorStream(): InputStream? = if (responseCode >= 400) body.byteInputStream() else null
    }
}
