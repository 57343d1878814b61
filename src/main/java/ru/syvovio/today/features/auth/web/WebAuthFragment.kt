/*
 * Runs a provider's web sign-in inside a WebView and hands the resulting token to
 * WebAuthViewModel. getNewInstance stores the chosen AuthService in the arguments. onViewCreated
 * then configures the WebView, installs NtvWebClient and loads the provider's start page. The
 * client intercepts every navigation: a link with the ntv scheme ends the flow through process and
 * completeAuth, two fixed site pages leave the screen, and other web links are reloaded in place.
 * The WebView becomes visible when a page whose path equals the provider's finalPath finishes, and
 * a main-frame load error hides it and reports through the view model.
 */
package ru.syvovio.today.features.auth.web

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.lang.reflect.InvocationTargetException

import ru.syvovio.today.R
import ru.syvovio.today.databinding.AuthServiceActivityBinding
import ru.syvovio.today.features.root.common.BaseFragment

import timber.log.Timber

/**
 * Scheme of the redirect that carries the token back to the app.
 */
internal const val AUTH_URI_SCHEME = "ntv"
internal const val AUTH_EETOKEN_PARAM_NAME = "EETOKEN"

class WebAuthFragment : BaseFragment(R.layout.auth_service_activity) {

    private val viewBinding: AuthServiceActivityBinding by viewBinding(CreateMethod.BIND)
    override fun getStatusBarColor(): Int = R.color.black

    private lateinit var viewModel: WebAuthViewModel

    /**
     * Read from the arguments on every access, so the fragment must come from getNewInstance;
     * without that argument, requireArguments or the cast throws.
     */
    private val authService: AuthService
        get() = requireArguments().getSerializable(ARG_AUTH_SERVICE) as AuthService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created in onCreate, before any view work, because the web client and process both call
        // into it.
        viewModel = provideViewModel(WebAuthViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    override fun onDestroyView() {
        // The WebView is destroyed while the binding still reaches it, before super ends the view.
        viewBinding.webView.destroy()

        super.onDestroyView()
    }

    private fun initViews() {
        val settings = viewBinding.webView.settings
        settings.javaScriptEnabled = true
        @Suppress("DEPRECATION")
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.allowFileAccess = false
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        @Suppress("DEPRECATION")
        settings.savePassword = true
        @Suppress("DEPRECATION")
        settings.saveFormData = true
        // Runs after the direct setting writes and before the client is installed, so the first
        // load uses all of them.
        turnOnHtml5()

        viewBinding.webView.webViewClient = NtvWebClient()

        // Loads the start page only after the client is set, so even the first redirect passes
        // through shouldUrlOverrideCompat.
        reload()
    }

    /**
     * включить функции HTML5 через рефлексию, если методы доступны
     */
    private fun turnOnHtml5() {
        // Each setter is looked up by name at run time. The first one that is absent or throws
        // skips all later ones, and the exception is swallowed so the screen still loads.
        try {
            WebSettings::class.java.getMethod(
                "setDomStorageEnabled",
                java.lang.Boolean.TYPE
            ).invoke(viewBinding.webView.settings, true)
            WebSettings::class.java.getMethod(
                "setDatabaseEnabled",
                java.lang.Boolean.TYPE
            ).invoke(viewBinding.webView.settings, true)
            WebSettings::class.java.getMethod(
                "setDatabasePath",
                String::class.java
            ).invoke(
                viewBinding.webView.settings,
                "/data/data/" + requireActivity().packageName + "/databases/"
            )
            WebSettings::class.java.getMethod(
                "setAppCacheMaxSize",
                java.lang.Long.TYPE
            ).invoke(viewBinding.webView.settings, 1024 * 1024 * 8)
            WebSettings::class.java.getMethod(
                "setAppCachePath",
                String::class.java
            ).invoke(
                viewBinding.webView.settings,
                "/data/data/" + requireActivity().packageName + "/cache/"
            )
            WebSettings::class.java.getMethod(
                "setAppCacheEnabled",
                java.lang.Boolean.TYPE
            ).invoke(viewBinding.webView.settings, true)
        } catch (e: NoSuchMethodException) {
        } catch (e: InvocationTargetException) {
        } catch (e: IllegalAccessException) {
        }
    }

    private fun reload() {
        showProgress()
        viewBinding.webView.loadUrl(authService.url)
    }

    /**
     * процесс завершения авторизации
     *
     * @param url uri страницы с полученным GET параметром EETOKEN
     */
    private fun process(url: Uri) {
        // A missing or unparsable token gives null, and the sign-in stops here without calling the
        // view model.
        val eetoken = extractToken(url)
        if (eetoken == null) {
            showSignInFail()
            return
        }

        viewModel.completeAuth(eetoken, authService)
    }

    private enum class ScreenState {
        LOADING, LOADED, ERROR
    }

    /**
     * Switches visibility between the WebView and the progress layout; only ERROR also calls into
     * the view model.
     */
    private fun showScreenState(state: ScreenState) {
        when (state) {
            ScreenState.LOADING -> {
                viewBinding.webView.visibility = View.GONE
                viewBinding.progressLayout.progressLayout.visibility = View.VISIBLE
            }
            ScreenState.LOADED -> {
                viewBinding.webView.visibility = View.VISIBLE
                viewBinding.progressLayout.progressLayout.visibility = View.GONE
            }
            ScreenState.ERROR -> {
                viewBinding.webView.visibility = View.GONE
                viewBinding.progressLayout.progressLayout.visibility = View.GONE
                // The view model's error handling decides what happens next, with both views
                // already hidden.
                viewModel.processError()
            }
        }
    }

    /**
     * извлекаю из строки параметр EETOKEN
     */
    private fun extractToken(uri: Uri): String? {
        var eetoken: String? = null
        try {
            eetoken = uri.getQueryParameter(AUTH_EETOKEN_PARAM_NAME)
        } catch (e: RuntimeException) {
            // парсинг полученного uri оказался неуспешным -> не будет токена
        }
        return eetoken
    }

    private fun showSignInFail() {
    }

    private fun showProgress() {
    }

    private fun hideProgress() {
    }

    private inner class NtvWebClient : WebViewClient() {

        /**
         * while api < 24
         *
         * @param view веб-вью
         * @param url встреченная ссылка
         * @return всегда true: ссылку обрабатываем сами
         */
        @SuppressWarnings("deprecation")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Timber.d("shouldOverrideUrlLoading api < 24")

            // Parses the string form so both overloads share one routing method; a null view
            // throws here.
            return shouldUrlOverrideCompat(view!!, Uri.parse(url))
        }

        /**
         * while api >= 24
         *
         * @param view веб-вью
         * @param request запрос со ссылкой
         * @return всегда true: ссылку обрабатываем сами
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            Timber.d("shouldOverrideUrlLoading api >= 24")

            // Newer overload; the request already holds a parsed Uri, so it goes straight to
            // shared routing.
            return shouldUrlOverrideCompat(view, request.url)
        }

        override fun onReceivedError(
            view: WebView?, request: WebResourceRequest?, error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // A failed image or script of the page is no failure of the sign-in
            if (request?.isForMainFrame == false) return

            showScreenState(ScreenState.ERROR)
        }

        override fun onPageFinished(view: WebView, url: String) {
            // For example, with finalPath /oauth/authorize, a finished page at that path with any
            // query string shows the WebView, while pages on other paths leave visibility as it
            // is.
            if (Uri.parse(url).path == authService.finalPath) {
                hideProgress()
                showScreenState(ScreenState.LOADED)
            }
        }

        /**
         * @return true - обрабатываем uri сами
         */
        fun shouldUrlOverrideCompat(view: WebView, url: Uri): Boolean {
            // Returning true for every URL stops the WebView from navigating on its own, so the
            // web branch below has to reload the page itself.
            if (AUTH_URI_SCHEME == url.scheme) {
                process(url)
            } else if (url.toString() == "https://www.newsapp.example/" || url.toString() == "http://www.newsapp.example/services/odnoklassniki_callback.jsp?error=access_denied") {
                viewModel.exit()
            } else if (url.scheme == "https" || url.scheme == "http") {
                // Only web pages load here; a link to any other scheme (file:, content:) is dropped.
                view.loadUrl(url.toString())
            }
            return true
        }
    }

    companion object {
        private const val ARG_AUTH_SERVICE = "AUTH_SERVICE"

        /**
         * The enum is stored as Serializable under ARG_AUTH_SERVICE and read back by the
         * authService getter.
         */
        fun getNewInstance(authService: AuthService): WebAuthFragment {
            val fragment = WebAuthFragment()

            val args = Bundle()
            args.putSerializable(ARG_AUTH_SERVICE, authService)
            fragment.arguments = args

            return fragment
        }
    }
}
