package com.akamai.webvtt.parser;

/**
 * This class implements data resource structure for WebVTT Voice subtitle node.
 *
 */
public class WebVttVoiceNode extends WebVttInternalNode
{
    private String mAnnotation = null;

    /**
     * This class constructor
     *
     * @param annotationString Annotation string
     */
    public WebVttVoiceNode(String annotationString)
    {
        // A null annotation is stored as an empty string, so getAnnotation never returns null.
        if (annotationString != null){
            mAnnotation = annotationString;
        } else {
            mAnnotation = new String();
        }
    }

    public String getAnnotation()
    {
        return mAnnotation;
    }
}
