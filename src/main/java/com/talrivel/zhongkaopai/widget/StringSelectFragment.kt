/*
 * Presents a bottom sheet that lists strings in a three-column grid and reports the tapped entry.
 * The title and items come from the arguments bundle under "title" and "list". onActivityCreated
 * reads them and builds the inner Adapter. Its wrapper listener passes the string and position to
 * the listener set by setOnClickListener, then dismisses the sheet. onStart fixes the sheet height
 * at half the screen.
 */
package com.talrivel.zhongkaopai.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talrivel.zhongkaopai.R

class StringSelectFragment : BottomSheetDialogFragment(){
    private var title: String? = null
    private var list: MutableList<String> = arrayListOf()
    private var onClickListener: OnClickListener? = null

    /**
     * The listener is held only in this field and not in the arguments, so a fragment recreated by
     * the system has none.
     */
    fun setOnClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_string_select, container, false)


    override fun onStart() {
        super.onStart()
        val params = view?.layoutParams
        val displayMetrics = resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        // On a 2400 px tall screen the sheet view gets a height of 1200 px.
        val maxHeight = screenHeight * 0.5
        params?.height = maxHeight.toInt()
        view?.layoutParams = params
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val tvTitle = view?.findViewById<TextView>(R.id.tv_title)
        val rv = view?.findViewById<RecyclerView>(R.id.rv)
        title = arguments?.getString("title")
        // A "list" argument is required. Without it, null is cast to a non-null type and the cast
        // throws.
        list = arguments?.getStringArrayList("list") as MutableList<String>
        tvTitle?.text = title
        rv?.layoutManager = GridLayoutManager(context, 3)
        val adapter = Adapter()
        rv?.adapter = adapter
        adapter.list = list
        adapter.notifyDataSetChanged()
        // Setting the listener after notifyDataSetChanged still works, because item click handlers
        // read it only when tapped.
        adapter.onClickListener = object : OnClickListener {
            override fun onClick(string: String, position: Int) {
                onClickListener?.onClick(string,position)
                dismiss()
            }
        }
    }

    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
    }

    private class Adapter : RecyclerView.Adapter<Holder>() {
        var onClickListener: OnClickListener? = null
        var list: MutableList<String> = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_question_bank_grade_select, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView.text = list[position]
            holder.itemView.setOnClickListener {
                // Position is the one captured at bind time, so list[position] names the tapped
                // cell's string as long as the list isn't changed afterward.
                onClickListener?.onClick(list[position],position)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    interface OnClickListener {
        fun onClick(string: String,position: Int)
    }
}
