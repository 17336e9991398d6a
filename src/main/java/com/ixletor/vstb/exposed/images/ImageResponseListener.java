package com.ixletor.vstb.exposed.images;

import android.graphics.Bitmap;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Receives a fetched image, or why it could not be had.
 */
public interface ImageResponseListener {

    void onSuccess(Bitmap bitmap);

    void onFail(ErrorInfo errorInfo);
}
