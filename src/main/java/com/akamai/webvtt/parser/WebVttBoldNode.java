package com.akamai.webvtt.parser;

/**
 * Bold node, &lt;b&gt;...&lt;/b&gt;.
 */
public class WebVttBoldNode extends WebVttInternalNode
{
}
