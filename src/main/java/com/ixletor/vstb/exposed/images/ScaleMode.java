package com.ixletor.vstb.exposed.images;

/**
 * How the image resizer fits an image into the size asked for.
 */
public enum ScaleMode {
    FIT,
    FILL
}
