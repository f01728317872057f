/*
 * Callback that receives an event code and the DownloadJob it concerns.
 */
package com.neusoft.innovation.bbtv.core;

import com.neusoft.innovation.bbtv.data.po.DownloadJob;

public interface OnJobChangedListener {

    void onJobChanged(int event, DownloadJob job);

}
