/*
 * Contract for a group of pages that can return an optional page for an index and report how many
 * pages it holds.
 */
package app.pager;

import S3.V_2;

public interface Section2 {
    V_2<Section> pageAt(int i);

    int size();
}
