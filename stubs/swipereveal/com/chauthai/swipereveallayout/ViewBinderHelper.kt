// Stand-in for the swipe-reveal row's state keeper (not served by any registry), written for this
// project from its callers: it remembers which rows are open by key, so a recycled view shows the
// state of the row it now holds, and keeps those states across recreation through a Bundle.
package com.chauthai.swipereveallayout

import android.os.Bundle

class ViewBinderHelper {

    private val openKeys = HashSet<String>()

    fun bind(layout: SwipeRevealLayout, key: String) {
        layout.onStateChange = null
        if (key in openKeys) layout.open(false) else layout.close(false)
        layout.onStateChange = { open -> if (open) openKeys.add(key) else openKeys.remove(key) }
    }

    fun saveStates(outState: Bundle?) {
        outState?.putStringArrayList(KEY_OPEN, ArrayList(openKeys))
    }

    fun restoreStates(inState: Bundle?) {
        inState?.getStringArrayList(KEY_OPEN)?.let { openKeys.clear(); openKeys.addAll(it) }
    }

    private companion object {
        const val KEY_OPEN = "swipe_reveal_open_keys"
    }
}
