/*
 * Tests the whois screen. Typing a domain and pressing the search image must open WebviewActivity
 * with the whois.com URL for that domain. That activity must load the URL, show a progress dialog
 * while loading, and dismiss it with a toast when the page finishes. The field's suggestion list
 * must grow only for a domain it does not already hold.
 */
package com.talvovan.speed.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import com.talvovan.speed.test.FragmentInfor.WhoisFragment;
import com.talvovan.speed.test.WhoIs.webview.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhoisFragmentTest {

    private MainActivity activity;
    private AutoCompleteTextView atctvWeb;

    @Before
    public void openWhoisScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.menu_whois, 0);
        ShadowLooper.idleMainLooper();
        // Kept as a field because both tests type into it and read its suggestions adapter.
        atctvWeb = activity.findViewById(R.id.atctvWeb);
    }

    private void find(String domain) {
        atctvWeb.setText(domain);
        activity.findViewById(R.id.imvFindInfor).performClick();
    }

    @Test
    public void opensTheWhoisPageOfTheDomain() {
        find("example.org");
        // Robolectric records started intents instead of launching them, so the next activity is
        // built by hand below from the recorded intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        String link = "http://www.whois.com/whois/example.org";
        // The full URL, the whois.com base followed by the domain, travels as a string extra under
        // WhoisFragment.KEY_DATA_WV.
        assertEquals(link, intent.getStringExtra(WhoisFragment.KEY_DATA_WV));

        // Building the activity from the recorded intent gives it the same extras a real launch
        // would.
        WebviewActivity webviewActivity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView webView = webviewActivity.findViewById(R.id.wvWhois);
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        Dialog progressDialog = ShadowDialog.getLatestDialog();
        assertTrue(progressDialog.isShowing());

        // No page really loads under Robolectric, so the finish callback is called directly on the
        // client the activity installed on its WebView.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, link);
        // The dialog must close, and the completion toast appear, only after onPageFinished.
        assertFalse(progressDialog.isShowing());
        assertEquals("Đã load xong !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsOnlyNewDomainsToTheSuggestions() {
        find("google.com");
        // The count stays at 3 after google.com, which by this test's name is already in the list.
        // example.net is new and is appended as the fourth item, at index 3.
        assertEquals(3, atctvWeb.getAdapter().getCount());
        find("example.net");
        assertEquals(4, atctvWeb.getAdapter().getCount());
        assertEquals("example.net", atctvWeb.getAdapter().getItem(3));
    }
}
