/*
 * Declares a final, memberless class that cannot be subclassed.
 */
package app.download.ui;

public final class EmptyHolder {}
