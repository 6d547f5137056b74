/*
 * Checks whether a MAC address prefix belongs to one of three fixed integer OUI lists.
 * matchesMacPrefix turns the prefix's first six hex digits into an int, and containsSorted picks a
 * list by level and searches it.
 */
package com.cyroza.engine.oui;

import android.text.TextUtils;

public final class OuiFilter {
    /**
     * The search needs each list sorted ascending; the level 1 and 3 lists are empty, so they
     * never match.
     */
    private static final int[] ouiListOne = new int[0];
    private static final int[] ouiListThree = new int[0];
    private static final int[] ouiListTwo = new int[]{94};

    // Binary search of value in the sorted OUI list selected by level.
    private static boolean containsSorted(int value, int level) {
        int[] ouiCandidateList = null;
        if (level == 1) {
            ouiCandidateList = ouiListOne;
        } else if (level == 2) {
            ouiCandidateList = ouiListTwo;
        } else if (level == 3) {
            ouiCandidateList = ouiListThree;
        }
        // A level other than 1, 2 or 3 selects no list, so the result is false.
        if (ouiCandidateList == null) {
            return false;
        }
        if (ouiCandidateList.length == 0) {
            return false;
        }
        int middle;
        int end = ouiCandidateList.length;
        int begin = 0;
        while (true) {
            middle = (begin + end) >> 1;
            // When the window is down to one slot, only that slot is compared; for list {94},
            // begin 0 and end 1 give middle 0.
            if (middle == begin || middle == end) {
                if (ouiCandidateList[middle] == value) {
                    return true;
                }
                return false;
            } else if (ouiCandidateList[middle] > value) {
                end = middle;
            } else if (ouiCandidateList[middle] < value) {
                begin = middle;
            } else {
                return true;
            }
        }
    }

    // The level 3 list is checked for every level.
    public static boolean matchesMacPrefix(String macPrefix, int level) {
        if (TextUtils.isEmpty(macPrefix)) {
            return false;
        }
        // With the colons removed, "AB:CD:EF:01" gives 0xABCDEF; fewer than six digits throws
        // StringIndexOutOfBoundsException, and non-hex text throws NumberFormatException.
        int oui = Integer.valueOf(macPrefix.replace(":", "").substring(0, 6), 16).intValue();
        if (containsSorted(oui, 3) || containsSorted(oui, level)) {
            return true;
        }
        return false;
    }
}
