/*
 * Holds a path string and manipulates it by splitting it into components on the platform separator
 * and joining them back, prefixing every component with a separator. Static helpers do the
 * splitting, joining and extension parsing; instance methods apply them to the stored path, and
 * appendPathComponent rebuilds the string from scratch on each call.
 */
package com.ixletor.core.config.exposed.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class PathBuilder {

    private String mPath;

    public PathBuilder(String path) {
        mPath = path;
    }

    public PathBuilder(List<String> pathComponents) {
        mPath = getResolvedPath(pathComponents);
    }

    public PathBuilder() {
        mPath = "";
    }

    public static List<String> getPathComponents(String path) {
        List<String> pathComponents = new ArrayList<>();
        if (TextUtils.isEmpty(path)) {
            return pathComponents;
        }

        // A leading separator yields an empty first component, so "/a/b" splits to "", "a", "b";
        // split treats the separator as a regular expression and drops trailing empty strings.
        Collections.addAll(pathComponents, path.split(getFileSystemSeparator()));

        return pathComponents;
    }

    public static String getLastPathComponent(String path) {
        List<String> components = getPathComponents(path);
        if (!components.isEmpty()) {
            return components.get(components.size() - 1);
        }

        return "";
    }

    public static String getResolvedPath(List<String> pathComponents) {
        String path = "";

        for (String component : pathComponents) {
            // Every component gets a separator in front, so a and b join to "/a/b", and an empty
            // list gives an empty string.
            path = path + getFileSystemSeparator() + component;
        }

        return path;
    }

    public static String getFileExtension(String path) {
        String extension = "";
        String lastComponent = getLastPathComponent(path);

        // Get rid of the query first
        int queryIndex = lastComponent.indexOf('?');
        if (queryIndex > 0) {
            lastComponent = lastComponent.substring(0, queryIndex);
        }
        // Now, check the file extension
        int index = lastComponent.lastIndexOf('.');
        // Requiring an index above zero means a name starting with a dot, like .profile, has no
        // extension; "img.png?x=1" yields png once the query is cut.
        if (index > 0) {
            extension = lastComponent.substring(index + 1);
        }

        return extension;
    }

    @NonNull
    public static String getFileSystemSeparator() {
        return File.separator;
    }

    public PathBuilder appendPathComponent(String pathComponent) {
        List<String> components = new ArrayList<>(getPathComponents());
        // Dropping the empty leading component avoids a doubled separator: appending c to "/a"
        // gives "/a/c" rather than "//a/c".
        if (!components.isEmpty() && components.get(0).isEmpty()) {
            components.remove(0);
        }
        components.add(pathComponent);
        mPath = getResolvedPath(components);

        return this;
    }

    public List<String> getPathComponents() {
        return getPathComponents(mPath);
    }

    public String getLastPathComponent() {
        return getLastPathComponent(mPath);
    }

    public String getFileExtension() {
        return getFileExtension(mPath);
    }

    public boolean doesPathContainExtension(String extension) {
        List<String> components = getPathComponents();
        boolean contains = false;
        // Scans components from last to first and compares each one's extension
        // case-insensitively.
        for (ListIterator<String> it = components.listIterator(components.size()); it.hasPrevious(); ) {
            if (getFileExtension(it.previous()).equalsIgnoreCase(extension)) {
                contains = true;
                break;
            }
        }

        return contains;
    }

}
