/*
 * Turns a network response into a Bitmap and delivers the outcome to an ImageResponseListener on
 * the main thread. The constructor wraps the caller's listener in an inner listener, and the base
 * request calls that inner listener back. A completed response is decoded, and a decoded image, an
 * undecodable body or a network error is each posted to the main looper as onSuccess or onFail.
 */
package com.ixletor.vstb.exposed.images;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.impl.NetworkResponseListenerModel;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

/*
 * @see NetworkRequest
 */
@Instrumented
public class ImageNetworkRequest extends NetworkRequest {

    public ImageNetworkRequest(String url,final ImageResponseListener listener){
        super(url);
        // The inner listener is the only path from the network layer to the caller's listener.
        this.setResponseListener(new ImageNetworkResponseListener(listener));
    }

    private final class ImageNetworkResponseListener extends NetworkResponseListenerModel{

        private ImageResponseListener listener;
        ImageNetworkResponseListener(ImageResponseListener listener){
            this.listener=listener;
        }
        @Override
        public final void onFinished(NetworkRequest request, NetworkResponse response){
            boolean isSuccess=false;
            byte[] data=response.getResponseBytes();
            // decodeByteArray returns null when the bytes are not a decodable image, and a null
            // result selects the failure branch.
            final Bitmap bmp = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
            if(bmp!=null){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(bmp);
                    }
                });
                isSuccess=true;
            } else{
                // Undecodable data is reported to the listener as InvalidDataError, which carries
                // error code -1.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(new InvalidDataError());
                    }
                });
            }
            // After posting onFail, the method also throws. The caller of onFinished sees the
            // failure as an exception, while the listener still receives onFail later on the main
            // thread.
            if(!isSuccess){
                throw new IllegalArgumentException("Bitmap not valid for request "+request);
            }
        }

        @Override
        public final void onError(NetworkRequest request, final NetworkErrorInfo errorInfo){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Network errors are wrapped as a general network error, with the original
                    // error info kept as the internal error.
                    listener.onFail(new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_NETWORK_ERROR)
                            .setErrorDescription("Server Request Failed")
                            .setInternalError(errorInfo)
                            .build());
                }
            });
        }
    }
}
