package com.alrovik.data.model

/** Whether the gallery and video tabs are shown: "Show" or "Hide". */
class ButtonStates {
    /**
     * Holds "Show" or "Hide" as text in exact case, and is null when the reply leaves it out.
     */
    var gallery: String? = null
    var video: String? = null
}
