/*
 * Binds each SsoUserInfo to a one-line row showing its user id and passes taps to the owning
 * DeviceAuthActivity, whose selectedUserInfo decides which row is highlighted.
 */
package com.att.astb.lib.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.R;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.halox.common.beans.AccountTypes;

import java.util.List;

/**
 * The accounts the device authentication offers; choosing one enables the continue button.
 */
public class DeviceAuthSelectionAdapter extends RecyclerView.Adapter<DeviceAuthSelectionAdapter.Holder> {
    /**
     * Kept as given, not copied, so changes the activity makes to this list show after a notify
     * call.
     */
    private final List<SsoUserInfo> users;
    private final DeviceAuthActivity activity;

    public DeviceAuthSelectionAdapter(List<SsoUserInfo> users, DeviceAuthActivity activity) {
        this.users = users;
        this.activity = activity;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View v) {
            super(v);
            title = v.findViewById(R.id.main_title);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.halo_selection_item_view, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final SsoUserInfo user = users.get(position);
        holder.title.setText(AccountTypes.removeDummyUserIdDomain(user.getUserId()));
        // Compared by reference: a row is highlighted only if the activity stored this exact
        // object from the list, not an equal copy.
        holder.itemView.setSelected(user == activity.selectedUserInfo);
        holder.itemView.setOnClickListener(v -> activity.enableContinueButton(user));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return users == null ? 0 : users.size();
    }
}
