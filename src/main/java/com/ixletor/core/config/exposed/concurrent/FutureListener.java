package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * A {@link GenericFutureListener} whose errors are plain {@link ErrorInfo}s.
 */
public interface FutureListener<ResponseType> extends GenericFutureListener<ResponseType, ErrorInfo> {
}
