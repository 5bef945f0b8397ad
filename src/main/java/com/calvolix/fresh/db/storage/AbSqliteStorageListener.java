/*
 * Callback interfaces for insert, batch insert, select, update and delete results. Each pairs a
 * success method with a failure method that takes a status code and message text.
 */
package com.calvolix.fresh.db.storage;

import java.util.List;

public class AbSqliteStorageListener {

    public interface AbDataInsertListener {

        void onSuccess(long insertId);

        void onFailure(int statusCode, String content);
    }
    public interface AbDataInsertListListener {

        /**
         * Batch inserts report all their ids together in one long array.
         */
        void onSuccess(long[] insertId);

        void onFailure(int statusCode, String content);
    }
    public interface AbDataSelectListener {

        void onSuccess(List<?> list);

        void onFailure(int statusCode, String content);
    }
    public interface AbDataUpdateListener {

        void onSuccess(int rowCount);

        void onFailure(int statusCode, String content);
    }
    public interface AbDataDeleteListener {

        void onSuccess(int rowCount);

        void onFailure(int statusCode, String content);
    }
}
