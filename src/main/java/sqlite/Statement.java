package sqlite;

/**
 * Marker type of EmptyCallback; it has no members.
 */
public interface Statement
{
}
