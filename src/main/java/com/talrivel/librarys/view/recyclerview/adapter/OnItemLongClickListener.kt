/*
 * Callback for a long press on a row. Returning true consumes it.
 */
package com.talrivel.librarys.view.recyclerview.adapter

interface OnItemLongClickListener {

    fun onItemLongClick(obj: Any?, position: Int): Boolean
}
