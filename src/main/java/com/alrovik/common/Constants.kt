package com.alrovik.common

/**
 * Local broadcast actions and request codes shared by the screens.
 */
object Constants {
    const val CART_UPDATE = "com.alrovik.CART_UPDATE"
    const val CHAT_COUNT_UPDATE = "com.alrovik.CHAT_COUNT_UPDATE"
    const val TOAST_UPDATE = "com.alrovik.TOAST_UPDATE"

    /**
     * Each code must differ from the others, because the results and permission answers reaching
     * one screen are told apart by them alone.
     */
    const val CODE_MESSAGE = 101
    const val CODE_GOOGLE_LOGIN = 102
    const val CODE_IMAGE_PICKER = 103
    const val CODE_CAMERA_PICKER = 104
    const val PERMISSION_CODE_STORAGE = 105
    const val CODE_SCAN_CARD = 106

    /** Home's request codes: a refresh from the search screen, and the camera permission for dine-in. */
    const val CODE_REFRESH = 107
    const val PERMISSION_CODE_CAMERA = 108
}
