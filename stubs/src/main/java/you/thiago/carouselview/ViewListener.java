// Stand-in for CarouselView (you.thiago.carouselview), a JitPack-only view library that no package
// registry here serves: the callback that makes the view of one carousel page.
package you.thiago.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
