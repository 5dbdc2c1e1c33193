package clickright.educativeApp.handler;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Prepares the web views that show question, explanation and chapter HTML.
 */
public class WebViewHelper {

    private final WebView webView;

    public WebViewHelper(WebView webView) {
        this.webView = webView;
    }

    /**
     * Reads the HTML the screens load as UTF-8 and lets the reader zoom into formulas and tables
     * without the zoom buttons covering the text.
     */
    public void setup() {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    /**
     * Shows newly loaded content from its top.
     */
    public void loadContent() {
        setup();
        webView.scrollTo(0, 0);
        webView.requestLayout();
    }

    /**
     * Gives the web view its parent's full height again.
     */
    public void expand() {
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            webView.setLayoutParams(params);
        }
    }
}
