/*
 * Runs the system ping command for a host in the background and streams each output line into a
 * ListView as it arrives. doInBackground publishes every line of the process's merged output.
 * onProgressUpdate runs on the main thread, appends each line to the caller's list behind the
 * adapter and scrolls to the end. stop() cancels the task and kills the process, so a caller can
 * end one run before starting another.
 */
package com.talvovan.speed.test.Ping;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PingTask extends AsyncTask<String, String, Void> {

    /**
     * Backing list of the adapter, owned by the caller; this task only appends to it.
     */
    private ArrayList<String> my_array;
    private ArrayAdapter<String> adapter;
    private int numbs;
    private ListView lvPing;
    /**
     * volatile because doInBackground assigns it on a worker thread while stop() reads it on the
     * caller's thread.
     */
    private volatile Process process;

    public PingTask(Activity activity, ArrayList<String> my_array, ArrayAdapter<String> adapter, int numbs, ListView lvPing) {
        this.my_array = my_array;
        this.adapter = adapter;
        this.numbs = numbs;
        this.lvPing = lvPing;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // numbs becomes the -c count, so 2 sends two echo requests before ping exits.
            // redirectErrorStream puts error text, such as an unknown host, into the same stream
            // as the replies.
            process = new ProcessBuilder("ping", "-c", String.valueOf(numbs), params[0])
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // isCancelled is checked before each read, so after a cancel the loop ends at the next
            // line instead of draining the rest of the output.
            while (!isCancelled() && (line = reader.readLine()) != null) {
                publishProgress(line);
            }
        } catch (IOException e) {
            // A failure to start ping or to read its output shows up as a single line in the list.
            publishProgress(e.getMessage());
        } finally {
            if (process != null) {
                // Kills ping if it is still running, for example when the loop left early because
                // of a cancel.
                process.destroy();
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // lines of a stopped ping may still be queued: they don't belong to the new run
        if (isCancelled()) {
            return;
        }
        my_array.add(values[0]);
        adapter.notifyDataSetChanged();
        // Keeps the newest line in view; the count is at least 1 here because a line was just
        // added.
        lvPing.setSelection(adapter.getCount() - 1);
    }

    public void stop() {
        // Destroying the process as well ends its output stream, so a readLine blocked in
        // doInBackground returns instead of waiting for the next ping reply.
        cancel(true);
        if (process != null) {
            process.destroy();
        }
    }
}
