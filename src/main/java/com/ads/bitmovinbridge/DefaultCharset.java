/*
 * Exposes Kotlin's UTF-8 Charset as one shared static constant.
 */
package com.ads.bitmovinbridge;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public abstract class DefaultCharset {

    public static final Charset utf8Charset = Charsets.UTF_8;
}
