/*
 * Shows a list of Channel items in a horizontally scrolling RecyclerView, using a ChannelAdapter.
 * The list comes from the constructor, or starts empty with the no-argument constructor.
 */
package com.zentedex.tabsamplelibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ThirdTabFragment extends Fragment {
    List<Channel> channels;

   /**
    * The list is kept by reference, so later changes to it are seen by the adapter built in
    * onCreateView.
    */
   ThirdTabFragment(List<Channel> channels) {
       this.channels =  channels;
    }
    /**
     * Used when the framework recreates the fragment; it starts with an empty channel list.
     */
    public ThirdTabFragment() {
       this.channels = new ArrayList<>();
    }
     @Override
    public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
           // Keeps this instance across configuration changes, so a list given through the other
           // constructor survives rotation instead of being lost on recreation.
           setRetainInstance(true);
        }

    @Override

       public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
           View view =  inflater.inflate(R.layout.fragment_third_tab, container, false);

           // A new adapter wraps the same list each time the view is created.
           ChannelAdapter adapter = new ChannelAdapter(getActivity(), channels);
           RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

           LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
           recyclerView.setLayoutManager(layoutManager);
           recyclerView.setAdapter(adapter);
           adapter.notifyDataSetChanged();
           return view;
       }
   }
