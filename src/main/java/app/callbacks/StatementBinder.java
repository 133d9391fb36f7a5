/*
 * Routes SQL argument binds, chosen by type, either into an in-memory List or straight to an
 * Android SQLiteProgram. With type 0 the target is a List, and setArgument stores each value at a
 * zero-based slot. Any other type forwards each call to the SQLiteProgram. The only constructor
 * sets type 1 with an SQLiteProgram target.
 */
package app.callbacks;

import android.database.sqlite.SQLiteProgram;

import java.util.List;

import sqlite.Program;

public class StatementBinder implements Program
{
	public final int type;
	public Object target;

	public StatementBinder(SQLiteProgram sQLiteProgram) {
		this.type = 1;
		this.target = sQLiteProgram;
	}

	/**
	 * Indexes are one-based as in SQLite, and the list grows with null padding: setArgument(3, x)
	 * on an empty list makes index 2, adds nulls at slots 0 to 2, then sets slot 2 to x.
	 */
	public final void setArgument(int index, Object obj) {
		index--;
		if (index >= ((List)this.target).size()) {
			for (int size = ((List)this.target).size(); size <= index; size++) {
				((List)this.target).add(null);
			}
		}
		((List<? super Object>)this.target).set(index, obj);
	}

	@Override
	public final void close() {
		// A list target holds no native resource, so type 0 has nothing to close.
		switch (this.type) {
		case 0:
			break;
		default: ((SQLiteProgram)this.target).close();
		}
	}

	@Override
	public final void bindString(int i, String str) {
		switch (this.type) {
		case 0:
			this.setArgument(i, str);
			break;
		default: ((SQLiteProgram)this.target).bindString(i, str);
		}
	}

	@Override
	public final void bindLong(int i, long j) {
		switch (this.type) {
		case 0:
			this.setArgument(i, j);
			break;
		default: ((SQLiteProgram)this.target).bindLong(i, j);
		}
	}

	@Override
	public final void bindBlob(int index, byte[] obj) {
		switch (this.type) {
		case 0:
			this.setArgument(index, obj);
			break;
		default: ((SQLiteProgram)this.target).bindBlob(index, obj);
		}
	}

	/**
	 * The value comes before the index here, the reverse of the SQLiteProgram call below.
	 */
	@Override
	public final void bindDouble(double d, int i) {
		switch (this.type) {
		case 0:
			// Boxing the double keeps it as an object in the list.
			this.setArgument(i, Double.valueOf(d));
			break;
		default: ((SQLiteProgram)this.target).bindDouble(i, d);
		}
	}

	@Override
	public final void bindNull(int i) {
		switch (this.type) {
		case 0:
			this.setArgument(i, null);
			break;
		default: ((SQLiteProgram)this.target).bindNull(i);
		}
	}
}
