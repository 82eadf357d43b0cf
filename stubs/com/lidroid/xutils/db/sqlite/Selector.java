// Stands in for xUtils 2 Selector (a working replacement written from the app's calls).
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> entityType;
    private final WhereBuilder where = new WhereBuilder();
    private String orderBy = "";

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * This ANDs onto earlier conditions; in xUtils 2, where() replaces them.
     */
    public Selector where(String column, String op, Object value) {
        where.and(column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        where.and(column, op, value);
        return this;
    }

    public Selector and(WhereBuilder builder) {
        where.sql.append(where.sql.length() == 0 ? "(" : " AND (").append(builder.sql).append(')');
        where.args.addAll(builder.args);
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy += (orderBy.isEmpty() ? " ORDER BY " : ", ") + column + (desc ? " DESC" : "");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public SqlInfo toSqlInfo(String head) {
        return new SqlInfo(head + (where.sql.length() == 0 ? "" : " WHERE " + where.sql) + orderBy, where.args.toArray());
    }
}
