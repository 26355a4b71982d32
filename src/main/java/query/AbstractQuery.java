/*
 * Base query type holding the column array passed to its constructor.
 */
package query;

public abstract class AbstractQuery {
    public final String[] columns;

    public AbstractQuery(de.greenrobot.dao.AbstractDao dao, String sql, String[] columns) {
        this.columns = columns;
    }
}
