/*
 * Shows a help web page full screen in a WebView with JavaScript enabled, and covers it with a
 * progress dialog while pages load. Page start shows the dialog, progress callbacks update its
 * percentage text, and page finish dismisses it. setDialog creates the dialog on first use and
 * keeps it in mDialog for later calls. Back steps through the WebView's history before closing the
 * screen, and closing or destruction dismisses and clears the dialog.
 */
package galravia.android.com.galravia.view

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.georgfischer.configtool.R

class DisplayActivity : AppCompatActivity() {

    private var mDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.display_full_screen)

        findViewById<ImageView>(R.id.iv_back_press)!!.setOnClickListener {
            onBackPressed()
        }

        findViewById<WebView>(R.id.webView)!!.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress only updates a dialog that already exists, so it never creates one
                // before onPageStarted, and it skips a finishing activity. For example, 98 shows
                // "… 98%", while 99 or 100 dismisses it.
                if (mDialog != null && !isFinishing) {
                    setDialog(newProgress < 99, "${getString(R.string.please_wait)} $newProgress%")
                }
            }
        }
        findViewById<WebView>(R.id.webView)!!.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                setDialog(true, getString(R.string.please_wait))
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                setDialog(false, getString(R.string.please_wait))
            }
        }
        findViewById<WebView>(R.id.webView)!!.settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView)!!.settings.cacheMode = WebSettings.LOAD_DEFAULT


        findViewById<WebView>(R.id.webView)!!.loadUrl(getString(R.string.help_url))
    }

    /**
     * Builds the dialog once, with its spinner tinted in the primary colour and no dismissal by an
     * outside touch, then either sets the message and shows it or dismisses it.
     */
    fun setDialog(show: Boolean, message: String) {
        if (mDialog == null) {
            mDialog = Dialog(this)
            mDialog?.setContentView(R.layout.progress)
            mDialog?.findViewById<ProgressBar>(R.id.loader)?.indeterminateDrawable?.setColorFilter(
                ContextCompat.getColor(
                    this, R.color.colorPrimary
                ), PorterDuff.Mode.SRC_IN
            )
            mDialog?.setCanceledOnTouchOutside(false)
            mDialog?.setTitle("")
        }
        if (mDialog != null)
            if (show) {
                mDialog?.findViewById<TextView>(R.id.loading_msg)?.text = message
                mDialog?.show()
            } else {
                mDialog?.dismiss()
            }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first walks the WebView's history, and only when none is left does it drop the
        // dialog and close.
        if (findViewById<WebView>(R.id.webView)!!.canGoBack()) {
            findViewById<WebView>(R.id.webView)!!.goBack()
        } else {
            mDialog?.dismiss()
            mDialog = null
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the activity window.
        mDialog?.dismiss()
        mDialog = null
    }
}
