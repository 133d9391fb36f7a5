package sqlite;

/**
 * Marker type of CursorCallback; it has no members.
 */
public interface Database
{
}
