package ru.syvovio.today.features

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.webkit.WebView
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.syvovio.today.R
import ru.syvovio.today.features.root.RootActivity

/** Runs the main looper until the condition holds (the app's network calls run on other threads). */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}

fun startApp(): RootActivity = installProviders().let { Robolectric.buildActivity(RootActivity::class.java).setup().get() }

/** Creates the manifest's content providers (FacebookInitProvider sets up the SDK that LoginManager needs), as Android does. */
fun installProviders() = RuntimeEnvironment.getApplication().run {
    packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.forEach {
        Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
    }
}

fun RootActivity.click(id: Int) {
    waitFor("view ${resources.getResourceEntryName(id)}") { findViewById<View>(id)?.isShown == true }
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun RootActivity.openProfile() {
    findViewById<BottomNavigationBar>(R.id.bottomNavigationBar).selectTab(4)
    waitFor("profile") { findViewById<View>(R.id.authButton)?.isShown == true }
}

/** The web sign-in from the sign-in screen: the service's login page hands back ntv://auth?EETOKEN=... */
fun RootActivity.signInOnTheWeb(login: String) {
    click(R.id.ok)
    val webView = findViewById<WebView>(R.id.webView)
    val client = shadowOf(webView).webViewClient
    val form = redirect(shadowOf(webView).lastLoadedUrl)
    client.shouldOverrideUrlLoading(webView, form)
    client.onPageFinished(webView, form)
    client.shouldOverrideUrlLoading(webView, redirect("https://www.newsapp.example/services/login.jsp?svc=odnoklassniki&login=$login&password=1"))
}

/** Starts the app and signs in on the web from the profile tab; returns once the profile shows the user and the sign-in screens have closed. */
fun signInFromTheProfile(login: String): RootActivity = startApp().apply {
    openProfile()
    click(R.id.authButton)
    signInOnTheWeb(login)
    waitFor("the signed-in profile") { findViewById<TextView>(R.id.description)?.text == login && findViewById<View>(R.id.ok) == null && findViewById<View>(R.id.webView) == null }
}

/** The address a page of the stub web site redirects to, made absolute. */
fun redirect(url: String): String {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.instanceFollowRedirects = false
    return URI(url).resolve(connection.getHeaderField("Location")).toString().also { connection.disconnect() }
}
