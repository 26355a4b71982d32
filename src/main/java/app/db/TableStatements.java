package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.SqlUtils;

/**
 * Caches the compiled statements for a table.
 */
public final class TableStatements {

    /**
     * The String fields below are built on first use from final fields. A race between two threads
     * only rebuilds the same text, and volatile makes the finished string visible to other
     * threads.
     */
    public final String tableName;
    public final SQLiteDatabase database;
    public final String[] keyColumns;
    public final String[] columns;
    public volatile String selectPrefix;
    public volatile String selectWhere;
    public volatile String countQuery;
    public SQLiteStatement deleteStatement;
    public SQLiteStatement findStatement;
    public SQLiteStatement insertStatement;
    public SQLiteStatement updateStatement;

    /**
     * @param database Database the statements are compiled for.
     * @param tableName Table name whose statements are compiled.
     * @param columns Names of all table columns.
     * @param keys Column names that serve as keys in the table.
     */
    public TableStatements(SQLiteDatabase database, String tableName, String[] columns, String[] keys) {
        this.database = database;
        this.tableName = tableName;
        this.columns = columns;
        this.keyColumns = keys;
    }
    
    /**
     * Compiles the statement to remove rows from the table if it hasn't yet been created and
     * returns the cached statement otherwise. Without key columns the statement deletes all rows.
     * @return Compiled SQLiteStatement to delete table rows.
     */
    public final SQLiteStatement deleteStatement() {

        // Compiled once and then shared by every caller, so arguments bound by one use stay on the
        // statement until they are rebound or cleared.
        if (deleteStatement == null) {

            // Double quotes make SQLite read the name as an identifier, e.g. quiz becomes "quiz".
            String quoted = "\"" + tableName + "\"";

            StringBuilder sb = new StringBuilder();
            sb.append("DELETE FROM ");
            sb.append(quoted);

            // With null or empty keys no WHERE clause is added, so the statement removes every row
            // of the table.
            if (keyColumns != null && keyColumns.length > 0) {
                sb.append(" WHERE ");
                SqlUtils.appendColumnsEqValue(sb, quoted, keyColumns);
            }

            String sql = sb.toString();
            deleteStatement = database.compileStatement(sql);
        }

        return deleteStatement;
    }
    
    /**
     * Compiles the statement used to add a row to the table if it hasn't yet been created and
     * returns the cached statement otherwise.
     * @return Compiled insert statement for the table and its columns.
     */
    public final SQLiteStatement insertStatement() {

        if (insertStatement == null) {
            String sql = SqlUtils.createSqlInsert("INSERT INTO ", tableName, columns);
            insertStatement = database.compileStatement(sql);
        }

        return insertStatement;
    }
    
    /**
     * Builds, once, the query selecting all columns of the table under the alias T.
     * @return SELECT query without a WHERE clause.
     */
    public final String selectPrefix() {

        if (selectPrefix == null) {

            String tableName = this.tableName;
            String[] columns = this.columns;

            StringBuilder sb = new StringBuilder("SELECT ");

            // With columns {a, b} and table t this builds: SELECT T."a",T."b" FROM "t" T followed
            // by a space.
            final int limit = columns.length;

            for (int i = 0; i < limit; i++) {

                String column = columns[i];

                sb.append("T.\"").append(column).append('"');

                if (i < limit - 1) sb.append(',');
            }

            // The trailing space lets selectWhere append "WHERE " directly.
            sb.append(" FROM \"").append(tableName).append("\" T ");

            selectPrefix = sb.toString();
        }

        return selectPrefix;
    }

    /**
     * Builds, once, the select query restricted to the key columns.
     * @return SELECT query with a WHERE clause on the key columns.
     */
    public final String selectWhere() {

        if (selectWhere == null) {

            StringBuilder sb = new StringBuilder(selectPrefix());
            sb.append("WHERE ");

            // Conditions here use the alias T, while the delete and update statements use the
            // quoted table name.
            SqlUtils.appendColumnsEqValue(sb, "T", keyColumns);

            selectWhere = sb.toString();
        }

        return selectWhere;
    }
    
    /**
     * Compiles the statement to update the table's row that matches the key columns if it hasn't
     * yet been created and returns the cached statement otherwise. All columns are set.
     * @return Compiled SQLiteStatement to update a table's row.
     */
    public final SQLiteStatement updateStatement() {

        if (updateStatement == null) {

            String quoted = "\"" + tableName + "\"";

            StringBuilder sb = new StringBuilder();
            sb.append("UPDATE ").append(quoted);
            sb.append(" SET ");

            // SET placeholders take bind indexes 1 to columns.length in column order. Any
            // parameters from the WHERE clause come after them.
            for (int i = 0; i < columns.length; i++) {

                String column = columns[i];

                sb.append('"').append(column).append("\"=?");

                if (i < columns.length - 1) sb.append(',');
            }

            sb.append(" WHERE ");
            SqlUtils.appendColumnsEqValue(sb, quoted, keyColumns);

            String sql = sb.toString();
            updateStatement = database.compileStatement(sql);
        }

        return updateStatement;
    }
}
