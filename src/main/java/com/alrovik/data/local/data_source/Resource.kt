package com.alrovik.data.local.data_source

/**
 * What a repository call hands to its observers: its state, the body (on success, or whatever
 * came with an error), the server's message and the HTTP code of a failed response.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?, val code: Int?) {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null, null)
        }

        /**
         * data may carry a body that came with the error. code is the HTTP code, or null when
         * there was none.
         */
        fun <T> error(msg: String, data: T?, code: Int?): Resource<T> {
            return Resource(Status.ERROR, data, msg, code)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null, null)
        }
    }
}
