// Stand-in for the VisualOn OSMP player's init parameters (com.visualon.OSMPPlayer), a commercial
// player SDK that no package registry here serves.
package com.visualon.OSMPPlayer;

import android.content.Context;

public class VOOSMPInitParam {
    private Context context;
    private String libraryPath;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setLibraryPath(String libraryPath) {
        this.libraryPath = libraryPath;
    }
}
