/*
 * Each public method wraps one DAO call in a Work. The Work's get runs inside the AbTaskListener's
 * get, which only stores the result or the error text. update then decides between success and
 * failure. The shared instance keeps no state of its own; each call gets a new task item, listener
 * and AbTask.
 */
package com.calvolix.fresh.db.storage;

import android.content.Context;

import com.calvolix.fresh.db.orm.dao.AbDBDaoImpl;
import com.calvolix.fresh.task.AbTask;
import com.calvolix.fresh.task.AbTaskItem;
import com.calvolix.fresh.task.AbTaskListener;

import java.util.List;

/**
 * Runs DAO work off the main thread and reports the outcome on it: AbDBStatus codes with the
 * exception's message on failure.
 */
public class AbSqliteStorage {

    private static AbSqliteStorage instance;

    private AbSqliteStorage() {
    }

    /**
     * Made on the first call and shared after that; synchronized so that concurrent first calls
     * still make only one.
     */
    public static synchronized AbSqliteStorage getInstance(Context context) {
        if (instance == null) {
            instance = new AbSqliteStorage();
        }
        return instance;
    }

    public <T> void insertData(final T entity, final AbDBDaoImpl<T> dao, final AbSqliteStorageListener.AbDataInsertListener listener) {
        run(new Work() {
            // Written in get and read in success. It lives in the anonymous Work, so every call
            // has its own.
            long id;

            @Override
            void get() {
                id = dao.insert(entity);
            }

            @Override
            void success() {
                // dao.insert gives -1 when SQLite refused the row without throwing, so a negative
                // id becomes a failure with EXEC_ERROR_CODE.
                if (id < 0) {
                    listener.onFailure(AbDBStatus.EXEC_ERROR_CODE, "insert failed");
                } else {
                    listener.onSuccess(id);
                }
            }

            @Override
            void failure(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    public <T> void findData(final AbStorageQuery query, final AbDBDaoImpl<T> dao, final AbSqliteStorageListener.AbDataSelectListener listener) {
        run(new Work() {
            List<T> list;

            @Override
            void get() {
                // A query with no conditions passes a null clause and null args, and every row
                // comes back.
                list = dao.queryList(query.getWhereClause(), query.getWhereArgs());
            }

            @Override
            void success() {
                listener.onSuccess(list);
            }

            @Override
            void failure(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    public <T> void deleteData(final AbStorageQuery query, final AbDBDaoImpl<T> dao, final AbSqliteStorageListener.AbDataDeleteListener listener) {
        run(new Work() {
            int rows;

            @Override
            void get() {
                // With an empty query the clause is null, so every row of the table is deleted.
                rows = dao.delete(query.getWhereClause(), query.getWhereArgs());
            }

            @Override
            void success() {
                listener.onSuccess(rows);
            }

            @Override
            void failure(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    /**
     * One unit of storage work: get makes the DAO call and keeps its result, then success or
     * failure reports it.
     */
    private abstract static class Work {
        abstract void get();

        abstract void success();

        abstract void failure(int code, String message);
    }

    private void run(final Work work) {
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListener() {
            // Set by get and read by update; null means the work went through without throwing.
            private String error;

            @Override
            public void get() {
                try {
                    work.get();
                } catch (RuntimeException e) {
                    // Only RuntimeExceptions are caught. String.valueOf keeps error non-null even
                    // when the message is null, so such a failure is still reported, with the text
                    // "null".
                    error = String.valueOf(e.getMessage());
                }
            }

            @Override
            public void update() {
                // Which branch runs depends only on whether get threw; e.g. an insert that
                // returned -1 still reaches success, which then reports it as a failure.
                if (error == null) {
                    work.success();
                } else {
                    work.failure(AbDBStatus.EXEC_ERROR_CODE, error);
                }
            }
        });
        // Each operation gets its own AbTask instance.
        AbTask.newInstance().execute(item);
    }
}
