package com.ixletor.vstb.exposed.obmelia.error;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;

/**
 * Future listener whose failures arrive as ObmeLiaErrorInfo instead of a generic error.
 */
public interface ObmeLiaFutureListener<ResponseType> extends GenericFutureListener<ResponseType, ObmeLiaErrorInfo> {

}
