/*
 * Maps an item and its position to the layout id used as its view type.
 */
package com.talrivel.librarys.view.recyclerview

/**
 * Describe:recyclerview多条目
 *
 */
interface MultipleType<T> {
    fun getLayoutId(item: T, position: Int): Int
}
