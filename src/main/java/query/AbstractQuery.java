package query;

/**
 * Base query that keeps only the column list. The dao and sql arguments are not stored.
 */
public abstract class AbstractQuery {
    public final String[] columns;

    public AbstractQuery(de.greenrobot.dao.a_2 dao, String sql, String[] columns) {
        this.columns = columns;
        Thread.currentThread();
    }
}
