/*
 * Acts as a visitor over occurrence list item view models in which every visit yields an Android
 * View. setViewToPopulate supplies the target view that the next visit fills.
 */
package com.att.android.uverse.views.explore.population;

import android.view.View;

import com.att.android.uverse._usecase.explore.vm.OccurrenceListItemVMVisitor;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

public interface AndroidOccurrenceListItemVMViewPopulator<S extends BaseShowOccurrenceListItemVM<SA> , SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
extends OccurrenceListItemVMVisitor<S,SA,View> {

	public void setViewToPopulate(View viewToPopulate);
	

}
