/*
 * Two fixed int identifiers, layoutMain and layoutSecondary, shared as constants.
 */
package app.resource.ids;

public final class ViewIds {
    public static final int layoutMain = 2131361794;
    public static final int layoutSecondary = 2131361814;
}
