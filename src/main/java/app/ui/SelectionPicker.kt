package app.ui

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util.Region

/**
 * Tapping the field opens a list of the regions; picking one shows its name in the field and
 * passes it to onSelected.
 */
fun setupSelectionPicker(field: TextView, regions: List<Region>, onSelected: (Region) -> Unit) {
    field.isFocusable = false
    field.setOnClickListener {
        val names = regions.map { field.context.getString(it.displayRegion) }.toTypedArray()
        AlertDialog.Builder(field.context)
            .setItems(names) { _, which ->
                field.text = names[which]
                onSelected(regions[which])
            }
            .show()
    }
}
