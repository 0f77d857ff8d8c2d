package fontrequest;

/**
 * Something that waits for the result of a font request.
 */
public interface FontRequestHolder {
}
