/*
 * Places two fragments in its layout's two containers and does nothing else itself.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Call blocking: the block list above, the records of blocked calls below.
 */
public class CallBlock extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_block);
        // On recreation the fragment manager restores both fragments itself; adding them again
        // would put a second copy in each container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.blockListContainer, new BlockListFragment())
                    .add(R.id.recordsContainer, new RecordsFragment())
                    .commit();
        }
    }
}
