package viewsupport;

/**
 * What ViewSupport keeps about a view.
 */
public final class ViewCompatInfo {
}
