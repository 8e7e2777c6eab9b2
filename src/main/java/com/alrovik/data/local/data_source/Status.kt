/*
 * The three states a Resource can report to its observers.
 */
package com.alrovik.data.local.data_source

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
