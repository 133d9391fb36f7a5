/*
 * Declares how a compiled SQL program's parameters are bound for each value type, and how the
 * program is closed.
 */
package sqlite;

/**
 * The bind calls of a compiled SQL program, as StatementBinder forwards them. bindDouble takes
 * (value, index), unlike the others.
 */
public interface Program
{
	void close();

	void bindString(int i, String str);

	void bindLong(int i, long j);

	void bindBlob(int index, byte[] obj);

	void bindDouble(double d, int i);

	void bindNull(int i);
}
