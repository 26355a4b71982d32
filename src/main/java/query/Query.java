/*
 * Concrete query that passes the DAO, SQL and columns straight to AbstractQuery's constructor.
 */
package query;

public final class Query extends AbstractQuery {
    public Query(de.greenrobot.dao.AbstractDao dao, String sql, String[] columns) {
        super(dao, sql, columns);
    }
}
