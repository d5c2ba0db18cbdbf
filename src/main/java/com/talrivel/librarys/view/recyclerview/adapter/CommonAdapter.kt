/*
 * Base RecyclerView adapter that inflates one fixed layout or, with a MultipleType, a layout
 * chosen per item, and leaves filling each row to subclasses through bindData. In multi-type mode
 * getItemViewType returns the layout id itself, and onCreateViewHolder inflates whatever id it
 * receives. Item click and long-click listeners are attached during binding, so they must be
 * registered before rows are bound if those rows should respond. The adapter holds the caller's
 * list by reference and reads its size and items directly.
 */
package com.talrivel.librarys.view.recyclerview.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.librarys.view.recyclerview.MultipleType
import com.talrivel.librarys.view.recyclerview.ViewHolder

/**
 * Describe:列表基类
 *
 */
abstract class CommonAdapter<T> : RecyclerView.Adapter<ViewHolder> {

    /**
     * Layout inflated for each new row. In multi-type mode it is overwritten with the latest
     * viewType received.
     */
    private var mLayoutId: Int = 0
    var mData: ArrayList<T>
    protected var mInflater: LayoutInflater? = null
    var mContext: Context
    /**
     * 数据监听
     */
    private var mItemClickListener: OnItemClickListener? = null
    /**
     * 数据item 子view click 事件监听
     */
    protected var mItemViewClickListener: OnItemViewClickListener? = null
    /**
     * Property form of the child-view listener. Its JVM setter is renamed because
     * setOnItemViewClickListener below already uses that signature.
     */
    var onItemViewClickListener: OnItemViewClickListener?
        get() = mItemViewClickListener
        @JvmName("assignOnItemViewClickListener") set(value) {
            mItemViewClickListener = value
        }
    /**
     * 数据长按事件监听
     */
    private var mItemLongClickListener: OnItemLongClickListener? = null
    private var mTypeSupport: MultipleType<in T>? = null

    /**
     * Java 风格的 mData 访问
     */
    @JvmName("mDataOf")
    fun getMData(): ArrayList<T> = mData

    /**
     * Both accessors are renamed on the JVM because the mData property's own getter and setter
     * already take getMData and setMData. Replacing the list does not notify the adapter, so the
     * caller has to.
     */
    @JvmName("assignMData")
    fun setMData(data: ArrayList<T>) {
        mData = data
    }

    constructor(mContext: Context, mData: ArrayList<T>, mLayoutId: Int) {
        this.mContext = mContext
        this.mData = mData
        this.mLayoutId = mLayoutId
        mInflater = LayoutInflater.from(mContext)
    }

    /**
     * Passes -1 as the layout id. In this mode onCreateViewHolder replaces it with the viewType
     * before inflating.
     */
    constructor(context: Context, data: ArrayList<T>, typeSupport: MultipleType<in T>) : this(context, data, -1) {
        this.mTypeSupport = typeSupport
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 多条目时 viewType 即为布局 id
        if (mTypeSupport != null) {
            mLayoutId = viewType
        }
        val itemView = mInflater!!.inflate(mLayoutId, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemViewType(position: Int): Int {
        return if (mTypeSupport != null) {
            // A MultipleType that returns layout A for even positions gives rows 0 and 2 the view
            // type A, and onCreateViewHolder then inflates A for them.
            mTypeSupport!!.getLayoutId(mData[position], position)
        } else super.getItemViewType(position)
    }

    protected abstract fun bindData(holder: ViewHolder, position: Int)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        this.bindData(holder, position)
        if (mItemClickListener != null) {
            // The listener reads mData at the row's current adapter position.
            holder.itemView.setOnClickListener {
                // Reading the position at click time means rows shifted by later inserts or
                // removals still report their current item. A row that has been removed yields
                // NO_POSITION and is ignored.
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) mItemClickListener!!.onItemClick(mData[pos], pos)
            }

        }
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener {
                val pos = holder.adapterPosition
                // Returns false when the position is unknown, so the long press is not consumed.
                // Otherwise the listener's own result decides.
                pos != RecyclerView.NO_POSITION && mItemLongClickListener!!.onItemLongClick(mData[pos], pos)
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }


    /**
     * 数据item点击事件
     */
    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.mItemClickListener = itemClickListener
    }

    /**
     * 数据的子item点击事件
     */
    fun setOnItemViewClickListener(itemViewClickListener: OnItemViewClickListener) {
        this.mItemViewClickListener = itemViewClickListener
    }

    /**
     * 数据longclick
     */
    fun setOnItemLongClickListener(itemLongClickListener: OnItemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener
    }

    /**
     * 打开新界面
     */
    fun toStartAct(clz: Class<*>, bundle: Bundle? = null) {
        // The bundle, when given, is copied into the intent as extras before the activity starts
        // from mContext.
        val intent = Intent(mContext, clz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        mContext.startActivity(intent)
    }
}
