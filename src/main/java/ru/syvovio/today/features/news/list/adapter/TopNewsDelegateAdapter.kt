/*
 * Renders a TopNewsAndAnnouncesBlockData block as one row: a pager of top news with an indicator,
 * above a horizontal announces list. Both inner adapters are created lazily once per delegate and
 * shared by every holder it creates, so binding any holder replaces their items.
 * onCreateViewHolder wires the adapters and an insets listener that moves the announces list below
 * the top system inset. onViewAttachedToWindow requests insets again so the margin is recomputed
 * whenever the row reappears.
 */
package ru.syvovio.today.features.news.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.TopNewsAndAnnouncesBlockData
import ru.syvovio.today.databinding.TopNewsRecyclerBinding
import ru.syvovio.today.helper.dpToPx
import ru.syvovio.today.ui.base.BasePositionalPagerDelegate
import ru.syvovio.today.ui.base.OnItemClickListener

class TopNewsDelegateAdapter(private val itemOnItemClickListener: OnItemClickListener)
  : BasePositionalPagerDelegate<TopNewsAndAnnouncesBlockData, TopNewsDelegateAdapter.ViewHolder>() {

  private val topNewsAdapter by lazy { TopNewsAdapter(itemOnItemClickListener) }
  private val announcesAdapter by lazy { ListDelegationAdapter(announceDelegate(itemOnItemClickListener)) }


  override fun isForViewType(
    item: NtvData,
    items: List<NtvData>,
    position: Int
  ): Boolean = item is TopNewsAndAnnouncesBlockData


  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    return ViewHolder(TopNewsRecyclerBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)).apply {
          binding.announcesRecycler.requestApplyInsets()
          binding.topNewsPager.adapter = topNewsAdapter
          binding.announcesRecycler.adapter = announcesAdapter
          binding.announcesRecycler.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
          binding.announcesRecycler.setOnApplyWindowInsetsListener { _, insets ->
            val topInset = insets.systemWindowInsetTop
            val topParams = binding.announcesRecycler.layoutParams as ConstraintLayout.LayoutParams
            // For example, a top inset of 24px gives a margin of 24 + dpToPx(8). The params are
            // reassigned so the view is laid out again.
            topParams.topMargin = topInset + parent.context.dpToPx(8)
            binding.announcesRecycler.layoutParams = topParams
            // The insets are returned unchanged, so this listener does not consume them.
            insets
          }
        }
    }


  override fun onBindViewHolder(
    item: TopNewsAndAnnouncesBlockData,
    holder: ViewHolder,
    payloads: MutableList<Any>
  ) {
    holder.bindItem(item)
    // super runs after bindItem, so the base class sees the holder already filled with this
    // block's data.
    super.onBindViewHolder(item, holder, payloads)
  }


  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    super.onViewAttachedToWindow(holder)
    (holder as ViewHolder).binding.announcesRecycler.requestApplyInsets()
  }


  /**
   * The id comes from the block's hashCode, so equal blocks get the same id.
   */
  override fun getId(item: TopNewsAndAnnouncesBlockData): Int {
    return item.hashCode()
  }


  inner class ViewHolder(val binding: TopNewsRecyclerBinding)
    : RecyclerView.ViewHolder(binding.root), BasePositionalPagerDelegate.PagerHolder {

    fun bindItem(item: TopNewsAndAnnouncesBlockData) {
      topNewsAdapter.setItems(item.topNews)
      // setItems only swaps the list, so notifyDataSetChanged is needed before the pager redraws.
      topNewsAdapter.notifyDataSetChanged()
      announcesAdapter.setItems(item.announceItemList)
      announcesAdapter.notifyDataSetChanged()
      // The indicator is attached after the pager has its new items.
      binding.indicator.attachToPager(binding.topNewsPager)
    }


    override fun getViewPager(): ViewPager2 = binding.topNewsPager
  }
}
