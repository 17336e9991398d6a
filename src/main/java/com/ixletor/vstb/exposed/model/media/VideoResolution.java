package com.ixletor.vstb.exposed.model.media;

/**
 * A model to represent the Video Resolution
 * 
 */
public class VideoResolution
{
    /**
     * Values are not checked. Zero or negative sizes are stored as given.
     */
    private final int width;
    private final int height;

    /**
     * Constructs a {@link VideoResolution} with the given video resolution width and height.
     * 
     * @param width Video resolution width
     * @param height Video resolution height
     */
    public VideoResolution( int width, int height )
    {
        super();
        this.width = width;
        this.height = height;
    }

    /**
     * Get the video resolution width
     * 
     * @return Video resolution width
     */
    public int getWidth()
    {
        return width;
    }

    /**
     * Get the video resolution height
     * 
     * @return Video resolution height
     */
    public int getHeight()
    {
        return height;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // Width, then "x", then height. For example, 1920 and 1080 give "1920x1080".
        return width + "x" + height;
    }
}
