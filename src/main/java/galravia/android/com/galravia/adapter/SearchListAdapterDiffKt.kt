package galravia.android.com.galravia.adapter

import androidx.recyclerview.widget.DiffUtil

import galravia.android.com.galravia.model.Devices

val sourceUiModelDiff = object : DiffUtil.ItemCallback<Devices>() {
    override fun areItemsTheSame(oldItem: Devices, newItem: Devices): Boolean {
        // Identity is the uid alone, so a renamed or reconnected device stays the same row and
        // gets a change payload.
        return oldItem.deviceUid == newItem.deviceUid
    }

    override fun areContentsTheSame(oldItem: Devices, newItem: Devices): Boolean {
        return (oldItem.deviceUid == newItem.deviceUid
                && oldItem.deviceName == newItem.deviceName
                && oldItem.isConnected == newItem.isConnected
                && oldItem.rangeCal == newItem.rangeCal
                && oldItem.isDisabled == newItem.isDisabled)
    }

    // For example, a new rssi and a new name give [1, 2]. Null means none of the four coded fields
    // changed.
    override fun getChangePayload(oldItem: Devices, newItem: Devices): Any? {
        // Payload codes: 1 rssi, 2 name, 3 connected state, 4 enabled state
        val diff =  mutableListOf<Int>()
        if (oldItem.rangeCal != newItem.rangeCal) diff.add(1)
        if (oldItem.deviceName != newItem.deviceName) diff.add(2)
        if (oldItem.isConnected != newItem.isConnected) diff.add(3)
        if (oldItem.isDisabled != newItem.isDisabled) diff.add(4)
        // if any of these changes were found we will return them as payload
        return if (diff.isEmpty()) null else diff
    }
}
