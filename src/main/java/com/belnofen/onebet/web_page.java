/*
 * Hosts a WebView that loads main_navigational_home.URL_WEBSITE and, after each page finishes,
 * reads the first row from Database to decide whether to put a saved login into the page with
 * JavaScript. A LoadingDialog is shown at creation and on every page start, and each branch of
 * onPageFinished dismisses it, either at once or after a delayed script. popup is a one-shot flag:
 * the first finished site page with an active saved login also clicks the submit button, while
 * later ones only fill the fields. main_navigational_home.WEB_PAGE_NUMBER is shared static state
 * read here and reset to 0 once its click has run. onDestroyView dismisses the dialog and destroys
 * the WebView.
 */
package com.belnofen.onebet;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import java.util.Objects;

public class web_page extends Fragment {
    /**
     * True until the first site page with a saved login has been handled; while true, the injected
     * script also submits the form.
     */
    private boolean popup = true;
    private View root_view;
    private Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;

    private com.belnofen.onebet.LoadingDialog loadingDialog;

    /**
     * CookieManager and WebStorage are process-wide, so this clears cookies and web storage for
     * every WebView in the app, and it acts only once onCreateView has set webView.
     */
    private void clearSessionData() {
        if (webView != null) {
            CookieManager.getInstance().removeAllCookies(null);
            WebStorage.getInstance().deleteAllData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_web, container, false);
        webView = root_view.findViewById(R.id.webview);
        // A hardware layer draws the WebView through the GPU.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Enable JavaScript and other settings
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // HIGH PRIORITY
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // LOAD_NO_CACHE fetches every resource from the network, so each navigation waits on the
        // server.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Shown before the first load so the user sees the dialog until onPageFinished dismisses
        // it.
        loadingDialog = new com.belnofen.onebet.LoadingDialog(root_view.getContext(), "");
        loadingDialog.show();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation, redirects included, shows the dialog again, so every
                // onPageFinished path below has to dismiss it.
                loadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                Database db = new Database(root_view.getContext());
                // Going by how the columns are used: 1 is the logged-in flag, 5 the saved-login
                // status, 6 the username and 7 the password.
                Cursor cursor = db.viewMethod();

                // Only the first saved account row is used
                if (cursor.moveToNext()) {
                    int logged_status = cursor.getInt(1);

                    if (logged_status == 1) {
                        int saved_IA_status = cursor.getInt(5);
                        if (!Objects.equals(Uri.parse(url).getHost(), Uri.parse(main_navigational_home.URL_WEBSITE).getHost())) {
                            // The saved login goes only into the site's own pages.
                            loadingDialog.dismiss();
                        } else if (saved_IA_status == 1) {
                            String saved_IA_username = cursor.getString(6);
                            String saved_IA_password = cursor.getString(7);
                            if (popup) {
                                popup = false;
                                // NORMAL
                                String IA_js_script = "document.getElementById('user_Username').value = " + JSONObject.quote(saved_IA_username) + ";" +
                                        "document.getElementById('user_Password').value = " + JSONObject.quote(saved_IA_password) + ";" +
                                        "setTimeout(function() { document.querySelector('.login100-form .login100-form-btn').click() }, 1000);";
                                // Fields are filled 2000 ms after the page finishes, and the
                                // script clicks the login button another 1000 ms later, about 3 s
                                // in total.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.evaluateJavascript(IA_js_script, null);
                                        loadingDialog.dismiss();
                                    }
                                }, 2000);

                                // EXTERNAL
                                if (main_navigational_home.WEB_PAGE_NUMBER == 1) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            String v2 = "setTimeout(function() { document.getElementById('owlitemactive2').click(); }, 1000);";
                                            webView.evaluateJavascript(v2, null);
                                            loadingDialog.dismiss();
                                            // Resetting to 0 keeps later page loads from repeating
                                            // this click.
                                            main_navigational_home.WEB_PAGE_NUMBER = 0;
                                        }
                                    }, 1000);
                                } else if (main_navigational_home.WEB_PAGE_NUMBER == 2) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            String v2 = "setTimeout(function() { document.getElementById('owlitemactive3').click(); }, 1000);";
                                            webView.evaluateJavascript(v2, null);
                                            loadingDialog.dismiss();
                                            main_navigational_home.WEB_PAGE_NUMBER = 0;
                                        }
                                    }, 1000);
                                } else if (main_navigational_home.WEB_PAGE_NUMBER == 3) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            String v2 = "setTimeout(function() { document.getElementById('owlitemactive4').click(); }, 1000);";
                                            webView.evaluateJavascript(v2, null);
                                            loadingDialog.dismiss();
                                            main_navigational_home.WEB_PAGE_NUMBER = 0;
                                        }
                                    }, 1000);
                                }
                            } else {
                                // NORMAL
                                String IA_inactive = "document.getElementById('user_Username').value = " + JSONObject.quote(saved_IA_username) + ";" +
                                        "document.getElementById('user_Password').value = " + JSONObject.quote(saved_IA_password) + ";";
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.evaluateJavascript(IA_inactive, null);
                                        loadingDialog.dismiss();
                                    }
                                }, 2000);

                                // EXTERNAL
                                if (main_navigational_home.WEB_PAGE_NUMBER == 1) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            String v2 = "setTimeout(function() { document.getElementById('owlitemactive2').click(); }, 1000);";
                                            webView.evaluateJavascript(v2, null);
                                            loadingDialog.dismiss();
                                            main_navigational_home.WEB_PAGE_NUMBER = 0;
                                        }
                                    }, 1000);
                                } else if (main_navigational_home.WEB_PAGE_NUMBER == 2) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            String v2 = "setTimeout(function() { document.getElementById('owlitemactive3').click(); }, 1000);";
                                            webView.evaluateJavascript(v2, null);
                                            loadingDialog.dismiss();
                                            main_navigational_home.WEB_PAGE_NUMBER = 0;
                                        }
                                    }, 1000);
                                } else if (main_navigational_home.WEB_PAGE_NUMBER == 3) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            String v2 = "setTimeout(function() { document.getElementById('owlitemactive4').click(); }, 1000);";
                                            webView.evaluateJavascript(v2, null);
                                            loadingDialog.dismiss();
                                            main_navigational_home.WEB_PAGE_NUMBER = 0;
                                        }
                                    }, 1000);
                                }
                            }
                        } else {
                            // Every page of an account that is not yet activated ends the wait.
                            popup = false;
                            loadingDialog.dismiss();
                        }
                    }
                }
                // Pages seen while signed out end the wait too.
                if (cursor.getCount() == 0 || cursor.getInt(1) != 1) {
                    loadingDialog.dismiss();
                }
                // Closed on every path, after all reads; the delayed runnables hold only the
                // strings copied out of it.
                cursor.close();
            }
        });
        // Initial load; later navigations all go through the same client callbacks.
        webView.loadUrl(main_navigational_home.URL_WEBSITE);

        return root_view;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog's window from outliving the fragment's view, and
        // destroy frees the WebView's resources.
        loadingDialog.dismiss();
        webView.destroy();
    }
}
