/*
 * Stand-in for the mixare augmented-reality view (an engine, not rebuilt here): a plain screen.
 */
package org.mixare;

import android.app.Activity;

public class MixView extends Activity {
}
