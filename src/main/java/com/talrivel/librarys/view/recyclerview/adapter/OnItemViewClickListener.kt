/*
 * Callback for a tap on a view inside a row, along with that row's position.
 */
package com.talrivel.librarys.view.recyclerview.adapter

import android.view.View

interface OnItemViewClickListener {

    fun onItemViewClick(view: View?, position: Int)
}
