/*
 * Backs a dropdown with a plain list of strings, showing one text row per entry. getCount and
 * getItem read the list directly, and item ids are just the positions.
 */
package com.normevik.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.normevik.databinding.ItemSeasonDropdownBinding

class CustomDropdownAdapter(val context: Context, private val stringList: List<String>) :
    BaseAdapter() {

    /**
     * Each call inflates a fresh row and fills its text from the entry at position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val binding: ItemSeasonDropdownBinding =
            ItemSeasonDropdownBinding.inflate(LayoutInflater.from(context), parent, false)

        binding.dropdownText.text = stringList[position]

        convertView?.tag = binding

        return binding.root
    }

    override fun getItem(position: Int): Any {
        return stringList[position]
    }

    override fun getCount(): Int {
        return stringList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
