/*
 * Shows a bottom sheet with a three-column grid of four grade labels and reports the tapped label
 * together with its number from getGrade. The inner Adapter holds the labels and its own listener.
 * onActivityCreated wires that listener to forward the pick to this fragment's onClickListener and
 * then dismiss the sheet. onStart resizes the sheet's root view each time the fragment starts.
 */
package com.talrivel.zhongkaopai.ui.activity.questionBank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talrivel.zhongkaopai.R

class QuestionBankGradeSelectFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * Matches the label by exact string, so the four labels in Adapter's list give 6, 7, 8 and
         * 9 in list order, and any other string gives 0.
         */
        fun getGrade(grade: String): Int {
            return  when(grade){
                "六年级"->{
                    6
                }
                "七年级"->{
                    7
                }
                "八年级"->{
                    8
                }
                "九年级"->{
                    9
                }
                else ->{
                    0
                }
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_question_bank_grade_select, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The sheet takes half of the screen height
        val layoutParams = view?.layoutParams
        // For example, a display 1920 pixels high gives 960.0, which toInt below truncates to 960.
        val height = resources.displayMetrics.heightPixels*0.5
        layoutParams?.height = height.toInt()
        view?.layoutParams = layoutParams
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        // The forwarding listener dismisses the sheet after each pick, even when no outer
        // onClickListener has been set.
        val adapter = Adapter()
        recyclerView?.adapter = adapter
        adapter.onClickListener = object :OnClickListener{
            override fun onClick(gradeString: String, gradeId: Int) {
                this@QuestionBankGradeSelectFragment.onClickListener?.onClick(gradeString, gradeId)
                dismiss()
            }
        }
    }

    /**
     * The JVM setter is renamed so it does not clash with the explicit setOnClickListener below,
     * which assigns the same field.
     */
    var onClickListener: OnClickListener? = null
        @JvmName("updateOnClickListener") set

    fun setOnClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener{
        fun onClick(gradeString:String, gradeId: Int)
    }

    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView:TextView = itemView.findViewById(R.id.textView)
    }

    private class Adapter : RecyclerView.Adapter<Holder>(){
        /**
         * The order of this list fixes both the grid positions and the numbers getGrade returns
         * for them.
         */
        var list = mutableListOf<String>()
        var onClickListener:OnClickListener? = null

        init {
            list.add("六年级")
            list.add("七年级")
            list.add("八年级")
            list.add("九年级")
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_question_bank_grade_select,parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView.text = list[position]
            // The click reads list[position] with the position captured at bind time and looks up
            // its grade number when tapped.
            holder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onClickListener?.onClick(list[position], getGrade(list[position]))
                }
            })
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }
}
