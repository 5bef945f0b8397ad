/*
 * Callback that reports transfer progress as bytes read out of the total length.
 */
package com.calvolix.fresh.widget;

public interface ProgressListener {

    void onProgress(long bytesRead, long contentLength, boolean done);

}
