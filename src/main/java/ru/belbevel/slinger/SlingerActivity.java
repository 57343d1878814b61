/*
 * A pass-through activity that forwards its launching intent to Slinger.startActivity and then
 * closes itself.
 */
package ru.belbevel.slinger;

import android.app.Activity;
import android.os.Bundle;

public class SlingerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        Slinger.startActivity(this, this.getIntent());
        finish();
    }

}
