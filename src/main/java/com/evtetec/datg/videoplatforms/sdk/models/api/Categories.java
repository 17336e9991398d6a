/*
 * Collects the category children of a categories element into a list of Category; with inline,
 * each category sits directly inside, and when none appear the list stays null, so callers check
 * before iterating.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "categories")
public class Categories implements Serializable {
    private static final long serialVersionUID = 1L;

    @ElementList(inline = true, required = false) private ArrayList<Category> category;

    public ArrayList<Category> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<Category> category) {
        this.category = category;
    }
}
