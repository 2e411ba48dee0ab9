package ru.jalvivo.araneus.ui.neteditor.model;

/**
 * ListenerConstants provides the strings to be used by a listener
 *
 */
public class ListenerConstants {

    /**
     * Listeners match events by these exact strings. Element also fires attribute names as
     * property names, so no attribute should be named with one of these values.
     */
    public static final String CHILD_ADDED_PROP = "Listener.ChildAdded";
    /**
     * Property change property indicates that an element was edited.
     */
    public static final String CHILD_EDITED_PROP = "Listener.ChildEdited";
    /**PropertyChange property ID used when the source connections change (
     * (link is added or removed).
     */
    public static final String SOURCE_LINK_PROP = "Listener.SourceLink";
    /**PropertyChange property ID used when the target connections change (
     *  link is added or removed).
     */
    public static final String TARGET_LINK_PROP = "Listener.TargetLink";
    /**Property change property that is used to indicate the view need 
     * to be refreshed. 
     */
    public static final String REFRESH_VIEW_PROP = "Listener.RefreshView";

    public static final String CHILD_REMOVED_PROP = "Listener.ChildRemoved";
}
