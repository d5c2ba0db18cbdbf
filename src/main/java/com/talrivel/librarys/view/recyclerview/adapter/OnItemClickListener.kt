/*
 * Callback for a tap on a whole row, receiving its item and position.
 */
package com.talrivel.librarys.view.recyclerview.adapter

interface OnItemClickListener {

    fun onItemClick(obj: Any?, position: Int)
}
