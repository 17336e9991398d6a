package com.akamai.webvtt.parser;

/**
 * Ruby node, &lt;ruby&gt;...&lt;/ruby&gt;.
 */
public class WebVttRubyNode extends WebVttInternalNode
{
}
