package com.akamai.webvtt.parser;

/**
 * Underline node, &lt;u&gt;...&lt;/u&gt;.
 */
public class WebVttUnderlineNode extends WebVttInternalNode
{
}
