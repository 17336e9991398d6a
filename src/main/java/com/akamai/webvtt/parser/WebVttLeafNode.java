package com.akamai.webvtt.parser;

/**
 * Node of the cue tree that holds no child nodes (text and timestamp nodes).
 */
public class WebVttLeafNode extends WebVttNode
{
}
