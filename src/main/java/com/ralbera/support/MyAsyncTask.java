package com.ralbera.support;

import android.os.AsyncTask;

/**
 * The app's background task: used exactly as AsyncTask.
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
