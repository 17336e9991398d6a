package com.adobe.primetime.core.radio;

/**
 * A callback on the radio bus: an event handler, a request replier or a queued command.
 */
public interface ICallback {

    Object call(Object data);
}
