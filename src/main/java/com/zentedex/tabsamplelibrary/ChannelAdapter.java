/*
 * Binds a list of channels to RecyclerView rows inflated from item_list. Each row shows the
 * channel's name and number, and Glide loads its logo. Tapping a row calls tune, which sends a
 * tune command through the companion held statically by FirstTabFragment. The list is read by
 * position on every bind, and its size gives the row count, so the adapter must be notified when
 * the list changes.
 */
package com.zentedex.tabsamplelibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Channel tab list: logo, name and number of each channel. Tapping a channel tunes the paired
 * box to it.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    private final Context context;
    private final List<Channel> channels;

    public ChannelAdapter(Context context, List<Channel> channels) {
        this.context = context;
        // The caller's list is kept as given and is not copied, so rows always reflect that list's
        // current contents.
        this.channels = channels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Channel channel = channels.get(position);
        holder.channelName.setText(channel.getChannelName());
        holder.channelNumber.setText(channel.getChannelNumber());
        Glide.with(context).load(channel.getImageUrl()).into(holder.channelImage);
        // A new listener is set on every bind because a recycled row view still holds the listener
        // of the channel it showed before; the final channel captured here is the one tuned.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tune(channel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Sends a tune command to the paired box when it is ready.
     * @return whether the command was sent.
     */
    static boolean tune(Channel channel) {
        Companion companion = FirstTabFragment.companion;
        // Returns false without sending when no companion has been set or when it has not reached
        // Ready.
        if (companion == null || companion.getReadyState() != Companion.ReadyState.Ready) return false;
        int number;
        try {
            // The number is trimmed first, so " 42 " tunes to 42; text such as "HD1" throws here
            // and the method returns false.
            number = Integer.parseInt(channel.getChannelNumber().trim());
        } catch (NumberFormatException e) {
            return false;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("command", "companion/tune");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Returns true once the command has been handed to the companion; it does not wait for any
        // reply from the box.
        companion.sendTuneChannelCommand(null, params, number, null);
        return true;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView channelImage;
        final TextView channelName;
        final TextView channelNumber;

        ViewHolder(View view) {
            super(view);
            channelImage = view.findViewById(R.id.channelImage);
            channelName = view.findViewById(R.id.channelName);
            channelNumber = view.findViewById(R.id.channelNumber);
        }
    }
}
