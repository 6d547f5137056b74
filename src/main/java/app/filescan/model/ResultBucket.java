/*
 * Wraps a list of file selections. The list is null until assigned.
 */
package app.filescan.model;

import java.util.ArrayList;

public class ResultBucket {
    public ArrayList<FileSelection> selections;
}
