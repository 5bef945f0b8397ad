package com.calvolix.fresh.db.storage;

import java.util.ArrayList;
import java.util.List;

/**
 * The conditions of a storage query, all of them to be met: a where clause with its values
 * given apart. No condition means every row.
 */
public class AbStorageQuery {

    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    /**
     * The column holds the value.
     */
    public AbStorageQuery equals(String column, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(column).append(" = ?");
        args.add(String.valueOf(value));
        return this;
    }

    public String getWhereClause() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getWhereArgs() {
        return args.isEmpty() ? null : args.toArray(new String[args.size()]);
    }
}
