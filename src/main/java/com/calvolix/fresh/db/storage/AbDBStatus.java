/*
 * Status codes: 200 means success, and negative values flag bad parameters or execution errors.
 */
package com.calvolix.fresh.db.storage;

public class AbDBStatus {

    public static final int SUCCESS_CODE = 200;

    public static final int BAD_PARAMS_CODE = -100;

    public static final int EXEC_ERROR_CODE = -101;
}
