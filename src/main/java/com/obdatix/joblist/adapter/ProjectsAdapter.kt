/*
 * Shows a fixed list of ProjectItemModel rows in a RecyclerView, one inflated
 * RowProjectItemBinding per holder. onCreateViewHolder passes the edit and delete callbacks to
 * each holder. onBindViewHolder passes the row's item and whether it is at position 0, so the
 * header row appears only above the first item. The adapter reads items by index and size and
 * never changes the list itself.
 */
package com.obdatix.joblist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obdatix.joblist.databinding.RowProjectItemBinding

class ProjectsAdapter(
    private val items: List<ProjectItemModel>,
    private val onEdit: (ProjectItemModel) -> Unit,
    private val onDelete: (ProjectItemModel) -> Unit
) : RecyclerView.Adapter<ProjectsAdapter.ViewHolder>() {

    class ViewHolder(
        private val binding: RowProjectItemBinding,
        private val onEdit: (ProjectItemModel) -> Unit,
        private val onDelete: (ProjectItemModel) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Every view is set on each call because holders are recycled, so a reused holder does not
         * keep the header, text, colours or listeners of an earlier row.
         */
        fun bind(item: ProjectItemModel, isFirst: Boolean) {
            // Only the first row shows the column header
            binding.headerRow.visibility = if (isFirst) View.VISIBLE else View.GONE

            binding.tvProjectName.text = item.project
            // An empty tipeAktif list gives an empty string, and ["A", "B"] gives "A, B".
            binding.tvTipeAktif.text = item.tipeAktif.joinToString(", ")

            // Each flag shows ON with its own ARGB colour and OFF with the shared 0xFFB0BEC5.
            // toInt() is needed because these Long literals exceed Int.MAX_VALUE.
            binding.tvMaterialControl.text = if (item.materialControl) "ON" else "OFF"
            binding.tvMaterialControl.setBackgroundColor(
                if (item.materialControl) 0xFF4CAF50.toInt() else 0xFFB0BEC5.toInt()
            )

            // Provisioning and signature use the same ON colour.
            binding.tvProvisioning.text = if (item.provisioningEnabled) "ON" else "OFF"
            binding.tvProvisioning.setBackgroundColor(
                if (item.provisioningEnabled) 0xFF2196F3.toInt() else 0xFFB0BEC5.toInt()
            )

            binding.tvSignature.text = if (item.signatureEnabled) "ON" else "OFF"
            binding.tvSignature.setBackgroundColor(
                if (item.signatureEnabled) 0xFF2196F3.toInt() else 0xFFB0BEC5.toInt()
            )

            binding.tvDismantle.text = if (item.hapusBillingDismantle) "ON" else "OFF"
            binding.tvDismantle.setBackgroundColor(
                if (item.hapusBillingDismantle) 0xFF9C27B0.toInt() else 0xFFB0BEC5.toInt()
            )

            // The listeners capture this item, so a click reports the row bound most recently.
            binding.btnEditProject.setOnClickListener { onEdit(item) }
            binding.btnDeleteProject.setOnClickListener { onDelete(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowProjectItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding, onEdit, onDelete)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position == 0)
    }

    override fun getItemCount(): Int = items.size
}
