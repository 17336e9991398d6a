/*
 * Groups DVR shows alphabetically for display. group() sorts the list in place with the shared
 * comparator and folds adjacent shows that share a title (ignoring case) and a tuner position into
 * single items. It then splits those items into sections headed by the upper-cased first letter of
 * the title. Each stage walks its list once, holding the previous element and emitting it when the
 * next one differs, so it relies on the sort having placed matching shows next to each other. A
 * run of two or more equal shows becomes a CollapsedRecordingsGroupItem with its count, and a
 * single show becomes a PlainRecordingsGroupItem.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

import com.att.android.uverse.model.DVRShow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class AlphaRecordingGroupCriteria extends RecordingsGroupCriteria {

    /**
     * Null shows sort first, then shows with null titles, then by title ignoring case, then by
     * tuner position with null positions first, so shows that collapse together are adjacent. The
     * identity check also treats two null shows as equal.
     */
    private static final Comparator<DVRShow> comparator = new Comparator<DVRShow>() {
        @Override
        public int compare(DVRShow first, DVRShow second) {

            if (first == second) {
                return 0;
            }

            if (first == null) {
                return -1;
            }

            if (second == null) {
                return 1;
            }

            final String title1 = first.getTitle();
            final String title2 = second.getTitle();

            // The reference test catches two null titles before the null checks run; they then
            // compare by tuner position.
            if (title1 == title2) {
                return compareTunerPositions(first, second);
            }

            if (title1 == null) {
                return -1;
            }

            if (title2 == null) {
                return 1;
            }

            final int byTitle = title1.compareToIgnoreCase(title2);

            return byTitle != 0 ? byTitle : compareTunerPositions(first, second);
        }
    };

    /**
     * Orders by tuner position with null first. Two nulls compare equal, and otherwise Integer
     * ordering applies, so 1 comes before 2.
     */
    private static int compareTunerPositions(DVRShow first, DVRShow second) {
        final Integer tunerPosition1 = first.getTunerPosition();
        final Integer tunerPosition2 = second.getTunerPosition();

        if (tunerPosition1 == null) {
            return tunerPosition2 == null ? 0 : -1;
        }

        return tunerPosition2 == null ? 1 : tunerPosition1.compareTo(tunerPosition2);
    }

    @Override
    List<RecordingsGroup> group(List<DVRShow> shows) {
        if (shows.isEmpty()) {
            return Collections.emptyList();
        }

        sortByTitle(shows);

        final List<RecordingsGroupItem> groupsItems = groupByTitleAndTunerPosition(shows);

        return groupByFirstLetter(groupsItems);
    }

    private List<RecordingsGroup> groupByFirstLetter(List<RecordingsGroupItem> groupsItems) {

        if (groupsItems.isEmpty()) {
            return Collections.emptyList();
        }

        return groupItemsByFirstLetterWithAtLeastOneItem(groupsItems);
    }

    private List<RecordingsGroup> groupItemsByFirstLetterWithAtLeastOneItem(List<RecordingsGroupItem> groupsItems) {

        final List<RecordingsGroup> groupedItems = new ArrayList<RecordingsGroup>(groupsItems.size());

        Iterator<RecordingsGroupItem> iterator = groupsItems.iterator();

        // The caller guarantees at least one item, so next() cannot fail here. From this point,
        // each holds the item not yet placed in a group.
        RecordingsGroupItem each = iterator.next();

        char previousLetter = getFirstLetterAsUpperCase(each);

        RecordingsGroup group = new RecordingsGroup(String.valueOf(previousLetter));

        while (iterator.hasNext()) {
            RecordingsGroupItem nextItem = iterator.next();

            char currentFirstLetterAsUpperCase = getFirstLetterAsUpperCase(nextItem);

            // When the letter changes, the pending item still belongs to the old group, so it is
            // added before that group is closed. For example, items titled alpha, Apple, bravo
            // give group A with alpha and Apple, and then group B with bravo after the final add
            // below.
            if (previousLetter != currentFirstLetterAsUpperCase) {
                group.add(each);

                groupedItems.add(group);

                group = new RecordingsGroup(String.valueOf(currentFirstLetterAsUpperCase));

                previousLetter = currentFirstLetterAsUpperCase;

            } else {

                group.add(each);
            }

            each = nextItem;

        }

        // The loop always leaves the last item pending and the last group unclosed, so both are
        // added here.
        group.add(each);

        groupedItems.add(group);

        return groupedItems;
    }

    private char getFirstLetterAsUpperCase(RecordingsGroupItem each) {

        final String title = each.getDvrShow().getTitle();

        // Null, empty and whitespace-only titles all get the header ' ' instead of a letter.
        if (title == null || title.trim().isEmpty()) {
            return ' ';
        }

        return Character.toUpperCase(title.charAt(0));
    }

    private void sortByTitle(List<DVRShow> shows) {
        Collections.sort(shows, comparator);
    }

    private List<RecordingsGroupItem> groupByTitleAndTunerPosition(List<DVRShow> shows) {

        if (shows.isEmpty()) {
            return Collections.<RecordingsGroupItem>emptyList();
        }

        return groupByTitleAndTunerPositionWithAtLeastOneShow(shows);
    }

    private List<RecordingsGroupItem> groupByTitleAndTunerPositionWithAtLeastOneShow(List<DVRShow> shows) {
        ArrayList<RecordingsGroupItem> result = new ArrayList<RecordingsGroupItem>(shows.size());

        Iterator<DVRShow> iterator = shows.iterator();

        DVRShow previous = iterator.next();

        int sameShowsCount = 1;

        while (iterator.hasNext()) {
            DVRShow next = iterator.next();

            boolean equals = areEquals(next, previous);

            if (equals) {
                sameShowsCount++;
            } else {
                // A mismatch ends the run, and previous is its last show, which then represents
                // the whole run. For example, the sorted shows News (tuner 1), news (tuner 1),
                // News (tuner 2) yield a collapsed item for news with count 2, then a plain item
                // for the tuner-2 show.
                addToListAccordingToCount(result, previous, sameShowsCount);
                sameShowsCount = 1;
            }

            previous = next;
        }

        // Flushes the final run, which the loop itself never emits.
        addToListAccordingToCount(result, previous, sameShowsCount);

        return result;
    }

    private void addToListAccordingToCount(List<RecordingsGroupItem> result, DVRShow previous, int sameShowsCount) {
        if (sameShowsCount == 1) {
            result.add(new PlainRecordingsGroupItem(previous));
        } else {
            result.add(new CollapsedRecordingsGroupItem(previous, sameShowsCount));
        }
    }

    private boolean areEquals(DVRShow first, DVRShow second) {
        final String title1 = first.getTitle();

        final String title2 = second.getTitle();

        // Two null titles count as equal through the reference test. A null title never equals a
        // non-null one, because title1 is checked for null before equalsIgnoreCase is called, and
        // equalsIgnoreCase returns false for a null argument.
        final boolean equalsTitle = title1 == title2 || (title1 != null && title1.equalsIgnoreCase(title2));

        final Integer tunerPosition1 = first.getTunerPosition();

        final Integer tunerPosition2 = second.getTunerPosition();

        // Compares the Integer values with equals, because == on boxed Integers matches only the
        // same object. Two nulls still match through the reference test.
        final boolean equalsTunerPosition = (tunerPosition1 == tunerPosition2) || (tunerPosition1 != null && tunerPosition1.equals(tunerPosition2));

        return equalsTitle && equalsTunerPosition;
    }

}
