/*
 * Fetches a text body from a URL off the main thread and hands it to the main thread through a
 * Handler. doInBackground reads the whole response as UTF-8 into one string. onPostExecute runs on
 * the main thread and wraps that string in a message tagged IpFragment.WHAT_GET_DATA_HOST for the
 * handler. A failed fetch yields null, and then no message is sent.
 */
package com.talvovan.speed.test.InformationIp;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvovan.speed.test.FragmentInfor.IpFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class IpInformationAsynctask extends AsyncTask<String, Void, String> {

    private Handler mHandler;

    public IpInformationAsynctask(Handler mHandler, Activity activity) {
        this.mHandler = mHandler;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            // params[0] is the URL; a bad URL, a missing argument or a failed connection lands in
            // the catch below and the task returns null.
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, so a body of "a" and "b" on two lines
                // becomes "ab".
                result.append(line);
            }
            reader.close();
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs after success and failure alike, so the connection is released once the
                // body is read or the read has failed.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            // obtainMessage(what, obj) stores the body string in msg.obj for the handler to read.
            Message msg = mHandler.obtainMessage(IpFragment.WHAT_GET_DATA_HOST, result);
            mHandler.sendMessage(msg);
        }
    }
}
