package com.normevik.layoutManager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HoursLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Null means horizontal scrolling is not limited.
     */
    private var scrollXLimit: Int? = null

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        var mutableDx = dx
        var offset = 0

        // Obtener el primer ítem visible
        val firstVisibleItem = findViewByPosition(findFirstVisibleItemPosition())

        // Obtener el padre del primer ítem visible y realizar un cast seguro
        val parent = firstVisibleItem?.parent as? RecyclerView

        // Si el padre no es nulo, obtener el desplazamiento horizontal
        parent?.let {
            // Offset stays 0 when no item is visible, so the limit is then checked against dx
            // alone.
            offset = it.computeHorizontalScrollOffset()
        }

        // Aplicar el límite de desplazamiento si está definido
        scrollXLimit?.let {
            // Offset plus dx never goes below the limit. For example, limit 200, offset 250 and dx
            // -100 give dx -50.
            if (mutableDx + offset < it) {
                mutableDx = it - offset
            }
        }

        // Llamar al desplazamiento horizontal del padre con la distancia ajustada
        return super.scrollHorizontallyBy(mutableDx, recycler, state)
    }

    fun setScrollXLimit(limit: Int) {
        scrollXLimit = limit
    }

    fun resetScrollXLimit() {
        scrollXLimit = null
    }
}
