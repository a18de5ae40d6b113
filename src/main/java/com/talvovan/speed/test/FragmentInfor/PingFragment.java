/*
 * Runs pings to a typed host and shows the results in a list. onCreateView inflates the layout,
 * loads a banner ad, warns when there is no connection, and binds the views through initViews. A
 * button click hides the keyboard and calls doStart, which parses the packet count, clears the
 * shared result list and adapter, and hands both to a new PingTask together with the count and the
 * list view before executing it on the typed host. Only one task is kept in mTask, and any earlier
 * task is told to stop before its replacement is created.
 */
package com.talvovan.speed.test.FragmentInfor;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvovan.speed.test.Ping.PingTask;
import com.talvovan.speed.test.R;

import java.net.InetAddress;
import java.util.ArrayList;

public class PingFragment extends Fragment implements View.OnClickListener {


    View rootView;
    private String url = null;
    private ListView lvPing;
    private AutoCompleteTextView adHost;
    private Button btnOk;
    private EditText edtNums;
    /**
     * Backing list of the results adapter. PingTask receives both, and doStart clears both before
     * each run.
     */
    private ArrayList<String> my_array;
    private int numbs;
    private ArrayList<String> array_host;
    private AdView adView;
    private AdRequest adRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("Ping Tools");

        rootView = inflater.inflate(R.layout.ping_activity, container, false);

        adView = rootView.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // This is only a warning: the screen is still built without a connection.
        if(!isNetworkConnected()){
            Toast.makeText(getActivity(), "Không có kết nối mạng", Toast.LENGTH_SHORT).show();
        }
        initViews(rootView);
        return rootView;
    }


     /**
      * The adapter field is assigned twice. The first adapter serves host suggestions, then the
      * field is replaced by the results adapter that doStart and PingTask use, so the order of
      * these assignments matters.
      */
     public void initViews(View rootView) {
        lvPing = rootView.findViewById(R.id.lvPing);
        edtNums = rootView.findViewById(R.id.packageNumb);
        adHost = rootView.findViewById(R.id.adHost);
        array_host = new ArrayList<>();
        array_host.add("google.com.vn");
        array_host.add("24h.com.vn");
        array_host.add("android.com.vn");
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, array_host);
        adHost.setAdapter(adapter);
        btnOk = rootView.findViewById(R.id.btnOk);
        my_array = new ArrayList<String>();
        adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.simple_list_item_1, my_array);
        lvPing.setAdapter(adapter);
        btnOk.setOnClickListener(this);
    }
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


    @Override
    public void onClick(View v) {
        hideKeyboard(getActivity());
        // The check only warns, and doStart still runs without a connection.
        if(!isNetworkConnected()){
            Toast.makeText(getActivity(), "Không có kết nối mạng", Toast.LENGTH_SHORT).show();
        }

            doStart();


    }


    PingTask mTask;
    private ArrayAdapter<String> adapter;

    public void doStart() {
        try {
            // Only the parse is checked. Empty or non-numeric text stops here before the old
            // results are cleared, while zero or negative counts pass through to PingTask.
            numbs = Integer.parseInt(edtNums.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "Số gói tin không hợp lệ", Toast.LENGTH_SHORT).show();
            return;
        }

        my_array.clear();
        adapter.clear();
        url = adHost.getText().toString();
        // Both branches build a fresh task with the same list and adapter. When a task already
        // exists, it is stopped first.
        if (mTask != null) {
            mTask.stop();
            mTask = new PingTask(getActivity(), my_array, adapter, numbs, lvPing);
            mTask.execute(url);
        } else {
            mTask = new PingTask(getActivity(), my_array, adapter, numbs, lvPing);
            mTask.execute(url);
        }
    }

    /**
     * Returns true only when an active network exists and reports connected. A null from
     * getActiveNetworkInfo counts as not connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) ;
    }


    /**
     * Shows a toast saying whether isInternetAvailable resolved the given host.
     */
    public void checkInternet(String url) {
        if (isInternetAvailable(url)) {
            Toast.makeText(getActivity(), "OKOK", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "Không đúng địa chỉ host hoặc IP", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns true when InetAddress.getByName resolves the string and false when it throws. Every
     * exception is swallowed, and resolving a name may block on network lookup.
     */
    public boolean isInternetAvailable(String string) {
        boolean result = false;
        try {
            InetAddress byName = InetAddress.getByName(string);
            if (byName.equals("")) {
                result = false;
            } else {
                result = true;
            }


        } catch (Exception e) {

        }

        return result;
    }



}
