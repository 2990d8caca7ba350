/*
 * Runnable that, when run, finishes the given activity and the activities below it in its task
 * that share its affinity.
 */
package com.talnolix.android.simplecal;

import android.app.Activity;

class FinishAffinityRunnable implements Runnable {
    final Activity activity;
    FinishAffinityRunnable(Activity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.finishAffinity();
    }
}
