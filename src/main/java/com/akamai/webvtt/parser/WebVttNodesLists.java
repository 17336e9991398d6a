package com.akamai.webvtt.parser;

/**
 * Root of the node tree parsed from one cue's text.
 */
public class WebVttNodesLists extends WebVttInternalNode
{
}
