package com.akamai.webvtt.parser;

/**
 * Italic node, &lt;i&gt;...&lt;/i&gt;.
 */
public class WebVttItalicNode extends WebVttInternalNode
{
}
