/*
 * Anything that exposes an int creator id, which SectionLookup reads.
 */
package app.pager;

public interface CreatorIdentified {
    int creatorId();
}
