/*
 * Lets the user pick or type a domain and opens a whois page for it in WebviewActivity.
 * onCreateView inflates the layout, loads a banner ad and calls initView, which seeds the
 * suggestion list arrlink and wires the search image to onClick. On a click the keyboard is
 * hidden, and the typed text is added to arrlink if checkWeb finds it absent. A new adapter is
 * then set so the suggestions include that text, and the lookup URL built from it is passed to
 * WebviewActivity under KEY_DATA_WV.
 */
package com.talvovan.speed.test.FragmentInfor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvovan.speed.test.R;
import com.talvovan.speed.test.WhoIs.webview.WebviewActivity;

import java.util.ArrayList;

public class WhoisFragment extends Fragment implements View.OnClickListener {

    View rootView;
    /**
     * Suggestion list backing the adapter. It grows by one entry per distinct text searched and
     * lives as long as the fragment instance.
     */
    private ArrayList<String> arrlink = new ArrayList<String>();
    private String link = "";
    /**
     * Extra key under which onClick passes the lookup URL to WebviewActivity.
     */
    public static final String KEY_DATA_WV = "key_data_wv";
    private TextView textView;

    private ImageView imageView;

    private ArrayAdapter adapter;
    private AutoCompleteTextView autoCompleteTextView;

    private AdView adView;
    private AdRequest adRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.whois_activity, container, false);
        getActivity().setTitle("Whois - Who is the owner of website !");

        adView = rootView.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        arrlink.add("google.com");
        arrlink.add("demo-site.example");
        arrlink.add("24h.com");
        adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, arrlink);
        autoCompleteTextView = rootView.findViewById(R.id.atctvWeb);
        autoCompleteTextView.setAdapter(adapter);

        imageView = rootView.findViewById(R.id.imvFindInfor);
        imageView.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {

        hideKeyboard(getActivity());

        // checkWeb returns true only when the text is not yet listed, so repeated searches add no
        // duplicates. Empty text is treated like any other value.
        if (checkWeb(autoCompleteTextView.getText().toString(), arrlink)) {
            arrlink.add(autoCompleteTextView.getText().toString());
        }
        // A fresh adapter is set rather than reusing the old one, so the new entry appears in
        // later suggestions.
        adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, arrlink);
        autoCompleteTextView.setAdapter(adapter);
        // The text is appended as typed, without trimming or encoding; for example, google.com
        // yields a path ending in /whois/google.com.
        link = "http://www.whois.com/whois/" + autoCompleteTextView.getText().toString();
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        intent.putExtra(KEY_DATA_WV, link);
        startActivity(intent);
    }

    /**
     * Uses a case-sensitive exact match via equals. For example, Google.com is not found when only
     * google.com is listed, so it returns true and gets added.
     */
    public boolean checkWeb(String web, ArrayList<String> arr) {
        for (int i = 0; i < arr.size(); i++) {
            if (web.equals(arr.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same steps as PingFragment.hideKeyboard.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
