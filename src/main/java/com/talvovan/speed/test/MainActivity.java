/*
 * Hosts one screen at a time in the R.id.container view. It opens on IpFragment and swaps in the
 * IP, ping or whois screen when the matching options-menu item is chosen. Every switch replaces
 * the current fragment with a new instance, so a screen's state is not carried across switches.
 */
package com.talvovan.speed.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.talvovan.speed.test.FragmentInfor.IpFragment;
import com.talvovan.speed.test.FragmentInfor.PingFragment;
import com.talvovan.speed.test.FragmentInfor.WhoisFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the fragment that was showing, so a new
        // IpFragment is added only on first creation; without this check a rotation would reset to
        // the IP screen.
        if (savedInstanceState == null) {
            showFragment(new IpFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_ip:
                showFragment(new IpFragment());
                return true;
            case R.id.menu_ping:
                showFragment(new PingFragment());
                return true;
            case R.id.menu_whois:
                showFragment(new WhoisFragment());
                return true;
        }
        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment is already in the container. commit schedules the
        // transaction instead of running it at once, so the switch happens on a later pass of the
        // main looper.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
