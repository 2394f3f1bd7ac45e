/*
 * Feeds a RecyclerView from the items list by mapping each PlanItem subtype to a layout id that
 * also serves as its view type. onCreateViewHolder inflates that layout id through data binding
 * into the matching PlanViewHolder subclass. onBindViewHolder then casts the item at the position
 * back to its subtype and binds it. A tap on an upgradable, unsubscribed plan row, or on the
 * upgrade row's button, ends in PlanCallback.onAccountSelected, and the upgrade button always
 * passes Account.PRO. Item kinds, view types and holder kinds must stay in step for the casts in
 * onBindViewHolder to hold.
 */
package com.quadaro.mindmeister.feature.plan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.feature.plan.PlanViewHolder.PlanHolder
import com.quadaro.mindmeister.feature.plan.PlanViewHolder.SeparatorHolder
import com.quadaro.mindmeister.feature.plan.PlanViewHolder.UpgradeHolder
import app.databinding.EmptyStateBinding
import app.databinding.OverlayBinding
import app.databinding.PlanItemBindingBase

/**
 * Adapter for the list of plans.
 */
class PlanAdapter(
    private val callback: PlanCallback
) : RecyclerView.Adapter<PlanViewHolder>() {

    /**
     * Gets notified about user interactions with the plans.
     */
    interface PlanCallback {
        /**
         * Receives the account of a tapped plan row, or Account.PRO from the upgrade row.
         */
        fun onAccountSelected(account: Account)
    }

    /**
     * Positions given to getItemViewType and onBindViewHolder index straight into this list, so an
     * out-of-range position throws IndexOutOfBoundsException.
     */
    var items: List<PlanItem> = listOf()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The when covers the sealed PlanItem exhaustively, so a new subtype will not compile
        // until it gets a layout id here.
        return when (items[position]) {
            is PlanItem.Plan -> LayoutIds.planItem
            is PlanItem.Separator -> LayoutIds.separatorItem
            is PlanItem.Upgrade -> LayoutIds.upgradeItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        // viewType is the layout id returned by getItemViewType, so it is passed straight in as
        // the layout to inflate; attachToRoot is false because the RecyclerView attaches the view
        // itself.
        return when (viewType) {
            LayoutIds.planItem -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = DataBindingUtil.inflate<PlanItemBindingBase>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )
                PlanHolder(binding)
            }
            LayoutIds.separatorItem -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = DataBindingUtil.inflate<OverlayBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )
                SeparatorHolder(binding)
            }
            LayoutIds.upgradeItem -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = DataBindingUtil.inflate<EmptyStateBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )
                UpgradeHolder(binding)
            }
            else -> throw IllegalArgumentException("onCreateViewHolder called with unknown viewType `$viewType`")
        }
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        when (holder) {
            is PlanHolder -> {
                // The cast holds because getItemViewType gave a PlanItem.Plan this holder's
                // layout.
                val item = items[position] as PlanItem.Plan
                holder.bindPlan(item)
                // Only an upgradable account the user is not subscribed to becomes tappable; a
                // subscribed plan, for example, takes the else branch.
                if (item.account.upgradable() && !item.subscribed) {
                    holder.itemView.isClickable = true
                    holder.itemView.setOnClickListener {
                        onPlanClick(item, it)
                    }
                } else {
                    // Holders are recycled, so a row that was clickable for an earlier item is
                    // reset here.
                    holder.itemView.isClickable = false
                }
            }
            is SeparatorHolder -> {
                val item = items[position] as PlanItem.Separator
                holder.bindInset(item.leftInset)
            }
            is UpgradeHolder -> {
                val item = items[position] as PlanItem.Upgrade
                // Whatever the experiment flag is, the button routes to onUpgradeClick.
                holder.bindUpgrade(item.isUnlimitedMapsExperimentEnabled) {
                    onUpgradeClick()
                }
            }
        }
    }

    /**
     * Notifies [callback] about the selected [plan].
     */
    private fun onPlanClick(plan: PlanItem.Plan, v: View) {
        // Forwards the account captured in the item at bind time.
        callback.onAccountSelected(plan.account)
    }

    /**
     * Select the [Account.PRO] plan.
     * This is called if using the "upgrade" button.
     */
    private fun onUpgradeClick() {
        callback.onAccountSelected(Account.PRO)
    }
}
