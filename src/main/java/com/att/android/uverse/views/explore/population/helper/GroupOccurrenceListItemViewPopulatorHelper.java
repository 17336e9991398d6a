/*
 * Builds and fills list rows that show only a group title. The base class's populate reuses a row
 * it is given or inflates list_item_row_group through createOccurrenceListItemView and tags it
 * with the holder from createViewHolderForCreatedView. It then calls
 * populateOccurrenceListItemViewHolder, which copies the view model's group title into the row's
 * single TextView.
 */
package com.att.android.uverse.views.explore.population.helper;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.views.explore.holder.GroupOccurrenceListItemViewHolder;

public class GroupOccurrenceListItemViewPopulatorHelper<E extends BaseShowOccurrenceListItemVM<G>,
																		  G extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
				  extends OccurrenceListItemViewPopulatorHelperAbs<GroupOccurrenceListItemVM<E, G>, E, G, GroupOccurrenceListItemViewHolder> {

	public GroupOccurrenceListItemViewPopulatorHelper(final LayoutInflater layoutInflater,
													  final Resources applicationResources) {
		super(layoutInflater, applicationResources);

	}

	@Override
	protected View createOccurrenceListItemView(LayoutInflater layoutInflater, Resources applicationResources) {
		// Inflated with no parent and not attached, so the caller decides where the row goes. The
		// base class calls this only when no row was handed in for reuse.
		return layoutInflater.inflate(R.layout.list_item_row_group, null, false);
	}

	@Override
	protected GroupOccurrenceListItemViewHolder createViewHolderForCreatedView(View occurrenceListItemView) {
		// Looked up once per inflated row; the holder keeps it so that a reused row skips
		// findViewById.
		TextView groupTitleTextView = (TextView) occurrenceListItemView.findViewById(R.id.recording_fragment_row_group_text);

		return new GroupOccurrenceListItemViewHolder(groupTitleTextView);
	}

	@Override
	protected void populateOccurrenceListItemViewHolder(GroupOccurrenceListItemViewHolder groupOccurrenceListItemViewHolder,
														GroupOccurrenceListItemVM<E, G> groupOccurrenceListItemVM) {
		setGroupTitleTextViewText(groupOccurrenceListItemViewHolder.groupTitleTextView, groupOccurrenceListItemVM);
	}

	private void setGroupTitleTextViewText(TextView groupTitleTextView, GroupOccurrenceListItemVM<E, G> groupTitleOccurrenceListItemVM) {
		groupTitleTextView.setText(groupTitleOccurrenceListItemVM.getGroupTitle());
	}
}
