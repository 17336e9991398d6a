/*
 * Maps a shows element: a wrapped categories list and the show elements that sit directly inside
 * it.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "shows")
public class ShowList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Not inline, so category elements are read from inside a single categories wrapper child;
     * without that wrapper the list stays null.
     */
    @ElementList(required = false, name = "categories") private ArrayList<Category> categories;
    /**
     * Inline: each show element sits directly under shows, with no wrapper.
     */
    @ElementList(inline = true, required = false) private ArrayList<Show> show;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public ArrayList<Show> getShow() {
        return show;
    }

    public void setShow(ArrayList<Show> show) {
        this.show = show;
    }
}
