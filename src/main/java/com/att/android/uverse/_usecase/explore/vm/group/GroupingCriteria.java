/*
 * Ready-made GroupingCriterion constants, reached by nested paths such as OnDemand, OnTV or
 * Recordings, then Series or Show, then the grouping style. Each holder class builds its constant
 * in a static block. A sort-key fetcher feeds a comparator, while a separate group-key fetcher, a
 * spinner item creator and a list header converter feed a grouper, and the two are then paired.
 * The JVM runs each block once, when that holder class is first initialised, so each constant is
 * built on first use and holds its own instances rather than sharing them with other criteria.
 */
package com.att.android.uverse._usecase.explore.vm.group;

import com.att.android.uverse._usecase.explore.vm.creation.AlphabeticalGroupOccurrenceSpinnerItemCreator;
import com.att.android.uverse._usecase.explore.vm.creation.AlphabeticalGroupOccurrenceToListItemVMConverter;
import com.att.android.uverse._usecase.explore.vm.creation.DateGroupOccurrenceSpinnerItemCreator;
import com.att.android.uverse._usecase.explore.vm.creation.DateGroupOccurrenceToListItemVMConverter;
import com.att.android.uverse._usecase.explore.vm.creation.SeasonNumberGroupOccurrenceSpinnerItemCreator;
import com.att.android.uverse._usecase.explore.vm.creation.SeasonNumberOnDemandSeriesGroupOccurrenceToListItemVMConverter;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.DateTimedOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.NameFirstCharacterSeriesOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.NameFirstCharacterShowOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.NameSeriesOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.NameShowOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.SeasonEpisodeNumberSeriesOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.SeasonNumberSeriesOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.TimeTimedOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.sort.BroadcastSeriesOccurrenceListItemVMsComparator;
import com.att.android.uverse._usecase.explore.vm.sort.BroadcastShowOccurrenceListItemVMsComparator;
import com.att.android.uverse._usecase.explore.vm.sort.TimedSeriesOccurrenceListItemVMComparator;
import com.att.android.uverse._usecase.explore.vm.sort.TimedShowOccurrenceListItemVMComparator;

/**
 * The nested interfaces declare no members and serve only as a path to each constant, for example
 * GroupingCriteria.OnTV.Show.Date.GROUPING_CRITERION.
 */
public interface GroupingCriteria {
    /**
     * The series criterion here groups by season number and the show criterion groups
     * alphabetically.
     */
    interface OnDemand {
        interface Series {
            /**
             * Orders on-demand series items with the season/episode fetcher, groups them by season
             * number, and labels each group with the SeasonNumber creator and converter.
             */
            class SeriesEpisodeNumber {

                /**
                 * Assigned once by the static block below. Being final, it cannot be replaced
                 * after class initialisation.
                 */
                public static final GroupingCriterion<OnDemandSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> GROUPING_CRITERION;

                static {
                    // Supplies the sort key to the comparator only; a separate fetcher supplies
                    // the group key below.
                    SeasonEpisodeNumberSeriesOccurrenceListItemVMArgumentFetcher argumentFetcher = new SeasonEpisodeNumberSeriesOccurrenceListItemVMArgumentFetcher();
                    // This is the only criterion in this file that passes true as the comparator's
                    // second argument; every other one passes false.
                    BroadcastSeriesOccurrenceListItemVMsComparator listItemVMsComparator = new BroadcastSeriesOccurrenceListItemVMsComparator<>(argumentFetcher, true);
                    // The group key must be an Integer, the type both the spinner creator and the
                    // converter chosen here take. A key of 1 becomes "Season 1" in both, and 0
                    // becomes "Extra".
                    SeasonNumberSeriesOccurrenceListItemVMArgumentFetcher groupOccurrenceArgumentFetcher = new SeasonNumberSeriesOccurrenceListItemVMArgumentFetcher();
                    SeasonNumberGroupOccurrenceSpinnerItemCreator groupOccurrenceSpinnerItemVMCreator = new SeasonNumberGroupOccurrenceSpinnerItemCreator();
                    SeasonNumberOnDemandSeriesGroupOccurrenceToListItemVMConverter groupOccurrenceToListItemVMConverter = new SeasonNumberOnDemandSeriesGroupOccurrenceToListItemVMConverter();
                    // The grouper receives the group-key fetcher, the spinner creator and the
                    // header converter, so each group's spinner entry and list header are built
                    // from the same key.
                    SortedBroadcastSeriesOccurrenceListItemVMsGrouper listItemVMsGrouper = new SortedBroadcastSeriesOccurrenceListItemVMsGrouper<>(groupOccurrenceArgumentFetcher, groupOccurrenceSpinnerItemVMCreator, groupOccurrenceToListItemVMConverter);
                    // This assignment satisfies the final field, so the block must assign it
                    // exactly once; a throw before this point would fail class initialisation.
                    GROUPING_CRITERION = new GroupingCriterion<>(listItemVMsComparator, listItemVMsGrouper);
                }
            }
        }

        interface Show {
            /**
             * Orders on-demand shows with the name fetcher, groups them by the first-character
             * fetcher, and labels each group with that character.
             */
            class Alphabetical {
                public static final GroupingCriterion<OnDemandShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> GROUPING_CRITERION;

                static {
                    NameShowOccurrenceListItemVMArgumentFetcher argumentFetcher = new NameShowOccurrenceListItemVMArgumentFetcher();
                    // Uses the broadcast show comparator with false as its second argument, the
                    // same setup as Recordings.Show.Alphabetical.
                    BroadcastShowOccurrenceListItemVMsComparator listItemVMsComparator = new BroadcastShowOccurrenceListItemVMsComparator<>(argumentFetcher, false);
                    // The group key must be a Character, the type both Alphabetical creator and
                    // converter take, so a key of 'S' becomes the label "S".
                    NameFirstCharacterShowOccurrenceListItemVMArgumentFetcher groupOccurrenceArgumentFetcher = new NameFirstCharacterShowOccurrenceListItemVMArgumentFetcher();
                    AlphabeticalGroupOccurrenceSpinnerItemCreator groupOccurrenceSpinnerItemVMCreator = new AlphabeticalGroupOccurrenceSpinnerItemCreator();
                    AlphabeticalGroupOccurrenceToListItemVMConverter groupOccurrenceToListItemVMConverter = new AlphabeticalGroupOccurrenceToListItemVMConverter<>();
                    // The same key instance feeds both the spinner label and the list header, so
                    // the two always show the same character.
                    SortedBroadcastShowOccurrenceListItemVMsGrouper listItemVMsGrouper = new SortedBroadcastShowOccurrenceListItemVMsGrouper<>(groupOccurrenceArgumentFetcher, groupOccurrenceSpinnerItemVMCreator, groupOccurrenceToListItemVMConverter);
                    GROUPING_CRITERION = new GroupingCriterion<>(listItemVMsComparator, listItemVMsGrouper);
                }
            }
        }
    }

    /**
     * Both criteria here group by date and are built exactly as the matching Recordings Date
     * criteria are.
     */
    interface OnTV {
        interface Series {
            /**
             * Orders timed series items with the time fetcher, groups them with the date fetcher,
             * and labels each group with the formatted date.
             */
            class Date {
                public static final GroupingCriterion<TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> GROUPING_CRITERION;

                static {
                    // Ordering uses this time fetcher, while grouping uses the separate date
                    // fetcher created two lines below.
                    TimeTimedOccurrenceListItemVMArgumentFetcher argumentFetcher = new TimeTimedOccurrenceListItemVMArgumentFetcher();
                    TimedSeriesOccurrenceListItemVMComparator listItemVMsComparator = new TimedSeriesOccurrenceListItemVMComparator<>(argumentFetcher, false);
                    // The group key must be a Long, the type both Date creator and converter take.
                    // A null key gives an empty label in both instead of a formatted date.
                    DateTimedOccurrenceListItemVMArgumentFetcher groupOccurrenceArgumentFetcher = new DateTimedOccurrenceListItemVMArgumentFetcher();
                    DateGroupOccurrenceSpinnerItemCreator groupOccurrenceSpinnerItemVMCreator = new DateGroupOccurrenceSpinnerItemCreator();
                    DateGroupOccurrenceToListItemVMConverter groupOccurrenceToListItemVMConverter = new DateGroupOccurrenceToListItemVMConverter<>();
                    // The date criteria use SortedTimedOccurrenceListItemVMsGrouper, while the
                    // season and alphabetical criteria use the Sorted Broadcast groupers.
                    SortedTimedOccurrenceListItemVMsGrouper listItemVMsGrouper = new SortedTimedOccurrenceListItemVMsGrouper<>(groupOccurrenceArgumentFetcher, groupOccurrenceSpinnerItemVMCreator, groupOccurrenceToListItemVMConverter);
                    GROUPING_CRITERION = new GroupingCriterion<>(listItemVMsComparator, listItemVMsGrouper);
                }
            }
        }

        /**
         * Uses the same steps as OnTV.Series.Date but is typed to show items and uses
         * TimedShowOccurrenceListItemVMComparator.
         */
        interface Show {
            class Date {
                public static final GroupingCriterion<TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> GROUPING_CRITERION;

                static {
                    TimeTimedOccurrenceListItemVMArgumentFetcher argumentFetcher = new TimeTimedOccurrenceListItemVMArgumentFetcher();
                    // The comparator is built with false as its second argument, as in every date
                    // criterion here.
                    TimedShowOccurrenceListItemVMComparator listItemVMsComparator = new TimedShowOccurrenceListItemVMComparator<>(argumentFetcher, false);
                    DateTimedOccurrenceListItemVMArgumentFetcher groupOccurrenceArgumentFetcher = new DateTimedOccurrenceListItemVMArgumentFetcher();
                    DateGroupOccurrenceSpinnerItemCreator groupOccurrenceSpinnerItemVMCreator = new DateGroupOccurrenceSpinnerItemCreator();
                    DateGroupOccurrenceToListItemVMConverter groupOccurrenceToListItemVMConverter = new DateGroupOccurrenceToListItemVMConverter<>();
                    // The grouper takes the date fetcher, the Date creator and the Date converter,
                    // so a null date key gives an empty spinner label and an empty header.
                    SortedTimedOccurrenceListItemVMsGrouper listItemVMsGrouper = new SortedTimedOccurrenceListItemVMsGrouper<>(groupOccurrenceArgumentFetcher, groupOccurrenceSpinnerItemVMCreator, groupOccurrenceToListItemVMConverter);
                    GROUPING_CRITERION = new GroupingCriterion<>(listItemVMsComparator, listItemVMsGrouper);
                }
            }
        }
    }

    /**
     * Series and shows each get an alphabetical and a date variant, and every field here is typed
     * to timed items.
     */
    interface Recordings {
        interface Series {
            /**
             * Orders timed series recordings with the name fetcher and groups them by the
             * first-character fetcher. It uses the broadcast series comparator and grouper, not
             * the timed ones.
             */
            class Alphabetical {

                /**
                 * This field has no public modifier, so it is visible only within this package,
                 * unlike every other GROUPING_CRITERION here.
                 */
                static final GroupingCriterion<TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> GROUPING_CRITERION;

                static {
                    NameSeriesOccurrenceListItemVMArgumentFetcher argumentFetcher = new NameSeriesOccurrenceListItemVMArgumentFetcher();
                    // Uses the same comparator class as OnDemand.Series.SeriesEpisodeNumber, but
                    // with a name fetcher and false as its second argument.
                    BroadcastSeriesOccurrenceListItemVMsComparator listItemVMsComparator = new BroadcastSeriesOccurrenceListItemVMsComparator<>(argumentFetcher, false);
                    // The group key must be a Character for the Alphabetical creator and
                    // converter, so a key of 'D' gives the label "D".
                    NameFirstCharacterSeriesOccurrenceListItemVMArgumentFetcher groupOccurrenceArgumentFetcher = new NameFirstCharacterSeriesOccurrenceListItemVMArgumentFetcher();
                    AlphabeticalGroupOccurrenceSpinnerItemCreator groupOccurrenceSpinnerItemVMCreator = new AlphabeticalGroupOccurrenceSpinnerItemCreator();
                    AlphabeticalGroupOccurrenceToListItemVMConverter groupOccurrenceToListItemVMConverter = new AlphabeticalGroupOccurrenceToListItemVMConverter<>();
                    SortedBroadcastSeriesOccurrenceListItemVMsGrouper listItemVMsGrouper = new SortedBroadcastSeriesOccurrenceListItemVMsGrouper<>(groupOccurrenceArgumentFetcher, groupOccurrenceSpinnerItemVMCreator, groupOccurrenceToListItemVMConverter);
                    // This constant pairs the name-ordered comparator with the first-character
                    // grouper.
                    GROUPING_CRITERION = new GroupingCriterion<>(listItemVMsComparator, listItemVMsGrouper);
                }
            }

            /**
             * Built exactly as OnTV.Series.Date is, yet the two constants are separate instances.
             */
            class Date {

                public static final GroupingCriterion<TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> GROUPING_CRITERION;

                static {
                    TimeTimedOccurrenceListItemVMArgumentFetcher argumentFetcher = new TimeTimedOccurrenceListItemVMArgumentFetcher();
                    // The comparator is ordered by the time fetcher with false as its second
                    // argument.
                    TimedSeriesOccurrenceListItemVMComparator listItemVMsComparator = new TimedSeriesOccurrenceListItemVMComparator<>(argumentFetcher, false);
                    DateTimedOccurrenceListItemVMArgumentFetcher groupOccurrenceArgumentFetcher = new DateTimedOccurrenceListItemVMArgumentFetcher();
                    DateGroupOccurrenceSpinnerItemCreator groupOccurrenceSpinnerItemVMCreator = new DateGroupOccurrenceSpinnerItemCreator();
                    DateGroupOccurrenceToListItemVMConverter groupOccurrenceToListItemVMConverter = new DateGroupOccurrenceToListItemVMConverter<>();
                    SortedTimedOccurrenceListItemVMsGrouper listItemVMsGrouper = new SortedTimedOccurrenceListItemVMsGrouper<>(groupOccurrenceArgumentFetcher, groupOccurrenceSpinnerItemVMCreator, groupOccurrenceToListItemVMConverter);
                    // This constant pairs the time-ordered comparator with the date grouper for
                    // series recordings.
                    GROUPING_CRITERION = new GroupingCriterion<>(listItemVMsComparator, listItemVMsGrouper);
                }
            }
        }

        interface Show {
            /**
             * Uses the same steps as OnDemand.Show.Alphabetical, but the field is typed to timed
             * show items.
             */
            class Alphabetical {
                public static final GroupingCriterion<TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> GROUPING_CRITERION;

                static {
                    NameShowOccurrenceListItemVMArgumentFetcher argumentFetcher = new NameShowOccurrenceListItemVMArgumentFetcher();
                    BroadcastShowOccurrenceListItemVMsComparator listItemVMsComparator = new BroadcastShowOccurrenceListItemVMsComparator<>(argumentFetcher, false);
                    // The group key must be a Character, matching the Alphabetical creator and
                    // converter built next.
                    NameFirstCharacterShowOccurrenceListItemVMArgumentFetcher groupOccurrenceArgumentFetcher = new NameFirstCharacterShowOccurrenceListItemVMArgumentFetcher();
                    AlphabeticalGroupOccurrenceSpinnerItemCreator groupOccurrenceSpinnerItemVMCreator = new AlphabeticalGroupOccurrenceSpinnerItemCreator();
                    AlphabeticalGroupOccurrenceToListItemVMConverter groupOccurrenceToListItemVMConverter = new AlphabeticalGroupOccurrenceToListItemVMConverter<>();
                    SortedBroadcastShowOccurrenceListItemVMsGrouper listItemVMsGrouper = new SortedBroadcastShowOccurrenceListItemVMsGrouper<>(groupOccurrenceArgumentFetcher, groupOccurrenceSpinnerItemVMCreator, groupOccurrenceToListItemVMConverter);
                    // This constant pairs the name-ordered comparator with the first-character
                    // grouper for show recordings.
                    GROUPING_CRITERION = new GroupingCriterion<>(listItemVMsComparator, listItemVMsGrouper);
                }
            }

            /**
             * Built exactly as OnTV.Show.Date is, as a separate instance.
             */
            class Date {

                public static final GroupingCriterion<TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> GROUPING_CRITERION;

                static {
                    TimeTimedOccurrenceListItemVMArgumentFetcher argumentFetcher = new TimeTimedOccurrenceListItemVMArgumentFetcher();
                    TimedShowOccurrenceListItemVMComparator listItemVMsComparator = new TimedShowOccurrenceListItemVMComparator<>(argumentFetcher, false);
                    // The group key must be a Long for the Date creator and converter, and a null
                    // key gives an empty label.
                    DateTimedOccurrenceListItemVMArgumentFetcher groupOccurrenceArgumentFetcher = new DateTimedOccurrenceListItemVMArgumentFetcher();
                    DateGroupOccurrenceSpinnerItemCreator groupOccurrenceSpinnerItemVMCreator = new DateGroupOccurrenceSpinnerItemCreator();
                    DateGroupOccurrenceToListItemVMConverter groupOccurrenceToListItemVMConverter = new DateGroupOccurrenceToListItemVMConverter<>();
                    SortedTimedOccurrenceListItemVMsGrouper listItemVMsGrouper = new SortedTimedOccurrenceListItemVMsGrouper<>(groupOccurrenceArgumentFetcher, groupOccurrenceSpinnerItemVMCreator, groupOccurrenceToListItemVMConverter);
                    // This constant pairs the time-ordered comparator with the date grouper for
                    // show recordings.
                    GROUPING_CRITERION = new GroupingCriterion<>(listItemVMsComparator, listItemVMsGrouper);
                }
            }
        }
    }
}
