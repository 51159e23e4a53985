// Part of the LitePal stand-in: a query built by DataSupport.select/where.
package org.litepal.crud;

import java.util.List;

/**
 * Unlike LitePal's ClusterQuery, it lacks order, limit and offset.
 */
public class ClusterQuery {
    String[] columns;
    String[] conditions;

    public ClusterQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, columns, conditions);
    }
}
