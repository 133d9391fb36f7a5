/*
 * Declares a final Database implementation that adds no members.
 */
package app.callbacks;

import sqlite.Database;

public final class CursorCallback implements Database
{
}
