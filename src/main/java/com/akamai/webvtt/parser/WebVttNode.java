package com.akamai.webvtt.parser;

/**
 * The <code>WebVttNode</code> class represents a node of the parsed WEBVTT cue tree. It keeps a reference to its parent node.
 * 
 */

public class WebVttNode {
    /**
     * null for a root node, or for a node that was never appended to a WebVttInternalNode.
     */
    private WebVttNode mParent = null;
    
    public void setParent(WebVttNode parent){
        mParent = parent;
    }
    
    public WebVttNode getParent(){
        return mParent;
    }
}
