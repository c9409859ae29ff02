/*
 * Base screen whose donate button opens Alipay's scanner on the donation code; bindDonateButton
 * needs fbDonate to be set first, which DonatableActivity_ViewBinding does.
 */
package com.brirarex.wifiprotect;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brirarex.wifiprotect.core.AlipayLauncher;

/**
 * A screen with a donate button, fbDonate, bound by DonatableActivity_ViewBinding.
 */
public class DonatableActivity extends AppCompatActivity {
    View fbDonate;

    public void bindDonateButton() {
        fbDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                donate();
            }
        });
    }

    public void donate() {
        // Without Alipay installed, this does nothing.
        if (AlipayLauncher.isAlipayInstalled(this))
            AlipayLauncher.startScan(this, AlipayLauncher.DONATE_QR_CODE);
    }
}
