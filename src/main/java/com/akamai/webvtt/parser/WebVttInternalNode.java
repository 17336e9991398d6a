/*
 * Stores the children of one node in the parsed cue tree in insertion order, together with the
 * styling class names that apply to it. Appending a child also sets that child's parent link to
 * this node.
 */
package com.akamai.webvtt.parser;

import java.util.ArrayList;

/**
 * The <code>WebVttInternalNode</code> class represents the WEBVTT internal node. It can have a list of 0 or more child nodes.
 * 
 */

public class WebVttInternalNode extends WebVttNode{
    private ArrayList<WebVttNode> mChildNodes;
    private ArrayList<String> mClasses;
    
    public WebVttInternalNode(){
        mChildNodes = new ArrayList<WebVttNode>();
        mClasses = new ArrayList<String>();
    }
    
    public void appendNode(WebVttNode node){
        mChildNodes.add(node);
        node.setParent(this);
    }
    
    public int getNodesCount(){
        return mChildNodes.size();
    }
    
    /**
     * An out-of-range index returns null instead of throwing.
     */
    public WebVttNode getNode(int index){
    	try{
    		return mChildNodes.get(index);
    	}catch (IndexOutOfBoundsException e){
    		return null;
    	}
    }
    
    /**
     * Null and empty class names are dropped, so an empty class such as the one from "<c..a>" is
     * never stored.
     */
    public void addClass(String stylingClass){
        if((stylingClass != null) && (stylingClass.length()!=0))
            mClasses.add(stylingClass);
    }
    
    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<String> getApplicableClasses(){
        return mClasses;
    }
}
