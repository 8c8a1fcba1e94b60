/*
 * Receives the host Activity's lifecycle events, activity results and new intents, each with the
 * Activity it concerns.
 */
package org.talvedor.sdk.base.inter;

import android.app.Activity;
import android.content.Intent;

public interface IActivityCycle {
    void onStart(Activity act);

    void onRestart(Activity act);

    void onResume(Activity act);

    void onPause(Activity act);

    void onStop(Activity act);

    void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity act, Intent intent);
}
