package com.akamai.webvtt.parser;

/**
 * Class span node, &lt;c.class&gt;...&lt;/c&gt;.
 */
public class WebVttClassNode extends WebVttInternalNode
{
}
