package com.att.android.uverse.tablet.usecase.ondemand.utils;

import com.att.android.uverse.database.VODQueryManager.VODSortType;
import com.att.android.uverse.tablet.usecase.ondemand.comparators.SortByAlphabeticalComparator;
import com.att.android.uverse.tablet.usecase.ondemand.comparators.SortByPopularityComparator;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel.FilterSortParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * SortFilterController does the filter and sort of a given show
 * data-presentation-model list.
 */
public class SortFilterController {

	private List<VODShowPresentationModel> sortedFilteredList;

	/**
	 * Two weeks in seconds: 60*60*24*14 = 1,209,600. It is compared with publication dates in the
	 * same seconds unit as getTimeInMillis()/1000.
	 */
	final long SECONDSINTWOWEEKS =  60 * 60 * 24 * 14;

	/**
	 * Constructs the SortFilterController object
	 * @param initialList a List of VODShowPresentationModel objects
	 * @param networkFlag_Bit an int of Bit flags that represent the Networks.
	 * @param genreFlag_Bit an int of Bit flags that represent the Genres.
	 * @param sortOption an enum of type VODQueryManager.VODSortType
	 */
	public SortFilterController(List<VODShowPresentationModel> initialList,
			  int networkFlag_Bit, int genreFlag_Bit, VODSortType sortOption){
		init(initialList, networkFlag_Bit, genreFlag_Bit, sortOption, false);
	}

	/**
	 * Spanish items are removed from initialList itself, so the caller's list changes. The
	 * four-argument constructor keeps them and ignores isNew.
	 */
	public SortFilterController(List<VODShowPresentationModel> initialList,
			  int networkFlag_Bit, int genreFlag_Bit, VODSortType sortOption, boolean filterSpanish, boolean onlyNew){
		if(filterSpanish){
			Iterator<VODShowPresentationModel> iter = initialList.iterator(); 
			while (iter.hasNext()) {
				VODShowPresentationModel m = iter.next();
				if(m.isSpanish()){
					iter.remove();
				}
			}
		}
		init(initialList, networkFlag_Bit, genreFlag_Bit, sortOption, onlyNew);
	}

	/**
	 * This method does the filter and sort of a given List of VODShowPresentationModel objects
	 * @param initialList a List of VODShowPresentationModel objects
	 * @param networkFlag_Bit an int of Bit flags that represent the Networks.
	 * @param genreFlag_Bit an int of Bit flags that represent the Genres.
	 * @param sortOption an enum of type VODQueryManager.VODSortType
	 * @param onlyNew boolean, if true only return new items
	 */
	private void init(List<VODShowPresentationModel> initialList,
						int networkFlag_Bit, int genreFlag_Bit, VODSortType sortOption, boolean onlyNew){

		// Sized to the input, the most that can survive. Only one filter applies. A positive
		// networkFlag_Bit wins over genreFlag_Bit, and zero or negative values mean no filter.
		this.sortedFilteredList = new ArrayList<VODShowPresentationModel>(initialList.size());

		//filter by selected networks or genres
		if(networkFlag_Bit > 0){

			Integer showList_Flags_Bit;
			int result;
			for(VODShowPresentationModel model : initialList){

				showList_Flags_Bit = model.getFilterSortParams().getShowFlags();
				// A show with no flags never matches a selected filter.
				if(showList_Flags_Bit != null){
					// A show is kept if any bit is shared, e.g. 0b0101 & 0b0100 = 4.
					result = networkFlag_Bit & showList_Flags_Bit;
					if( result != 0){
						if( (!onlyNew) || model.isNew()){
							this.sortedFilteredList.add(model);
						}
					}
				}
			}

		} else if(genreFlag_Bit > 0){

			// Genres are matched against the second flag word, not getShowFlags().
			Integer showList_Flags2_Bit;
			int result;
			for(VODShowPresentationModel model : initialList){

				showList_Flags2_Bit = model.getFilterSortParams().getShowFlags2();
				if(showList_Flags2_Bit != null){
					result = genreFlag_Bit & showList_Flags2_Bit;
					if( result != 0 ){
						if( (!onlyNew) || model.isNew()){
							this.sortedFilteredList.add(model);
						}
					}
				}
			}

		}

		else{
			//default list unfiltered
			for(VODShowPresentationModel model : initialList){
				if((!onlyNew) || model.isNew()){
					this.sortedFilteredList.add(model);
				}
			}
		}

		// Recomputes popularityForSort on every kept model before ordering. The models are the
		// caller's own objects, so the caller sees the change.
		this.updatePopularityForSort(this.sortedFilteredList);
		sort(sortOption);
		
		

	}

	/**
	 * This sorts the current sorted list
	 * @param sortOption an enum of type VODQueryManager.VODSortType
	 */
	private void sort(VODSortType sortOption){

		Comparator<VODShowPresentationModel> sortComparator = null;

		switch(sortOption){
			case POPULAR:
				sortComparator = new SortByPopularityComparator();
				break;

			case ALPHA:
				sortComparator = new SortByAlphabeticalComparator();
				break;
		}

		// Collections.sort is stable, so items the comparator ties keep their filtered order.
		Collections.sort(this.sortedFilteredList, sortComparator);
	}

	private void updatePopularityForSort(List<VODShowPresentationModel> list){
		FilterSortParams filterSortParams;

		for(VODShowPresentationModel model : list){
			filterSortParams = model.getFilterSortParams();
			// Each model is first reset to its plain popularity, so a boost never compounds. It is
			// then doubled, e.g. 3.5 becomes 7.0, if the release year is at most 2 below the
			// current local year or it was published within the last two weeks.
			Calendar today = Calendar.getInstance(); //device's local time zone
			//set default to popularity
			filterSortParams.setPopularityForSort(filterSortParams.getPopularity());
			//if item is new or newly published
			if( today.get(Calendar.YEAR) - filterSortParams.getReleaseYear() <= 2 ||
					(today.getTimeInMillis() / 1000L) - filterSortParams.getPublicationDate() <= SECONDSINTWOWEEKS ){
				//boost popularity
				filterSortParams.setPopularityForSort(2.0f * filterSortParams.getPopularity());
			}
		}
	}

	/**
	 * This method returns the sorted filtered list
	 * @return List<VODShowPresentationModel>
	 */
	public List<VODShowPresentationModel> getSortedFilteredList() {
		// Returns the internal list, not a copy.
		return sortedFilteredList;
	}

}
