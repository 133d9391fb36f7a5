/*
 * Declares a final Statement implementation that adds no members.
 */
package app.callbacks;

import sqlite.Statement;

public final class EmptyCallback implements Statement
{
}
