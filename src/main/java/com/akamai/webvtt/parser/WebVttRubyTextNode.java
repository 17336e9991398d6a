package com.akamai.webvtt.parser;

/**
 * Ruby text node, &lt;rt&gt;...&lt;/rt&gt;, only directly under a ruby node.
 */
public class WebVttRubyTextNode extends WebVttInternalNode
{
}
