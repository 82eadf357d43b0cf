// Stands in for xUtils 2 SqlInfo (a working replacement written from the app's calls).
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SqlInfo {
    private final String sql;
    private final List<Object> bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        this.bindArgs = new ArrayList<Object>(Arrays.asList(bindArgs));
    }

    public void addBindArg(Object arg) {
        bindArgs.add(arg);
    }

    public String getSql() {
        return sql;
    }

    public Object[] getBindArgs() {
        return bindArgs.toArray();
    }
}
